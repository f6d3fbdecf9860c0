/*
 * Registers the /kantoteleports command tree, gated by KTPermissions::hasAdmin, and implements its
 * handlers. Four handlers are player-only and act on the block hit by player.method_5745(5.0, …):
 * they must find a TeleportBlock whose block entity is a TeleportBlockEntity, then write the
 * sound, required item or room-session id onto it. The roomsession create, add, remove, list and
 * enabled handlers read and write through RoomSessionManager, passing it the source's
 * method_9211() value. Every handler returns 1 on success and 0 on failure.
 */
package net.briretra.kantoteleports.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.util.stream.Stream;

import net.briretra.kantoteleports.block.custom.TeleportBlock;
import net.briretra.kantoteleports.block.entity.custom.TeleportBlockEntity;
import net.briretra.kantoteleports.room.RoomSessionManager;
import net.briretra.kantoteleports.sound.KSounds;
import net.briretra.kantoteleports.util.KTPermissions;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2232;
import net.minecraft.class_2262;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3965;
import net.minecraft.class_7157;
import net.minecraft.class_7923;

public class SetTeleportPropertiesCommand {
    /**
     * The requires check sits on the root literal, so every subcommand inherits it. Both "set" and
     * "roomsession set" exist; they live under different parents. Under "add", the optional
     * trailing target argument splits execution between addRoomCenter (no target) and
     * addRoomWithTarget.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 commandRegistryAccess, class_2170.class_5364 environment) {
        dispatcher.register(
                class_2170.method_9247("kantoteleports")
                        .requires(KTPermissions::hasAdmin)
                        .then(class_2170.method_9247("set")
                                .then(class_2170.method_9247("sound")
                                        .then(class_2170.method_9244("sound_event", class_2232.method_9441())
                                                .suggests((context, builder) -> {
                                                    // Suggestions are built by reflection over the
                                                    // public fields of KSounds whose type is class_3414.
                                                    // Each one is mapped to its id in
                                                    // class_7923.field_41172, so only sounds with a
                                                    // non-null id in that registry are offered. Because
                                                    // field.get(null) is used, only static fields yield
                                                    // values.
                                                    Stream.of(KSounds.class.getFields())
                                                            .filter(field -> field.getType().equals(class_3414.class))
                                                            .map(field -> {
                                                                try {
                                                                    class_3414 soundEvent = (class_3414) field.get(null);
                                                                    return class_7923.field_41172.method_10221(soundEvent);
                                                                } catch (IllegalAccessException e) {
                                                                    // A field that cannot be read maps to null and is
                                                                    // dropped by the filter below, so one bad field does
                                                                    // not stop the remaining suggestions.
                                                                    e.printStackTrace();
                                                                    return null;
                                                                }
                                                            })
                                                            .filter(id -> id != null)
                                                            .forEach(id -> builder.suggest(id.toString()));

                                                    return builder.buildFuture();
                                                })
                                                .executes(SetTeleportPropertiesCommand::setSound)))
                                .then(class_2170.method_9247("item")
                                        .executes(SetTeleportPropertiesCommand::setItem)))
                        .then(class_2170.method_9247("roomsession")
                                .then(class_2170.method_9247("create")
                                        .then(class_2170.method_9244("session_id", StringArgumentType.word())
                                                .executes(SetTeleportPropertiesCommand::createRoomSession)))
                                .then(class_2170.method_9247("add")
                                        .then(class_2170.method_9244("session_id", StringArgumentType.word())
                                                .suggests((context, builder) -> {
                                                    // Suggestions list the current session ids, but the
                                                    // argument is a plain word, so any id can be typed.
                                                    // Each handler decides what happens for an unknown
                                                    // session.
                                                    RoomSessionManager.getSessionIds(context.getSource().method_9211())
                                                            .forEach(builder::suggest);
                                                    return builder.buildFuture();
                                                })
                                                .then(class_2170.method_9244("room_id", StringArgumentType.word())
                                                        .then(class_2170.method_9244("pos1", class_2262.method_9698())
                                                                .then(class_2170.method_9244("pos2", class_2262.method_9698())
                                                                        .executes(SetTeleportPropertiesCommand::addRoomCenter)
                                                                        .then(class_2170.method_9244("target", class_2262.method_9698())
                                                                                .executes(SetTeleportPropertiesCommand::addRoomWithTarget)))))))
                                .then(class_2170.method_9247("remove")
                                        .then(class_2170.method_9244("session_id", StringArgumentType.word())
                                                .suggests((context, builder) -> {
                                                    RoomSessionManager.getSessionIds(context.getSource().method_9211())
                                                            .forEach(builder::suggest);
                                                    return builder.buildFuture();
                                                })
                                                .then(class_2170.method_9244("room_id", StringArgumentType.word())
                                                        .executes(SetTeleportPropertiesCommand::removeRoom))))
                                .then(class_2170.method_9247("list")
                                        .then(class_2170.method_9244("session_id", StringArgumentType.word())
                                                .suggests((context, builder) -> {
                                                    RoomSessionManager.getSessionIds(context.getSource().method_9211())
                                                            .forEach(builder::suggest);
                                                    return builder.buildFuture();
                                                })
                                                .executes(SetTeleportPropertiesCommand::listRooms)))
                                .then(class_2170.method_9247("set")
                                        .then(class_2170.method_9244("session_id", StringArgumentType.word())
                                                .suggests((context, builder) -> {
                                                    RoomSessionManager.getSessionIds(context.getSource().method_9211())
                                                            .forEach(builder::suggest);
                                                    return builder.buildFuture();
                                                })
                                                .executes(SetTeleportPropertiesCommand::setRoomSessionOnBlock)))
                                .then(class_2170.method_9247("clear")
                                        .executes(SetTeleportPropertiesCommand::clearRoomSessionOnBlock))
                                .then(class_2170.method_9247("enabled")
                                        .then(class_2170.method_9244("value", BoolArgumentType.bool())
                                                .executes(SetTeleportPropertiesCommand::setRoomSessionEnabled)))
                        ));
    }

    /**
     * Order of checks: the sound id must resolve in the registry first, then the source must be a
     * player, then the hit must be a block whose block and block entity are both teleport types. A
     * TeleportBlock whose block entity is not a TeleportBlockEntity falls through to return 0
     * without any message.
     */
    private static int setSound(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        class_3218 world = source.method_9225();
        class_2960 soundId = class_2232.method_9443(context, "sound_event");
        // The lookup result is tested for null below, and a null result is what yields "Invalid
        // sound event".
        class_3414 soundEvent = class_7923.field_41172.method_10223(soundId);

        if (soundEvent == null) {
            source.method_9213(class_2561.method_43470("Invalid sound event: " + soundId));
            return 0;
        }

        class_3222 player = getPlayer(source);
        if (player == null) return 0;

        class_239 hitResult = player.method_5745(5.0, 0, false);
        // Any hit that is not a class_3965 block hit gets the "not looking at a valid block"
        // error.
        if (hitResult instanceof class_3965 blockHit) {
            class_2338 targetPos = blockHit.method_17777();

            if (world.method_8320(targetPos).method_26204() instanceof TeleportBlock) {
                if (world.method_8321(targetPos) instanceof TeleportBlockEntity teleportBlockEntity) {
                    teleportBlockEntity.setTeleportSound(soundEvent);
                    source.method_9226(() -> class_2561.method_43470("Set teleport sound to: " + soundId), true);
                    return 1;
                }
            } else {
                source.method_9213(class_2561.method_43470("The block you're looking at is not a teleport block."));
            }
        } else {
            source.method_9213(class_2561.method_43470("You are not looking at a valid block."));
        }

        return 0;
    }

