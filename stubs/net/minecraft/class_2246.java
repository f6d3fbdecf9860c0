// Stand-in of Minecraft's Blocks (class_2246): air.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = class_7923.field_41175.method_10223(class_2960.method_60655("minecraft", "air"));
}
