// Stand-in of Minecraft's Style (class_2583): the text colour.
package net.minecraft;

public record class_2583(Integer color) {
    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb);
    }
}
