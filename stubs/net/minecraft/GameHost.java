// Stand-in host: plays the game's part (Fabric Loader's start, a single-player server and the players' clients), driven from standard input.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.server.MinecraftServer;

public class GameHost {
    public static PrintStream out = System.out;
    private static boolean modsLoaded;
    private final Path worldDir;
    private final Map<String, class_3222> players = new LinkedHashMap<>();
    private final class_3222 clientPlayer;
    private class_3222 current;
    public MinecraftServer server;
    public CommandDispatcher<class_2168> dispatcher;

    public static void main(String[] args) throws IOException {
        GameHost host = new GameHost(Path.of(args.length > 0 ? args[0] : "run/world"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            host.run(line);
        }
    }

    /** Starts the mods once, as a game does, then a server on the world folder with player "Player" on this modded client. */
    public GameHost(Path worldDir) {
        loadMods();
        this.worldDir = worldDir;
        startServer();
        clientPlayer = join("Player", 4, class_310.method_1551());
        current = clientPlayer;
    }

    public static <T> List<T> entrypoints(String key, Class<T> type) {
        try (var reader = new InputStreamReader(GameHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            List<T> entrypoints = new ArrayList<>();
            for (JsonElement name : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray(key)) {
                entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
            }
            return entrypoints;
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load the " + key + " entrypoints", e);
        }
    }

    private static void loadMods() {
        if (!modsLoaded) {
            modsLoaded = true;
            entrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
            entrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        }
    }

    private void startServer() {
        server = new MinecraftServer(worldDir);
        dispatcher = new CommandDispatcher<>();
        // Listeners get null as the registry access, whereas the game passes a real one, so a
        // listener that uses it sees null.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, class_2170.class_5364.field_25420);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
    }

    private class_3222 join(String name, int level, class_310 client) {
        class_3222 player = new class_3222(server.method_30002(), name, level, client);
        if (current != null) {
            player.x = current.x;
            player.y = current.y;
            player.z = current.z;
        }
        server.method_30002().entities.add(player);
        players.put(name, player);
        GameHost.out.println(name + " joined the game");
        return player;
    }

    public void run(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "" -> { }
                // An unknown name joins with permission level 0, no client and the current
                // player's position, whereas the game places a joining player at its saved
                // position or the world spawn.
                case "player" -> current = players.containsKey(words[1]) ? players.get(words[1]) : join(words[1], 0, null);
                case "op" -> current.permissionLevel = Integer.parseInt(words[1]);
                case "setblock" -> {
                    class_2248 block = class_7923.field_41175.method_10223(class_2960.method_60654(words[4]));
                    if (block == null) {
                        throw new CommandSyntaxException("Unknown block: " + words[4]);
                    }
                    server.method_30002().method_8501(pos(words), block.method_9564());
                    current.see("Changed the block at " + words[1] + ", " + words[2] + ", " + words[3]);
                }
                case "data" -> {
                    class_2586 blockEntity = server.method_30002().method_8321(pos(words));
                    if (blockEntity == null) {
                        throw new CommandSyntaxException("The target block is not a block entity");
                    }
                    class_2487 nbt = new class_2487();
                    blockEntity.method_11007(nbt, null);
                    String value = words[5];
                    // Only a value ending in L is stored as a number, a long; anything else, such
                    // as 5, stays a string, whereas the game's SNBT reads 5 as an int.
                    nbt.put(words[4], value.endsWith("L") ? (Object) Long.parseLong(value.substring(0, value.length() - 1)) : value);
                    blockEntity.method_11014(nbt, null);
                    current.see("Modified block data of " + words[1] + ", " + words[2] + ", " + words[3]);
                }
                case "tp" -> {
                    if (words.length > 5) {
                        current.yaw = Float.parseFloat(words[4]);
                        current.pitch = Float.parseFloat(words[5]);
                    }
                    current.method_5859(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
                }
                case "hold" -> {
                    class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(words[1]));
                    if (item == null) {
                        throw new CommandSyntaxException("Unknown item: " + words[1]);
                    }
                    current.method_31548().method_5447(0, new class_1799(item));
                }
                case "wait" -> {
                    for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                        tick();
                    }
                }
                case "tab" -> current.see("[suggestions] " + String.join(", ",
                        dispatcher.getCompletionSuggestions(line.substring(4).replaceFirst("^/", ""), source())));
                case "restart" -> restart();
                default -> {
                    if (!line.startsWith("/")) {
                        throw new IllegalArgumentException("unknown input");
                    }
                    dispatcher.execute(line.substring(1), source());
                }
            }
        } catch (CommandSyntaxException e) {
            current.see("[error] " + e.getMessage());
        } catch (RuntimeException e) {
            GameHost.out.println("Bad input '" + line + "': " + e.getMessage());
        }
    }

    private class_2168 source() {
        return new class_2168(server, current, current.permissionLevel);
    }

    private static class_2338 pos(String[] words) {
        return new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    /** One game tick of 50 ms: players step on the block under their feet, due block ticks run, then the client draws a frame. */
    private void tick() {
        class_156.millis += 50;
        class_3218 world = server.method_30002();
        world.advanceTime();
        for (class_3222 player : players.values()) {
            class_2338 below = class_2338.method_49637(player.x, player.y - 1.0E-5, player.z);
            class_2680 state = world.method_8320(below);
            if (state.method_26204() != class_2246.field_10124) {
                state.method_26204().method_9591(world, below, state, player);
            }
        }
        world.runScheduledTicks();
        class_310.method_1551().method_5383();
        HudRenderCallback.EVENT.invoker().onHudRender(new class_332(clientPlayer::see), null);
    }

    /** Saves each block entity with its own writer, starts a new server on the same folder and reads them back. */
    private void restart() {
        class_3218 old = server.method_30002();
        Map<class_2338, class_2487> saved = new HashMap<>();
        old.blockEntities.forEach((pos, blockEntity) -> {
            class_2487 nbt = new class_2487();
            blockEntity.method_11007(nbt, null);
            saved.put(pos, nbt);
        });
        // Scheduled block ticks and the world time are not carried over, whereas the game saves
        // both with the world, so a block waiting on a tick stays idle until something queues one
        // again.
        startServer();
        class_3218 world = server.method_30002();
        old.states.forEach(world::method_8501);
        saved.forEach((pos, nbt) -> world.method_8321(pos).method_11014(nbt, null));
        for (class_3222 player : players.values()) {
            player.world = world;
            world.entities.add(player);
        }
        GameHost.out.println("Server restarted on " + worldDir);
    }
}
