// Stand-in of Minecraft's Block (class_2248): one state per block.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.function.Function;

public class class_2248 extends class_4970 {
    private final class_2680 defaultState = new class_2680(this);

    /**
     * Settings are ignored here, unlike the game's Block, which reads them.
     */
    public class_2248(class_4970.class_2251 settings) {
    }

    protected static <B extends class_2248> MapCodec<B> method_54094(Function<class_4970.class_2251, B> blockFromSettings) {
        return new MapCodec<>();
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    public void method_9591(class_1937 world, class_2338 pos, class_2680 state, class_1297 entity) {
    }
}
