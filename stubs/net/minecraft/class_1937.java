// Stand-in of Minecraft's World (class_1937): block states, block entities, scheduled block ticks and the players in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public class class_1937 {
    public final class_5819 field_9229 = new class_5819();
    final Map<class_2338, class_2680> states = new HashMap<>();
    final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    final List<class_1297> entities = new ArrayList<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private final MinecraftServer server;
    private long time;

    private record ScheduledTick(class_2338 pos, class_2248 block, long due) {
    }

    public class_1937(MinecraftServer server) {
        this.server = server;
    }

    public boolean method_8608() {
        return false;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public class_5321<class_1937> method_27983() {
        return new class_5321<>(class_2960.method_60655("minecraft", "overworld"));
    }

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        states.put(pos, state);
        // Any block entity here is dropped and a new one made, even when the block stays the same,
        // whereas the game keeps it in that case.
        blockEntities.remove(pos);
        if (state.method_26204() instanceof class_2343 provider) {
            class_2586 blockEntity = provider.method_10123(pos, state);
            if (blockEntity != null) {
                blockEntities.put(pos, blockEntity);
            }
        }
        return true;
    }

    /** As in the game, a tick already queued for this block at this position is not queued again. */
    public void method_39279(class_2338 pos, class_2248 block, int delay) {
        if (scheduledTicks.stream().noneMatch(tick -> tick.pos.equals(pos) && tick.block == block)) {
            scheduledTicks.add(new ScheduledTick(pos, block, time + delay));
        }
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && entity.method_5829().method_994(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    void advanceTime() {
        time++;
    }

    void runScheduledTicks() {
        for (ScheduledTick tick : new ArrayList<>(scheduledTicks)) {
            // Due ticks run in the order they were queued, whereas the game orders them by due
            // time, then priority.
            if (tick.due <= time) {
                scheduledTicks.remove(tick);
                class_2680 state = method_8320(tick.pos);
                if (state.method_26204() == tick.block) {
                    tick.block.method_9588(state, (class_3218) this, tick.pos, field_9229);
                }
            }
        }
    }
}
