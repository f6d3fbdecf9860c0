// Stand-in of Minecraft's PacketCodec (class_9139): payloads are handed over in memory here, so nothing is encoded.
package net.minecraft;

public class class_9139<B, V> {
    public static <B, V> class_9139<B, V> method_56431(V value) {
        return new class_9139<>();
    }
}
