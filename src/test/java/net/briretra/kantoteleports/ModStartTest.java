/*
 * Checks that starting the host registers what the mod adds: the block, its item, a creative tab
 * whose first entry is that item, the block entity type, two sounds, the fade payload and the root
 * command. It also checks that the data generator entrypoint can run.
 */
package net.briretra.kantoteleports;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.briretra.kantoteleports.block.custom.TeleportBlock;
import net.briretra.kantoteleports.network.KantoTeleportFadePayload;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.GameHost;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class ModStartTest extends HostTest {
    static class_2960 id(String path) {
        return class_2960.method_60655("kantoteleports", path);
    }

    @Test
    void startRegistersTheModsContentAndCommands() {
        String out = run("tab /kanto");
        assertInstanceOf(TeleportBlock.class, class_7923.field_41175.method_10223(id("teleport_block")));
        var item = assertInstanceOf(class_1747.class, class_7923.field_41178.method_10223(id("teleport_block")));
        var tab = class_7923.field_44687.method_10223(id("kantoteleports"));
        // Compares a new stack of the registered item with the tab's first displayed stack.
        assertTrue(class_1799.method_31577(new class_1799(item), tab.method_47313().get(0)));
        assertNotNull(class_7923.field_41181.method_10223(id("teleport_block_be")));
        assertNotNull(class_7923.field_41172.method_10223(id("teleport_generic")));
        assertNotNull(class_7923.field_41172.method_10223(id("teleport_door")));
        // Registering the payload id again throws, which shows start has already registered it.
        assertThrows(IllegalArgumentException.class, () -> PayloadTypeRegistry.playS2C().register(KantoTeleportFadePayload.ID, null));
        // The default player may use the command, so /kanto completes to the root.
        assertTrue(out.endsWith("Player: [suggestions] kantoteleports\n"));
    }

    @Test
    void dataGeneratorEntrypointRuns() {
        var entrypoints = GameHost.entrypoints("fabric-datagen", DataGeneratorEntrypoint.class);
        assertInstanceOf(KantoTeleportsDataGenerator.class, entrypoints.get(0));
        // Runs the entrypoint on an empty generator; the test passes if nothing throws.
        entrypoints.get(0).onInitializeDataGenerator(new FabricDataGenerator());
    }
}
