/*
 * Creates the teleport block with default block settings and registers it in the block registry
 * under teleport_block in the mod's namespace, once, when this class first loads.
 */
package net.briretra.kantoteleports.block;

import net.briretra.kantoteleports.KantoTeleports;
import net.briretra.kantoteleports.block.custom.TeleportBlock;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public class KBlocks {
    /**
     * The block item in KItems wraps this same instance, and reading this field from there loads
     * this class first.
     */
    public static final class_2248 TELEPORT_BLOCK = class_2378.method_10230(
            class_7923.field_41175,
            class_2960.method_60655(KantoTeleports.MOD_ID, "teleport_block"),
            new TeleportBlock(class_4970.class_2251.method_9637())
    );

    /**
     * This only logs. Calling it loads the class, which runs the registration above.
     */
    public static void registerModBlocks() {
        KantoTeleports.LOGGER.info("Registering blocks for kantoteleports");
    }
}
