/*
 * Holds two sound constants, each registered once when the class is first initialised, under the
 * mod's namespace and the given name. registerSounds only logs, but calling it forces that
 * initialisation.
 */
package net.briretra.kantoteleports.sound;

import net.briretra.kantoteleports.KantoTeleports;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public class KSounds {

    /**
     * Static initialisers run in declaration order, so these registrations happen the first time
     * KSounds is touched.
     */
    public static final class_3414 TELEPORT_GENERIC = registerSoundEvents("teleport_generic");
    public static final class_3414 TELEPORT_DOOR = registerSoundEvents("teleport_door");

    public static void registerSounds() {
        KantoTeleports.LOGGER.info("Registering sounds for kantoteleports");
    }

    /**
     * Builds the id from MOD_ID and name (e.g. "teleport_door"), then registers an object made
     * from that same id and returns the registered value.
     */
    private static class_3414 registerSoundEvents(String name) {
        var id = class_2960.method_60655(KantoTeleports.MOD_ID, name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }
}
