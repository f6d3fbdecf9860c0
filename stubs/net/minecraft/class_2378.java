// Stand-in of Minecraft's Registry (class_2378): ids to entries; a vanilla factory stands for the game's own minecraft: entries.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();
    private final Function<class_2960, T> vanilla;

    public class_2378(Function<class_2960, T> vanilla) {
        this.vanilla = vanilla;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        if (registry.byId.containsKey(id)) {
            throw new IllegalStateException("Adding duplicate key '" + id + "' to registry");
        }
        registry.byId.put(id, entry);
        registry.ids.put(entry, id);
        return entry;
    }

    public T method_10223(class_2960 id) {
        if (!byId.containsKey(id) && vanilla != null && id.namespace().equals("minecraft")) {
            return method_10230(this, id, vanilla.apply(id));
        }
        // A missing id gives null here; the game's block and item registries give air instead.
        return byId.get(id);
    }

    public class_2960 method_10221(T entry) {
        return ids.get(entry);
    }

    public class_6880<T> method_47983(T entry) {
        return ids.containsKey(entry) ? new class_6880<>(entry) : null;
    }
}
