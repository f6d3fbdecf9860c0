/*
 * Client-only entry point; its sole setup step hands off to KantoTeleportFadeOverlay.register.
 */
package net.briretra.kantoteleports;

import net.briretra.kantoteleports.client.KantoTeleportFadeOverlay;
import net.fabricmc.api.ClientModInitializer;

public class KantoTeleportsClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		KantoTeleportFadeOverlay.register();
	}
}
