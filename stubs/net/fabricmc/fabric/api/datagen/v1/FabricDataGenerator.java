// Stand-in of Fabric API's FabricDataGenerator: handed to the datagen entrypoint; no provider is called.
package net.fabricmc.fabric.api.datagen.v1;

public class FabricDataGenerator {
}
