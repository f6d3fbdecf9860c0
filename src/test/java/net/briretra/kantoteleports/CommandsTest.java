/*
 * Feeds /kantoteleports command lines to the host and checks the printed output. It covers setting
 * a sound on the teleport block the player looks at, tab suggestions, players without the admin
 * permission neither running nor seeing the command, and block settings lasting through a restart.
 */
package net.briretra.kantoteleports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import me.lucko.fabric.api.permissions.v0.Permissions;
import net.briretra.kantoteleports.block.entity.custom.TeleportBlockEntity;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;

class CommandsTest extends HostTest {
    @Test
    void setSoundOnTheLookedAtTeleportBlock() {
        // The first set hits the block under the player, and the unknown sound id fails. The
        // player then stands on stone at 3 64 0 looking straight down, so the last set finds no
        // teleport block.
        String out = run(TELEPORT_BLOCK[0], TELEPORT_BLOCK[1], "/kantoteleports set sound kantoteleports:teleport_door",
                "/kantoteleports set sound kantoteleports:nope", "setblock 3 64 0 minecraft:stone", "tp 3.5 65 0.5 0 90",
                "/kantoteleports set sound kantoteleports:teleport_door");
        assertTrue(out.contains("Player: Set teleport sound to: kantoteleports:teleport_door\n"
                + "Player: [error] Invalid sound event: kantoteleports:nope\n"));
        assertTrue(out.endsWith("Player: [error] The block you're looking at is not a teleport block.\n"));
        // A source with no entity fails the player-only check, and its output is printed under the
        // name Server.
        assertEquals("Server: [error] This command must be executed by a player.\n", capture(() -> {
            try {
                host.dispatcher.execute("kantoteleports set item", new class_2168(host.server, null, 4));
            } catch (CommandSyntaxException e) {
                throw new AssertionError(e);
            }
        }));
    }

    @Test
    void suggestionsListTheModsSoundsAndTheSessions() {
        String out = run("/kantoteleports roomsession create alpha", "/kantoteleports roomsession create beta",
                "tab /kantoteleports set sound ", "tab /kantoteleports roomsession add ", "tab /kantoteleports roomsession remove ",
                "tab /kantoteleports roomsession list ", "tab /kantoteleports roomsession set ");
        assertTrue(out.contains("Player: [suggestions] kantoteleports:teleport_generic, kantoteleports:teleport_door\n"));
        // Sessions come in creation order after add, remove, list and set, so the line appears
        // four times.
        assertEquals(4, count(out, "Player: [suggestions] alpha, beta"));
    }

    @Test
    void onlyAdminsSeeTheCommand() {
        String refused = "Bob: [error] Unknown or incomplete command, see below for error";
        String out = run("player Bob", "/kantoteleports roomsession create alpha", "tab /kanto");
        // Without the permission, Bob's command is refused as unknown and completion offers him
        // nothing.
        assertEquals(1, count(out, refused));
        assertEquals(1, count(out, "Bob: [suggestions] "));
        Permissions.GRANTED.add("Bob kantoteleports.admin");
        try {
            assertTrue(run("/kantoteleports roomsession create alpha").contains("Bob: RoomSession created: alpha"));
        } finally {
            // GRANTED is static, so it is cleared even when the test fails.
            Permissions.GRANTED.clear();
        }
    }

    @Test
    void blockSettingsSurviveARestart() {
        run(TELEPORT_BLOCK[0], TELEPORT_BLOCK[1], target(10, 70, 10), "/kantoteleports set sound kantoteleports:teleport_door",
                "hold minecraft:diamond", "/kantoteleports set item", "/kantoteleports roomsession create alpha",
                "/kantoteleports roomsession set alpha", "restart");
        // After the restart the block entity is read back from the overworld at the block's
        // position.
        var blockEntity = (TeleportBlockEntity) host.server.method_30002().method_8321(new class_2338(0, 64, 0));
        assertEquals(new class_2338(10, 70, 10), blockEntity.getTeleportTarget());
        assertEquals("kantoteleports:teleport_door", blockEntity.getTeleportSound().method_14833().toString());
        assertEquals("minecraft:diamond", blockEntity.getRequiredItem().method_7964().getString());
        assertEquals("alpha", blockEntity.getRoomSessionId());
    }
}
