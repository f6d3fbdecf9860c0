package net.briretra.kantoteleports.network;

import net.briretra.kantoteleports.KantoTeleports;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Carries no data: its arrival tells the client to start the fade.
 */
public record KantoTeleportFadePayload() implements class_8710 {
    public static final class_8710.class_9154<KantoTeleportFadePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655(KantoTeleports.MOD_ID, "teleport_fade"));

    private static boolean registered;

    /**
     * Both entrypoints call this and a client runs both, so only the first call registers.
     */
    public static void register() {
        if (!registered) {
            registered = true;
            PayloadTypeRegistry.playS2C().register(ID, class_9139.method_56431(new KantoTeleportFadePayload()));
        }
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
