// Stand-in of Minecraft's BlockEntity (class_2586).
package net.minecraft;

public class class_2586 {
    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
    }

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
    }

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
    }

    /** The host saves every block entity at a restart, so nothing needs marking here. */
    public void method_5431() {
    }
}
