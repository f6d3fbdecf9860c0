/*
 * Common entry point that runs the mod's setup once at initialization. It first triggers the
 * registration of blocks, items, item groups, block entities, sounds and the fade network payload.
 * It then hooks two callbacks: a command registrar, and a server-start listener that passes the
 * started server to RoomSessionManager.ensureLoaded.
 */
package net.briretra.kantoteleports;

import net.briretra.kantoteleports.block.KBlocks;
import net.briretra.kantoteleports.block.entity.KBlockEntities;
import net.briretra.kantoteleports.command.SetTeleportPropertiesCommand;
import net.briretra.kantoteleports.item.KItemGroups;
import net.briretra.kantoteleports.item.KItems;
import net.briretra.kantoteleports.network.KantoTeleportFadePayload;
import net.briretra.kantoteleports.room.RoomSessionManager;
import net.briretra.kantoteleports.sound.KSounds;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KantoTeleports implements ModInitializer {
	/**
	 * Namespace for the logger name and for registry identifiers such as the block entity id.
	 */
	public static final String MOD_ID = "kantoteleports";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		KBlocks.registerModBlocks();
		KItems.registerModItems();
		KItemGroups.registerItemGroups();
		KBlockEntities.registerBlockEntities();
		KSounds.registerSounds();
		KantoTeleportFadePayload.register();
		// The callback fires each time the command dispatcher is built, so the command is
		// registered there rather than now.
		CommandRegistrationCallback.EVENT.register(SetTeleportPropertiesCommand::register);
		ServerLifecycleEvents.SERVER_STARTED.register(RoomSessionManager::ensureLoaded);
	}
}
