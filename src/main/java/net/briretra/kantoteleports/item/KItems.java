/*
 * Registers a block item for the teleport block, with default item settings, under the same id as
 * the block in the item registry.
 */
package net.briretra.kantoteleports.item;

import net.briretra.kantoteleports.KantoTeleports;
import net.briretra.kantoteleports.block.KBlocks;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class KItems {
    /**
     * Reading KBlocks.TELEPORT_BLOCK here loads KBlocks first, so the block is registered before
     * its item whichever register method runs first.
     */
    public static final class_1792 TELEPORT_BLOCK = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(KantoTeleports.MOD_ID, "teleport_block"),
            new class_1747(KBlocks.TELEPORT_BLOCK, new class_1792.class_1793())
    );

    /**
     * This only logs. Calling it loads the class, which runs the registration above.
     */
    public static void registerModItems() {
        KantoTeleports.LOGGER.info("Registering items for kantoteleports");
    }
}
