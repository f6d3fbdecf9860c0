/*
 * Checks the teleport cycle in the host output: slowness for every player on the block, the move
 * eleven ticks later centred on the target, a new cycle when there is no target, the full-screen
 * fade, no fade for a client without the mod, and the required held item.
 */
package net.briretra.kantoteleports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

class TeleportTest extends HostTest {
    static final String SLOWNESS = "[effect] minecraft:slowness 10 ticks, amplifier 255";

    @Test
    void fixedTargetMovesEveryoneOnTheBlockTenTicksLaterLiftedAndCentred() {
        // The target 10 64 -3 is stone, so arrival is 10.5 65.0 -2.5, centred and one block up;
        // the air target 10 70 10 elsewhere keeps y 70.0.
        String out = run(TELEPORT_BLOCK[0], TELEPORT_BLOCK[1], "setblock 10 64 -3 minecraft:stone", target(10, 64, -3),
                "player Bob", "wait 10");
        assertEquals(1, count(out, "Player: " + SLOWNESS));
        assertEquals(1, count(out, "Bob: " + SLOWNESS));
        // After ten ticks nobody has moved yet; the move comes one tick later.
        assertFalse(out.contains("-2.5"));
        assertTrue(run("wait 1").contains("Player: [moved] 10.5 65.0 -2.5\n"
                + "Player: [sound] kantoteleports:teleport_generic at 10.5 65.0 -2.5\n"
                + "Bob: [moved] 10.5 65.0 -2.5\n"
                + "Bob: [sound] kantoteleports:teleport_generic at 10.5 65.0 -2.5\n"));
    }

    @Test
    void withoutTargetNobodyMovesAndTheNextStepStartsANewCycle() {
        String out = run(TELEPORT_BLOCK[0], TELEPORT_BLOCK[1], "wait 12");
        assertEquals(2, count(out, "Player: " + SLOWNESS));
        // The single move is the first tp onto the block, and the second slowness marks a new
        // cycle.
        assertEquals(1, out.lines().filter(line -> line.contains("[moved]")).count());
    }

    @Test
    void fadeRisesHoldsAndFallsOverTheWholeScreen() {
        String out = run(TELEPORT_BLOCK[0], TELEPORT_BLOCK[1], target(10, 70, 10), "wait 40");
        // Takes each fill colour's alpha digits: up by 0x33 to CC, twelve frames of FF, then down
        // to 19.
        String alphas = out.lines().filter(line -> line.startsWith("Player: [fill] -4096 -4096 4523 4336 #"))
                .map(line -> line.substring(line.length() - 8, line.length() - 6)).collect(Collectors.joining(" "));
        assertEquals("33 66 99 CC" + " FF".repeat(12) + " E5 CC B2 99 7F 65 4C 32 19", alphas);
    }

    @Test
    void clientWithoutTheModIsTeleportedWithoutFade() {
        // The tp puts only Bob on the block. He is moved, but no fill line is printed.
        String out = run(TELEPORT_BLOCK[0], target(10, 70, 10), "player Bob", "tp 0.5 65 0.5", "wait 30");
        assertTrue(out.contains("Bob: [moved] 10.5 70.0 10.5"));
        assertFalse(out.contains("[fill]"));
    }

    @Test
    void requiredItemIsTakenFromTheMainHandAndNeededToStart() {
        String missing = "Player: [action bar] Você precisa de minecraft:diamond para teleportar. (#FF5555)";
        String out = run(TELEPORT_BLOCK[0], TELEPORT_BLOCK[1], target(10, 70, 10), "/kantoteleports set item", "hold minecraft:diamond",
                "/kantoteleports set item", "hold minecraft:stick", "wait 2");
        assertTrue(out.contains("Player: [error] You must hold an item in your main hand to set the required item.\n"));
        assertTrue(out.contains("Player: Set required item to: minecraft:diamond\n"));
        // With a stick held, the message comes twice in two ticks and no cycle starts.
        assertEquals(2, count(out, missing));
        assertFalse(out.contains(SLOWNESS));
        out = run("hold minecraft:diamond", "player Bob", "wait 11");
        assertTrue(out.contains("Player: " + SLOWNESS) && out.contains("Player: [moved] 10.5 70.0 10.5"));
        // Bob is not moved.
        assertFalse(out.contains("Bob: [moved]"));
    }
}
