// Stand-in of Minecraft's ServerCommandSource (class_2168): a player's, or the server console's when the player is null.
package net.minecraft;

import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int level;

    public class_2168(MinecraftServer server, class_3222 player, int level) {
        this.server = server;
        this.player = player;
        this.level = level;
    }

    private void see(String line) {
        if (player != null) {
            player.see(line);
        } else {
            GameHost.out.println("Server: " + line);
        }
    }

    /**
     * broadcastToOps is ignored here; in the game, true also sends the feedback to other
     * operators.
     */
    public void method_9226(Supplier<class_2561> feedbackSupplier, boolean broadcastToOps) {
        see(feedbackSupplier.get().toString());
    }

    public void method_9213(class_2561 message) {
        see("[error] " + message);
    }

    public class_1297 method_9228() {
        return player;
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public class_3218 method_9225() {
        return server.method_30002();
    }
}
