// Stand-in of Minecraft's Registries (class_7923): the registries the mod and the host use.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_2248> field_41175 = new class_2378<>(id -> new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2378<class_1792> field_41178 = new class_2378<>(id -> new class_1792(new class_1792.class_1793()));
    public static final class_2378<class_1761> field_44687 = new class_2378<>(null);
    public static final class_2378<class_3414> field_41172 = new class_2378<>(null);
    public static final class_2378<class_2591<?>> field_41181 = new class_2378<>(null);
}
