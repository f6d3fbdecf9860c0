// Stand-in of Minecraft's NbtCompound (class_2487): named values; a missing or other-typed key reads as 0, "" or empty.
package net.minecraft;

import java.util.HashMap;

public class class_2487 extends HashMap<String, Object> {
    public boolean method_10545(String key) {
        return containsKey(key);
    }

    public long method_10537(String key) {
        // Unlike the game, a number stored as another type reads as 0, not converted.
        return get(key) instanceof Long value ? value : 0L;
    }

    public String method_10558(String key) {
        return get(key) instanceof String value ? value : "";
    }

    public class_2487 method_10562(String key) {
        return get(key) instanceof class_2487 value ? value : new class_2487();
    }

    public void method_10544(String key, long value) {
        put(key, value);
    }

    public void method_10582(String key, String value) {
        put(key, value);
    }

    public void method_10566(String key, class_2487 value) {
        put(key, value);
    }
}
