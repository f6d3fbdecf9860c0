// Stand-in of Fabric API's PayloadTypeRegistry: each payload id may be registered once.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<Object> PLAY_S2C = new PayloadTypeRegistry<>();
    private final Set<class_8710.class_9154<?>> ids = new HashSet<>();

    public static PayloadTypeRegistry<Object> playS2C() {
        return PLAY_S2C;
    }

    /**
     * The codec is ignored here, whereas Fabric API keeps it for encoding payloads.
     */
    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (!ids.add(id)) {
            throw new IllegalArgumentException("Packet type " + id + " is already registered!");
        }
    }
}
