// Stand-in of Minecraft's Random (class_5819).
package net.minecraft;

public class class_5819 extends java.util.Random {
    public long method_43055() {
        return nextLong();
    }
}
