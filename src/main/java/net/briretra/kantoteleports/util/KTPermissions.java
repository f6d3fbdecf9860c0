/*
 * Decides whether a command source or player holds the admin permission. The vanilla level-2 check
 * is always computed first and kept as the fallback. If the optional permissions class was found,
 * a matching check method is found by reflection and its Boolean result is used instead. A missing
 * method, a failure or a non-Boolean result gives the fallback.
 */
package net.briretra.kantoteleports.util;

import java.lang.reflect.Method;

import net.minecraft.class_2168;
import net.minecraft.class_3222;

public final class KTPermissions {
    public static final String ADMIN = "kantoteleports.admin";
    private static final int ADMIN_LEVEL = 2;
    /**
     * Resolved once at class initialisation. Null means every check returns the vanilla result.
     */
    private static final Class<?> FABRIC_PERMISSIONS_CLASS = findFabricPermissionsClass();

    private KTPermissions() {
    }

    public static boolean hasAdmin(class_2168 source) {
        // The vanilla check runs even when the API answers, because its result is passed in as the
        // fallback.
        return check(source, ADMIN, ADMIN_LEVEL, source.method_9259(ADMIN_LEVEL));
    }

    public static boolean hasAdmin(class_3222 player) {
        return check(player, ADMIN, ADMIN_LEVEL, player.method_5687(ADMIN_LEVEL));
    }

    // Asks the optional permissions API via reflection; falls back to the vanilla level check if it is absent or fails.
    private static boolean check(Object subject, String permission, int defaultRequiredLevel, boolean fallback) {
        if (FABRIC_PERMISSIONS_CLASS == null) {
            return fallback;
        }

        try {
            // The lookup is repeated on every call and matched against the subject's runtime
            // class.
            Method method = findCheckMethod(subject.getClass());
            if (method == null) {
                return fallback;
            }

            // The receiver is null, so only a static method works. An instance method throws,
            // which is caught below.
            Object result = method.invoke(null, subject, permission, defaultRequiredLevel);
            // A null result is not a Boolean, so it yields the fallback.
            return result instanceof Boolean value ? value : fallback;
        } catch (ReflectiveOperationException | RuntimeException | LinkageError ignored) {
            return fallback;
        }
    }

    private static Method findCheckMethod(Class<?> subjectClass) {
        // getMethods lists only public methods, in no fixed order. If several overloads fit, the
        // first one seen is used.
        for (Method method : FABRIC_PERMISSIONS_CLASS.getMethods()) {
            if (!method.getName().equals("check")) {
                continue;
            }

            Class<?>[] parameters = method.getParameterTypes();
            // The first parameter may be any supertype of the subject's class. The last parameter
            // may be int or Integer, since invoke unboxes the level.
            if (parameters.length != 3
                    || !parameters[0].isAssignableFrom(subjectClass)
                    || !parameters[1].equals(String.class)
                    || !(parameters[2].equals(int.class) || parameters[2].equals(Integer.class))) {
                continue;
            }

            return method;
        }

        return null;
    }

    private static Class<?> findFabricPermissionsClass() {
        try {
            // LinkageError is caught too, so a class that exists but fails to load counts as
            // absent.
            return Class.forName("me.lucko.fabric.api.permissions.v0.Permissions");
        } catch (ClassNotFoundException | LinkageError ignored) {
            return null;
        }
    }
}
