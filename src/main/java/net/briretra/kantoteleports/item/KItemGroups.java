/*
 * Builds and registers a creative tab with a translated title, the teleport block item as its icon
 * and that item as its only entry. This happens once, when the class first loads.
 */
package net.briretra.kantoteleports.item;

import net.briretra.kantoteleports.KantoTeleports;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class KItemGroups {
    /**
     * The icon and entry lambdas read KItems.TELEPORT_BLOCK only when they run, and that loads
     * KItems and KBlocks if needed; ModStartTest checks that the tab's first entry is this item.
     */
    public static final class_1761 KANTO_TELEPORTS = class_2378.method_10230(
            class_7923.field_44687,
            class_2960.method_60655(KantoTeleports.MOD_ID, "kantoteleports"),
            FabricItemGroup.builder()
                    .method_47321(class_2561.method_43471("itemGroup.kantoteleports"))
                    .method_47320(() -> new class_1799(KItems.TELEPORT_BLOCK))
                    .method_47317((displayContext, entries) -> entries.method_45421(KItems.TELEPORT_BLOCK))
                    .method_47324()
    );

    /**
     * This only logs. Calling it loads the class, which runs the registration above.
     */
    public static void registerItemGroups() {
        KantoTeleports.LOGGER.info("Registering item groups for kantoteleports");
    }
}
