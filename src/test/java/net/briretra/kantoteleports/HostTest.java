package net.briretra.kantoteleports;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import net.minecraft.GameHost;
import net.minecraft.class_2338;
import org.junit.jupiter.api.io.TempDir;

/** Starts the mod through the host's start code on a new world and feeds it console lines. */
abstract class HostTest {
    /** A teleport block at 0 64 0 and the player standing on it, looking down at it. */
    static final String[] TELEPORT_BLOCK = {"setblock 0 64 0 kantoteleports:teleport_block", "tp 0.5 65 0.5 0 90"};

    @TempDir
    Path world;
    GameHost host;

    String run(String... lines) {
        return capture(() -> {
            for (String line : lines) {
                host.run(line);
            }
        });
    }

    String capture(Runnable action) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        GameHost.out = new PrintStream(buffer, true, StandardCharsets.UTF_8);
        if (host == null) {
            host = new GameHost(world);
        }
        action.run();
        GameHost.out = System.out;
        return buffer.toString(StandardCharsets.UTF_8);
    }

    static long count(String out, String line) {
        return out.lines().filter(line::equals).count();
    }

    static String target(int x, int y, int z) {
        return "data 0 64 0 TeleportTarget " + new class_2338(x, y, z).method_10063() + "L";
    }
}
