// Stand-in of Minecraft's ItemStack (class_1799); no language file is loaded, so an item's id is its name.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    private final class_1792 item;
    private final int count;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    private class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public static boolean method_31577(class_1799 stack, class_1799 otherStack) {
        return stack.item == otherStack.item;
    }

    public static class_1799 method_57359(class_7225.class_7874 registries, class_2487 nbt) {
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(nbt.method_10558("id")));
        return item == null ? field_8037 : new class_1799(item, (int) nbt.method_10537("count"));
    }

    public class_2487 method_57375(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        // The count is written as a long here, whereas the game's item stack codec writes an int.
        nbt.method_10582("id", class_7923.field_41178.method_10221(item).toString());
        nbt.method_10544("count", count);
        return nbt;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(item, count);
    }

    public class_2561 method_7964() {
        return class_2561.method_43470(String.valueOf(class_7923.field_41178.method_10221(item)));
    }
}