    /**
     * Same targeting and return-0 paths as setSound. The only difference is that the input is the
     * player's main-hand stack and not an argument.
     */
    private static int setItem(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        class_3218 world = source.method_9225();
        class_3222 player = getPlayer(source);
        if (player == null) return 0;

        class_1799 itemInHand = player.method_6047();

        // An empty hand is rejected before the block is inspected, so the block entity never
        // receives an empty required item from this command.
        if (itemInHand.method_7960()) {
            source.method_9213(class_2561.method_43470("You must hold an item in your main hand to set the required item."));
            return 0;
        }

        class_239 hitResult = player.method_5745(5.0, 0, false);
        if (hitResult instanceof class_3965 blockHit) {
            class_2338 targetPos = blockHit.method_17777();

            if (world.method_8320(targetPos).method_26204() instanceof TeleportBlock) {
                if (world.method_8321(targetPos) instanceof TeleportBlockEntity teleportBlockEntity) {
                    // Passes the same stack object the player is holding; whether it is copied is
                    // up to setRequiredItem.
                    teleportBlockEntity.setRequiredItem(itemInHand);
                    source.method_9226(() -> class_2561.method_43470("Set required item to: " + itemInHand.method_7964().getString()), true);
                    return 1;
                }
            } else {
                source.method_9213(class_2561.method_43470("The block you're looking at is not a teleport block."));
            }
        } else {
            source.method_9213(class_2561.method_43470("You are not looking at a valid block."));
        }

        return 0;
    }

