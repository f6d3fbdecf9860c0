/*
 * Registers the teleport block entity type when the class loads: the static field puts it in the
 * block-entity registry under the mod id and "teleport_block_be", tied to TELEPORT_BLOCK.
 * registerBlockEntities only logs, but calling it forces this class to initialize, which runs the
 * registration.
 */
package net.briretra.kantoteleports.block.entity;

import net.briretra.kantoteleports.KantoTeleports;
import net.briretra.kantoteleports.block.KBlocks;
import net.briretra.kantoteleports.block.entity.custom.TeleportBlockEntity;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class KBlockEntities {
    public static final class_2591<TeleportBlockEntity> TELEPORT_BLOCK_BE = class_2378.method_10230(
            class_7923.field_41181,
            class_2960.method_60655(KantoTeleports.MOD_ID, "teleport_block_be"),
            class_2591.class_2592.method_20528(TeleportBlockEntity::new, KBlocks.TELEPORT_BLOCK).method_11034(null)
    );

    public static void registerBlockEntities() {
        KantoTeleports.LOGGER.info("Registering Block Entities for kantoteleports");
    }
}
