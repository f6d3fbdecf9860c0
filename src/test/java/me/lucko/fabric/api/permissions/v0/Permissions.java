// Test-only class named as the optional permissions API's Permissions: grants a node to the players listed, else asks the level.
package me.lucko.fabric.api.permissions.v0;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.class_2168;
import net.minecraft.class_3222;

public final class Permissions {
    public static final Set<String> GRANTED = new HashSet<>();

    public static boolean check(class_2168 source, String permission, int defaultRequiredLevel) {
        return source.method_9228() instanceof class_3222 player && GRANTED.contains(player.name + " " + permission)
                || source.method_9259(defaultRequiredLevel);
    }
}
