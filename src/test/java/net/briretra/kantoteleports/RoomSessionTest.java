/*
 * Drives the roomsession subcommands through the host: creating sessions, adding, listing and
 * removing rooms with each error message, giving players on a bound block different free rooms,
 * unbinding with clear, and keeping sessions and the switch across a restart and a new host.
 */
package net.briretra.kantoteleports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.GameHost;
import org.junit.jupiter.api.Test;

class RoomSessionTest extends HostTest {
    static final String RS = "/kantoteleports roomsession ";
    /**
     * Room a has a fixed target. Room b gives its corners in reverse order and no target, and LIST
     * shows it normalised with target=center.
     */
    static final String[] TWO_ROOMS = {RS + "create s", RS + "add s a 20 64 20 22 66 22 21 64 21", RS + "add s b 32 66 32 30 64 30"};
    static final String LIST = "Player: RoomSession 's' | enabled=true | rooms=2\n"
            + "Player: - a | minecraft:overworld | [20, 64, 20] -> [22, 66, 22] | target=21 64 21\n"
            + "Player: - b | minecraft:overworld | [30, 64, 30] -> [32, 66, 32] | target=center\n";

    @Test
    void sessionCommandsAndTheirRejections() {
        // Each line after the rooms fails: a second s, unknown x, duplicate a, a corner at y 400
        // and a target at y -90, so the list still shows two rooms.
        String out = run(TWO_ROOMS[0], TWO_ROOMS[1], TWO_ROOMS[2], RS + "create s", RS + "add x a 0 64 0 1 64 1",
                RS + "add s a 0 64 0 1 64 1", RS + "add s c 0 400 0 1 64 1", RS + "add s c 0 64 0 1 64 1 0 -90 0", RS + "list s");
        assertTrue(out.endsWith("Player: RoomSession created: s\n"
                + "Player: Room added to session 's': a with target 21 64 21\n"
                + "Player: Room added to session 's': b using box center as target\n"
                + "Player: [error] RoomSession already exists: s\n"
                + "Player: [error] RoomSession does not exist: x\n"
                + "Player: [error] Room already exists in session 's': a\n"
                + "Player: [error] Invalid room position: That position is out of this world!\n"
                + "Player: [error] Invalid target position: That position is out of this world!\n" + LIST), out);
        out = run(RS + "remove s a", RS + "remove s a", RS + "remove x a", RS + "remove s b", RS + "list s", RS + "list x",
                RS + "set x", RS + "enabled false");
        // An empty session prints its header and then No rooms configured, while list and set on x
        // both fail.
        assertEquals("Player: Removed room 'a' from session 's'.\n"
                + "Player: [error] Room not found in session 's': a\n"
                + "Player: [error] RoomSession does not exist: x\n"
                + "Player: Removed room 'b' from session 's'.\n"
                + "Player: RoomSession 's' | enabled=true | rooms=0\n"
                + "Player: No rooms configured.\n"
                + "Player: [error] RoomSession does not exist: x\n"
                + "Player: [error] RoomSession does not exist: x\n"
                + "Player: RoomSession system set to: false\n", out);
    }

    @Test
    void eachPlayerGoesToADifferentFreeRoom() {
        String full = "Cid: [action bar] Todas as rooms da sessão 's' estão ocupadas. (#FF5555)";
        // Three players stand on the block. After 11 ticks Player reaches a's target and Bob
        // reaches b's centre 31 65 31, each offset by 0.5 on x and z, while Cid gets the all-taken
        // message.
        String out = run(TWO_ROOMS[0], TWO_ROOMS[1], TWO_ROOMS[2], TELEPORT_BLOCK[0], TELEPORT_BLOCK[1], target(10, 70, 10),
                RS + "set s", "player Bob", "player Cid", "wait 11");
        assertTrue(out.contains("Player: Set RoomSessionId to 's' on the selected teleport block.\n"));
        assertTrue(out.contains("Player: [moved] 21.5 64.0 21.5\nPlayer: [sound] kantoteleports:teleport_generic at 21.5 64.0 21.5\n"
                + "Bob: [moved] 31.5 65.0 31.5\nBob: [sound] kantoteleports:teleport_generic at 31.5 65.0 31.5\n" + full + "\n"));
        // Player and Bob still fill both rooms, so Cid gets the message once more.
        assertEquals(1, count(run("wait 11"), full));
        // With the switch off, Cid goes to the block's own target instead.
        assertTrue(run("player Player", RS + "enabled false", "player Cid", "wait 11").contains("Cid: [moved] 10.5 70.0 10.5"));
    }

    @Test
    void clearUnbindsTheBlock() {
        String out = run(TWO_ROOMS[0], TWO_ROOMS[1], TELEPORT_BLOCK[0], TELEPORT_BLOCK[1], target(10, 70, 10), RS + "set s",
                RS + "clear", "wait 11");
        // After clear, the next cycle sends the player to the block's own target.
        assertTrue(out.contains("Player: Cleared RoomSessionId from the selected teleport block.\nPlayer: [effect]"));
        assertTrue(out.contains("Player: [moved] 10.5 70.0 10.5"));
    }

    @Test
    void sessionsRoomsAndTheSwitchPersist() {
        run(TWO_ROOMS[0], TWO_ROOMS[1], TWO_ROOMS[2], RS + "enabled false", "restart");
        String disabledList = LIST.replace("enabled=true", "enabled=false");
        assertEquals(disabledList, run(RS + "list s"));
        // A new host on the same folder reads the file again.
        host = new GameHost(world);
        assertEquals(disabledList, run(RS + "list s"));
    }
}
