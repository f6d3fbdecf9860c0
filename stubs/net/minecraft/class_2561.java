// Stand-in of Minecraft's Text (class_2561) and MutableText: a string and its style.
package net.minecraft;

import java.util.function.UnaryOperator;

public class class_2561 {
    private final String text;
    private class_2583 style = new class_2583(null);

    private class_2561(String text) {
        this.text = text;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }

    /** No language file is loaded here, so a translatable text shows its key. */
    public static class_2561 method_43471(String key) {
        return new class_2561(key);
    }

    public class_2561 method_27694(UnaryOperator<class_2583> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }

    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return style.color() == null ? text : text + String.format(" (#%06X)", style.color());
    }
}
