// Stand-in of Minecraft's MinecraftServer: one overworld, saved in a world folder.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.List;
import net.minecraft.class_3218;
import net.minecraft.class_5218;

public class MinecraftServer {
    private final Path worldDir;
    private final class_3218 overworld = new class_3218(this);

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
    }

    public Path method_27050(class_5218 path) {
        return worldDir.resolve(path.path()).normalize();
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public Iterable<class_3218> method_3738() {
        // Only the overworld here; the game also has Nether and End.
        return List.of(overworld);
    }
}
