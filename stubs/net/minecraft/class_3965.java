// Stand-in of Minecraft's BlockHitResult (class_3965); as in the game, a ray that hits nothing gives one at its end.
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_2338 pos;

    public class_3965(class_2338 pos) {
        this.pos = pos;
    }

    public class_2338 method_17777() {
        return pos;
    }
}
