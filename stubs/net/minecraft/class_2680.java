// Stand-in of Minecraft's BlockState (class_2680): air has no collision shape, any other block a full one.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    public class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() {
        return block;
    }

    public class_265 method_26194(class_1937 world, class_2338 pos, class_3726 context) {
        return new class_265(block == class_2246.field_10124);
    }
}
