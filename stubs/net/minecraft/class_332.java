// Stand-in of Minecraft's DrawContext (class_332): no renderer runs here, so each fill is printed.
package net.minecraft;

import java.util.function.Consumer;

public class class_332 {
    private final class_4587 matrices = new class_4587();
    private final Consumer<String> out;

    public class_332(Consumer<String> out) {
        this.out = out;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        out.accept(String.format("[fill] %d %d %d %d #%08X", x1, y1, x2, y2, color));
    }
}
