// Stand-in of Minecraft's StatusEffects (class_1294): slowness.
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_2960> field_5909 = new class_6880<>(class_2960.method_60655("minecraft", "slowness"));
}
