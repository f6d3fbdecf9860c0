// Stand-in of Minecraft's ServerPlayNetworkHandler (class_3244): the packets a player's client receives, printed.
package net.minecraft;

public class class_3244 {
    private final class_3222 player;

    public class_3244(class_3222 player) {
        this.player = player;
    }

    public void method_14364(class_2767 packet) {
        player.see("[sound] " + packet.sound().value().method_14833() + " at " + packet.x() + " " + packet.y() + " " + packet.z());
    }
}
