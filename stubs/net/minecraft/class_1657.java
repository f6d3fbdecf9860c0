// Stand-in of Minecraft's PlayerEntity (class_1657).
package net.minecraft;

public class class_1657 extends class_1297 {
    private final class_1661 inventory = new class_1661();

    public class_1661 method_31548() {
        return inventory;
    }

    /**
     * Always slot 0, whereas the game reads the selected hotbar slot.
     */
    public class_1799 method_6047() {
        return inventory.method_5438(0);
    }
}
