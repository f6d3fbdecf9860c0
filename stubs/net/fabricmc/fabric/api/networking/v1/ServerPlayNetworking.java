// Stand-in of Fabric API's ServerPlayNetworking: hands a payload to the player's client receiver; callers ask canSend first.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ServerPlayNetworking {
    public static boolean canSend(class_3222 player, class_8710.class_9154<?> id) {
        return player.client != null && ClientPlayNetworking.receiver(id) != null;
    }

    public static void send(class_3222 player, class_8710 payload) {
        ClientPlayNetworking.receiver(payload.method_56479()).receive(payload, () -> player.client);
    }
}