    /**
     * A false return from createSession means the id is already taken and nothing is created. An
     * IOException is reported with its message and also returns 0.
     */
    private static int createRoomSession(CommandContext<class_2168> context) {
        String sessionId = StringArgumentType.getString(context, "session_id");

        try {
            boolean created = RoomSessionManager.createSession(context.getSource().method_9211(), sessionId);
            if (!created) {
                context.getSource().method_9213(class_2561.method_43470("RoomSession already exists: " + sessionId));
                return 0;
            }

            context.getSource().method_9226(() -> class_2561.method_43470("RoomSession created: " + sessionId), true);
            return 1;
        } catch (IOException e) {
            context.getSource().method_9213(class_2561.method_43470("Failed to create RoomSession: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Passing a null target tells addRoom, and RoomSessionManager.addRoom, to use the box center.
     * The success message reflects this.
     */
    private static int addRoomCenter(CommandContext<class_2168> context) {
        return addRoom(context, null);
    }

    /**
     * The target is parsed here rather than in addRoom, so a bad target is reported as "Invalid
     * target position" before pos1 and pos2 are read.
     */
    private static int addRoomWithTarget(CommandContext<class_2168> context) {
        try {
            class_2338 target = class_2262.method_9696(context, "target");
            return addRoom(context, target);
        } catch (CommandSyntaxException e) {
            context.getSource().method_9213(class_2561.method_43470("Invalid target position: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * targetPos may be null. The room is built from pos1 and pos2, the source's world and the
     * optional target. The success message is sent only after RoomSessionManager.addRoom returns.
     */
    private static int addRoom(CommandContext<class_2168> context, class_2338 targetPos) {
        String sessionId = StringArgumentType.getString(context, "session_id");
        String roomId = StringArgumentType.getString(context, "room_id");

        try {
            class_2338 pos1 = class_2262.method_9696(context, "pos1");
            class_2338 pos2 = class_2262.method_9696(context, "pos2");

            RoomSessionManager.addRoom(
                    context.getSource().method_9211(),
                    sessionId,
                    roomId,
                    context.getSource().method_9225(),
                    pos1,
                    pos2,
                    targetPos
            );

            // The target is printed with formatPos, for example "Room added to session 's1': r1
            // with target 5 65 5".
            if (targetPos != null) {
                context.getSource().method_9226(
                        () -> class_2561.method_43470("Room added to session '" + sessionId + "': " + roomId + " with target " + formatPos(targetPos)),
                        true
                );
            } else {
                context.getSource().method_9226(
                        () -> class_2561.method_43470("Room added to session '" + sessionId + "': " + roomId + " using box center as target"),
                        true
                );
            }

            return 1;
        } catch (CommandSyntaxException e) {
            context.getSource().method_9213(class_2561.method_43470("Invalid room position: " + e.getMessage()));
            return 0;
        } catch (IllegalArgumentException e) {
            context.getSource().method_9213(class_2561.method_43470(e.getMessage()));
            return 0;
        } catch (IOException e) {
            context.getSource().method_9213(class_2561.method_43470("Failed to save room: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * A false return means the session was found but the room id was not in it. An
     * IllegalArgumentException is relayed with its own message, and an IOException is reported as
     * a failed save.
     */
    private static int removeRoom(CommandContext<class_2168> context) {
        String sessionId = StringArgumentType.getString(context, "session_id");
        String roomId = StringArgumentType.getString(context, "room_id");

        try {
            boolean removed = RoomSessionManager.removeRoom(context.getSource().method_9211(), sessionId, roomId);
            if (!removed) {
                context.getSource().method_9213(class_2561.method_43470("Room not found in session '" + sessionId + "': " + roomId));
                return 0;
            }

            context.getSource().method_9226(() -> class_2561.method_43470("Removed room '" + roomId + "' from session '" + sessionId + "'."), true);
            return 1;
        } catch (IllegalArgumentException e) {
            context.getSource().method_9213(class_2561.method_43470(e.getMessage()));
            return 0;
        } catch (IOException e) {
            context.getSource().method_9213(class_2561.method_43470("Failed to save room removal: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Prints a header line, then one line per room, all with broadcast false. The enabled flag in
     * the header comes from RoomSessionManager.isEnabled, which takes only the method_9211() value
     * and not the session id. An existing session with no rooms prints the header plus "No rooms
     * configured." and still returns 1.
     */
    private static int listRooms(CommandContext<class_2168> context) {
        String sessionId = StringArgumentType.getString(context, "session_id");

        // The existence check runs before getRooms, so an unknown id produces this error rather
        // than an empty listing.
        if (!RoomSessionManager.sessionExists(context.getSource().method_9211(), sessionId)) {
            context.getSource().method_9213(class_2561.method_43470("RoomSession does not exist: " + sessionId));
            return 0;
        }

        var rooms = RoomSessionManager.getRooms(context.getSource().method_9211(), sessionId);
        context.getSource().method_9226(
                () -> class_2561.method_43470("RoomSession '" + sessionId + "' | enabled=" + RoomSessionManager.isEnabled(context.getSource().method_9211()) + " | rooms=" + rooms.size()),
                false
        );

        if (rooms.isEmpty()) {
            context.getSource().method_9226(() -> class_2561.method_43470("No rooms configured."), false);
            return 1;
        }

        for (RoomSessionManager.RoomEntry room : rooms) {
            // A room without a target prints "center". A room with a target prints its three
            // target coordinates through formatPos, for example "target=5 65 5".
            String targetText = room.hasTarget()
                    ? formatPos(new class_2338(room.getTargetX(), room.getTargetY(), room.getTargetZ()))
                    : "center";
            // The box is printed from its stored minimum and maximum corners, for example "[0, 64,
            // 0] -> [10, 70, 10]".
            context.getSource().method_9226(
                    () -> class_2561.method_43470(
                            "- " + room.getId()
                                    + " | " + room.getDimension()
                                    + " | [" + room.getMinX() + ", " + room.getMinY() + ", " + room.getMinZ() + "] -> ["
                                    + room.getMaxX() + ", " + room.getMaxY() + ", " + room.getMaxZ() + "]"
                                    + " | target=" + targetText
                    ),
                    false
            );
        }
        return 1;
    }

    /**
     * Order of checks: player first, then session existence, then the looked-at block. An unknown
     * session id is therefore never written onto a block.
     */
    private static int setRoomSessionOnBlock(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        class_3222 player = getPlayer(source);
        if (player == null) {
            return 0;
        }

        String sessionId = StringArgumentType.getString(context, "session_id");
        if (!RoomSessionManager.sessionExists(source.method_9211(), sessionId)) {
            source.method_9213(class_2561.method_43470("RoomSession does not exist: " + sessionId));
            return 0;
        }

        class_239 hitResult = player.method_5745(5.0, 0F, false);
        if (hitResult instanceof class_3965 blockHit) {
            class_2338 targetPos = blockHit.method_17777();
            if (source.method_9225().method_8320(targetPos).method_26204() instanceof TeleportBlock) {
                if (source.method_9225().method_8321(targetPos) instanceof TeleportBlockEntity teleportBlockEntity) {
                    teleportBlockEntity.setRoomSessionId(sessionId);
                    source.method_9226(() -> class_2561.method_43470("Set RoomSessionId to '" + sessionId + "' on the selected teleport block."), true);
                    return 1;
                }
            } else {
                source.method_9213(class_2561.method_43470("The block you're looking at is not a teleport block."));
            }
        } else {
            source.method_9213(class_2561.method_43470("You are not looking at a valid block."));
        }

        return 0;
    }

    /**
     * Unlike setRoomSessionOnBlock, no session lookup is made; the block entity's id is set to an
     * empty string.
     */
    private static int clearRoomSessionOnBlock(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        class_3222 player = getPlayer(source);
        if (player == null) {
            return 0;
        }

        class_239 hitResult = player.method_5745(5.0, 0F, false);
        if (hitResult instanceof class_3965 blockHit) {
            class_2338 targetPos = blockHit.method_17777();
            if (source.method_9225().method_8320(targetPos).method_26204() instanceof TeleportBlock) {
                if (source.method_9225().method_8321(targetPos) instanceof TeleportBlockEntity teleportBlockEntity) {
                    teleportBlockEntity.setRoomSessionId("");
                    source.method_9226(() -> class_2561.method_43470("Cleared RoomSessionId from the selected teleport block."), true);
                    return 1;
                }
            } else {
                source.method_9213(class_2561.method_43470("The block you're looking at is not a teleport block."));
            }
        } else {
            source.method_9213(class_2561.method_43470("You are not looking at a valid block."));
        }

        return 0;
    }

    /**
     * One flag is set and saved through RoomSessionManager.setEnabled for the whole method_9211()
     * value, not per session. listRooms reports this same flag in its header.
     */
    private static int setRoomSessionEnabled(CommandContext<class_2168> context) {
        boolean value = BoolArgumentType.getBool(context, "value");

        try {
            RoomSessionManager.setEnabled(context.getSource().method_9211(), value);
            context.getSource().method_9226(() -> class_2561.method_43470("RoomSession system set to: " + value), true);
            return 1;
        } catch (IOException e) {
            context.getSource().method_9213(class_2561.method_43470("Failed to save RoomSession state: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Returns null after sending the error, so callers only need to return 0 on null.
     */
    private static class_3222 getPlayer(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            return player;
        } else {
            source.method_9213(class_2561.method_43470("This command must be executed by a player."));
            return null;
        }
    }

    /**
     * Joins the three coordinates with single spaces, for example (1, 64, -3) becomes "1 64 -3".
     */
    private static String formatPos(class_2338 pos) {
        return pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260();
    }


}
