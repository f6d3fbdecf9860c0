// Stand-in of Minecraft's MatrixStack (class_4587): no renderer runs here, so transforms do nothing.
package net.minecraft;

public class class_4587 {
    public void method_22903() {
    }

    public void method_46416(float x, float y, float z) {
    }

    public void method_22909() {
    }
}
