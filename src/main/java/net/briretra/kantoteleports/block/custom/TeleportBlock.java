/*
 * Teleports players in two phases. When a player touches the block on the server, the block
 * entity's item requirement is checked. A player's first touch sends a fade packet, applies a
 * 10-tick effect at amplifier 255, records the player's UUID and schedules a tick 10 ticks later.
 * On that tick, each qualifying player in the block's box (grown by 0.5) is moved to a free room
 * from the entity's session or to its fixed target, raised until there is clearance, and sent the
 * configured sound. The notified set is then cleared so the next touch starts a new cycle.
 */
package net.briretra.kantoteleports.block.custom;

import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.briretra.kantoteleports.KantoTeleports;
import net.briretra.kantoteleports.block.entity.custom.TeleportBlockEntity;
import net.briretra.kantoteleports.network.KantoTeleportFadePayload;
import net.briretra.kantoteleports.room.RoomSessionManager;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_238;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2767;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

public class TeleportBlock extends class_2237 implements class_2343 {

    /**
     * The codec is built by method_54094 from the settings constructor, and method_53969 hands it
     * back.
     */
    public static final MapCodec<TeleportBlock> CODEC = TeleportBlock.method_54094(TeleportBlock::new);

    public TeleportBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new TeleportBlockEntity(pos, state);
    }

    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public void method_9591(class_1937 world, class_2338 pos, class_2680 state, class_1297 entity) {
        super.method_9591(world, pos, state, entity);

        // Only the non-client side acts, and only for class_3222 players; other entities get just
        // the superclass behaviour.
        if (!world.method_8608() && entity instanceof class_3222 player) {
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity instanceof TeleportBlockEntity teleportBlockEntity) {
                if (teleportBlockEntity.canTeleport(player)) {
                    UUID playerUuid = player.method_5667();
                    // The notified set makes the fade, the effect and the scheduling happen once
                    // per player per cycle; without it, every contact would resend the fade and
                    // reschedule.
                    if (!teleportBlockEntity.hasNotified(playerUuid)) {
                        sendTeleportFade(player);
                        player.method_6092(new class_1293(class_1294.field_5909, 10, 255, false, false, false));
                        teleportBlockEntity.addNotifiedPlayer(playerUuid);
                        // The move itself is deferred to method_9588, 10 ticks after this contact.
                        world.method_39279(pos, this, 10);
                    }
                } else {
                    // A player without the item gets a red action-bar message naming it; this
                    // repeats on every contact because nothing is recorded for them.
                    player.method_7353(class_2561.method_43470("Você precisa de " +
                                    teleportBlockEntity.getRequiredItem().method_7964().getString() + " para teleportar.")
                            .method_27694(style -> style.method_36139(0xFF5555)), true);
                }
            }
        }
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        class_2586 blockEntity = world.method_8321(pos);
        if (blockEntity instanceof TeleportBlockEntity teleportBlockEntity) {
            class_3414 sound = teleportBlockEntity.getTeleportSound();
            // This includes every class_3222 in the box that passes canTeleport, whether or not it
            // was notified.
            List<class_3222> playersToTeleport = world.method_8390(class_3222.class,
                    new class_238(pos).method_1014(0.5), player -> teleportBlockEntity.canTeleport(player));

            // Rooms are used only when the entity has a non-blank session id and
            // RoomSessionManager reports rooms enabled for this server; otherwise the fixed target
            // applies.
            if (teleportBlockEntity.hasRoomSession() && RoomSessionManager.isEnabled(world.method_8503())) {
                handleRoomSessionTeleport(world, teleportBlockEntity, playersToTeleport, sound);
            } else {
                class_2338 target = teleportBlockEntity.getTeleportTarget();
                // With no target set and no active session, nobody moves, but the notified set is
                // still cleared below.
                if (target != null) {
                    for (class_3222 player : playersToTeleport) {
                        // The search is repeated per player against the same target, so every
                        // player lands on the same spot.
                        class_2338 safeTarget = findSafeTeleportTarget(world, target);
                        // Centres the player horizontally with feet at the block's bottom, e.g.
                        // target (10, 64, -3) gives (10.5, 64, -2.5).
                        player.method_5859(safeTarget.method_10263() + 0.5, safeTarget.method_10264(), safeTarget.method_10260() + 0.5);
                        playSoundForPlayer(player, sound, class_3419.field_15245, 1.0F, 1.0F);
                    }
                }
            }

            // Clearing after the pass lets each player trigger a fresh fade and tick on their next
            // contact.
            teleportBlockEntity.resetNotifiedPlayers();
        }
    }

    /**
     * The fade is sent only when the client has declared it can receive this payload id, so other
     * clients are not sent an unknown packet.
     */
    private static void sendTeleportFade(class_3222 player) {
        if (ServerPlayNetworking.canSend(player, KantoTeleportFadePayload.ID)) {
            ServerPlayNetworking.send(player, new KantoTeleportFadePayload());
        }
    }

    /**
     * Gives each player a distinct room by passing the rooms handed out earlier in this pass back
     * to findAvailableRoom as reservedRooms.
     */
    private void handleRoomSessionTeleport(class_3218 world,
                                           TeleportBlockEntity teleportBlockEntity,
                                           List<class_3222> playersToTeleport,
                                           class_3414 sound) {
        List<RoomSessionManager.RoomEntry> reservedRooms = new ArrayList<>();
        String sessionId = teleportBlockEntity.getRoomSessionId();

        for (class_3222 player : playersToTeleport) {
            RoomSessionManager.RoomEntry availableRoom = RoomSessionManager.findAvailableRoom(
                    world.method_8503(), sessionId, reservedRooms);

            // A null result means no room is free: this player is told the session's rooms are
            // occupied and stays in place, while the loop goes on for the others.
            if (availableRoom == null) {
                player.method_7353(class_2561.method_43470("Todas as rooms da sessão '" + sessionId + "' estão ocupadas.")
                        .method_27694(style -> style.method_36139(0xFF5555)), true);
                continue;
            }

            // The room is reserved before teleporting, so the next player's lookup already
            // includes it.
            reservedRooms.add(availableRoom);
            class_2338 target = RoomSessionManager.getTeleportTarget(availableRoom);
            class_2338 safeTarget = findSafeTeleportTarget(world, target);
            player.method_5859(safeTarget.method_10263() + 0.5, safeTarget.method_10264(), safeTarget.method_10260() + 0.5);
            playSoundForPlayer(player, sound, class_3419.field_15245, 1.0F, 1.0F);
        }
    }

    /**
     * Scans upward for a spot whose feet and head blocks have empty collision, checking at most 8
     * positions. If all 8 fail, it returns the position 8 above target without checking it, e.g.
     * starting at Y 64 with all blocked gives Y 72.
     */
    private static class_2338 findSafeTeleportTarget(class_3218 world, class_2338 target) {
        class_2338 current = target;
        for (int i = 0; i < 8; i++) {
            if (isSafeTeleportTarget(world, current)) {
                return current;
            }
            current = current.method_10084();
        }

        return current;
    }

    /**
     * Safe means both the block at target and the one above have empty collision shapes under an
     * empty shape context, so anything without collision counts as clear.
     */
    private static boolean isSafeTeleportTarget(class_3218 world, class_2338 target) {
        class_2680 feetState = world.method_8320(target);
        class_2680 headState = world.method_8320(target.method_10084());

        if (!feetState.method_26194(world, target, class_3726.method_16194()).method_1110()) {
            return false;
        }

        return headState.method_26194(world, target.method_10084(), class_3726.method_16194()).method_1110();
    }

    /**
     * The sound packet goes only to this player's connection at their position, so nearby players
     * do not hear it; the seed comes from the world's random. If the sound has no registry entry,
     * this only logs and nothing plays.
     */
    public void playSoundForPlayer(class_3222 player, class_3414 sound, class_3419 category, float volume, float pitch) {
        class_6880<class_3414> soundEntry = class_7923.field_41172.method_47983(sound);

        if (soundEntry != null) {
            player.field_13987.method_14364(new class_2767(soundEntry, category,
                    player.method_23317(), player.method_23318(), player.method_23321(), volume, pitch,
                    player.method_37908().field_9229.method_43055()));
        } else {
            KantoTeleports.LOGGER.info("Failed to find sound entry for: " + sound.method_14833());
        }
    }
}
