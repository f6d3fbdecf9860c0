// Stand-in of Minecraft's Util (class_156): the game clock in ms, moved on by the host's ticks.
package net.minecraft;

public final class class_156 {
    public static long millis;

    public static long method_658() {
        return millis;
    }
}
