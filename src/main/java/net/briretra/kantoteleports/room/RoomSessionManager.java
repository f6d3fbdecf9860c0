/*
 * Holds one in-memory Data, the switch plus session names mapped to ordered room lists, for the
 * server seen last. Every public method reaches ensureLoaded first, which swaps in another
 * server's file when the server object differs, and each mutator then rewrites the whole file.
 * findAvailableRoom scans a session's rooms in the order they were added, skipping reserved rooms
 * and rooms with a player inside in their own dimension. getTeleportTarget turns the chosen room
 * into a block position.
 */
package net.briretra.kantoteleports.room;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.briretra.kantoteleports.KantoTeleports;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * Room sessions, their rooms and the system-wide switch of one server, kept as JSON in its world
 * folder. Every change is written at once.
 */
public final class RoomSessionManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "kantoteleports_rooms.json";

    /**
     * Compared by reference, so a new server object for the same world, as after a restart, reads
     * the file again.
     */
    private static MinecraftServer loadedServer;
    /**
     * Shared by every method and replaced whole on each load, never merged.
     */
    private static Data data = new Data();

    private RoomSessionManager() {
    }

    /**
     * The JSON shape of the file: the field names enabled and sessions become its keys. The switch
     * starts on.
     */
    private static final class Data {
        private boolean enabled = true;
        /**
         * LinkedHashMap keeps creation order, and getSessionIds returns the ids in that order.
         */
        private final Map<String, List<RoomEntry>> sessions = new LinkedHashMap<>();
    }

    /**
     * A box of blocks with inclusive corners, plus the world's dimension id. It does not override
     * equals, so list lookups compare entries by identity.
     */
    public static final class RoomEntry {
        private final String id;
        private final String dimension;
        private final int minX;
        private final int minY;
        private final int minZ;
        private final int maxX;
        private final int maxY;
        private final int maxZ;
        private final Integer targetX;
        private final Integer targetY;
        private final Integer targetZ;

        /**
         * Corners may come in any order: 32 66 32 and 30 64 30 store min 30 64 30 and max 32 66
         * 32. A null target leaves all three target fields null, and by default Gson writes no
         * null fields.
         */
        private RoomEntry(String id, String dimension, class_2338 pos1, class_2338 pos2, class_2338 target) {
            this.id = id;
            this.dimension = dimension;
            this.minX = Math.min(pos1.method_10263(), pos2.method_10263());
            this.minY = Math.min(pos1.method_10264(), pos2.method_10264());
            this.minZ = Math.min(pos1.method_10260(), pos2.method_10260());
            this.maxX = Math.max(pos1.method_10263(), pos2.method_10263());
            this.maxY = Math.max(pos1.method_10264(), pos2.method_10264());
            this.maxZ = Math.max(pos1.method_10260(), pos2.method_10260());
            this.targetX = target == null ? null : target.method_10263();
            this.targetY = target == null ? null : target.method_10264();
            this.targetZ = target == null ? null : target.method_10260();
        }

        public String getId() {
            return id;
        }

        public String getDimension() {
            return dimension;
        }

        public int getMinX() {
            return minX;
        }

        public int getMinY() {
            return minY;
        }

        public int getMinZ() {
            return minZ;
        }

        public int getMaxX() {
            return maxX;
        }

        public int getMaxY() {
            return maxY;
        }

        public int getMaxZ() {
            return maxZ;
        }

        public boolean hasTarget() {
            return targetX != null && targetY != null && targetZ != null;
        }

        /**
         * Unboxing a null field throws NullPointerException, so check hasTarget first; the same
         * goes for Y and Z.
         */
        public int getTargetX() {
            return targetX;
        }

        public int getTargetY() {
            return targetY;
        }

        public int getTargetZ() {
            return targetZ;
        }
    }

    /**
     * Reads the server's file when this server is not the one already loaded. A missing file
     * gives no sessions and the switch on.
     */
    public static void ensureLoaded(MinecraftServer server) {
        if (server == loadedServer) {
            return;
        }
        loadedServer = server;
        // Reset before reading, so a missing or unreadable file never keeps the previous server's
        // sessions.
        data = new Data();
        Path file = file(server);
        if (Files.exists(file)) {
            try {
                data = GSON.fromJson(Files.readString(file), Data.class);
            } catch (IOException e) {
                // The exception is logged, not passed on, and the empty Data from above stays in
                // use.
                KantoTeleports.LOGGER.error("Failed to read room sessions from " + file, e);
            }
        }
    }

    public static boolean isEnabled(MinecraftServer server) {
        ensureLoaded(server);
        return data.enabled;
    }

    public static void setEnabled(MinecraftServer server, boolean value) throws IOException {
        ensureLoaded(server);
        // Memory changes before the write, so if save throws, the new value still holds until the
        // next load.
        data.enabled = value;
        save(server);
    }

    public static boolean sessionExists(MinecraftServer server, String sessionId) {
        ensureLoaded(server);
        return data.sessions.containsKey(sessionId);
    }

    public static Collection<String> getSessionIds(MinecraftServer server) {
        ensureLoaded(server);
        // A snapshot: later changes don't show in it, and it can't be modified.
        return List.copyOf(data.sessions.keySet());
    }

    public static boolean createSession(MinecraftServer server, String sessionId) throws IOException {
        // sessionExists has already loaded this server's data, so the put below goes to the right
        // map.
        if (sessionExists(server, sessionId)) {
            return false;
        }
        data.sessions.put(sessionId, new ArrayList<>());
        save(server);
        return true;
    }

    public static void addRoom(MinecraftServer server, String sessionId, String roomId, class_3218 world,
                               class_2338 pos1, class_2338 pos2, class_2338 target) throws IOException {
        List<RoomEntry> rooms = requireSession(server, sessionId);
        // Ids only need to be unique within one session. This message is what the command prints.
        if (rooms.stream().anyMatch(room -> room.id.equals(roomId))) {
            throw new IllegalArgumentException("Room already exists in session '" + sessionId + "': " + roomId);
        }
        // dimensionOf gives the world key's id, such as minecraft:overworld, which isOccupied
        // matches later.
        rooms.add(new RoomEntry(roomId, dimensionOf(world), pos1, pos2, target));
        save(server);
    }

    public static boolean removeRoom(MinecraftServer server, String sessionId, String roomId) throws IOException {
        // An unknown session throws from requireSession. An unknown room returns false and writes
        // nothing.
        if (!requireSession(server, sessionId).removeIf(room -> room.id.equals(roomId))) {
            return false;
        }
        save(server);
        return true;
    }

    public static List<RoomEntry> getRooms(MinecraftServer server, String sessionId) {
        ensureLoaded(server);
        // An unknown session gives an empty list, not an error.
        return List.copyOf(data.sessions.getOrDefault(sessionId, List.of()));
    }

    /**
     * The first room of the session that is not reserved and has no player inside its box, or
     * null when every room is taken.
     */
    public static RoomEntry findAvailableRoom(MinecraftServer server, String sessionId, List<RoomEntry> reserved) {
        for (RoomEntry room : getRooms(server, sessionId)) {
            // contains uses identity, so reserved must hold entries from the data loaded now, such
            // as those from getRooms.
            if (!reserved.contains(room) && !isOccupied(server, room)) {
                return room;
            }
        }
        return null;
    }

    public static class_2338 getTeleportTarget(RoomEntry room) {
        if (room.hasTarget()) {
            return new class_2338(room.targetX, room.targetY, room.targetZ);
        }
        // With no target, the box centre rounds down through floorDiv: room 30..32 by 64..66 gives
        // 31 65 31, and min -3 with max 0 gives -2 where / would give -1.
        return new class_2338(Math.floorDiv(room.minX + room.maxX, 2), Math.floorDiv(room.minY + room.maxY, 2),
                Math.floorDiv(room.minZ + room.maxZ, 2));
    }

    private static boolean isOccupied(MinecraftServer server, RoomEntry room) {
        // Max is inclusive, so adding 1 covers the last block: x 30..32 becomes 30.0 to 33.0.
        class_238 box = new class_238(room.minX, room.minY, room.minZ, room.maxX + 1, room.maxY + 1, room.maxZ + 1);
        // Only the world whose dimension id matches the room's is searched, and any player in the
        // box counts.
        for (class_3218 world : server.method_3738()) {
            if (dimensionOf(world).equals(room.dimension)
                    && !world.method_8390(class_3222.class, box, player -> true).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static String dimensionOf(class_3218 world) {
        return world.method_27983().method_29177().toString();
    }

    /**
     * Loads data, then throws IllegalArgumentException for an unknown session; the commands show
     * its message.
     */
    private static List<RoomEntry> requireSession(MinecraftServer server, String sessionId) {
        ensureLoaded(server);
        List<RoomEntry> rooms = data.sessions.get(sessionId);
        if (rooms == null) {
            throw new IllegalArgumentException("RoomSession does not exist: " + sessionId);
        }
        return rooms;
    }

    private static Path file(MinecraftServer server) {
        return server.method_27050(class_5218.field_24188).resolve(FILE_NAME);
    }

    private static void save(MinecraftServer server) throws IOException {
        Path file = file(server);
        // Writes the switch and all sessions each time, replacing the file. An IOException reaches
        // the caller after data has already changed.
        Files.createDirectories(file.getParent());
        Files.writeString(file, GSON.toJson(data));
    }
}
