// Stand-in of Minecraft's Entity (class_1297): position, view, world and the view raycast.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    public class_1937 world;
    public double x;
    public double y;
    public double z;
    public float yaw;
    public float pitch;
    private final UUID uuid = UUID.randomUUID();

    public UUID method_5667() {
        return uuid;
    }

    public class_1937 method_37908() {
        return world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    /** The bounding box of a standing player. */
    public class_238 method_5829() {
        return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    /** Steps from the eyes along the view; as in the game, a ray that hits nothing gives a block hit at its end. */
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        double yawRad = Math.toRadians(yaw);
        double pitchRad = Math.toRadians(pitch);
        double dx = -Math.sin(yawRad) * Math.cos(pitchRad);
        double dy = -Math.sin(pitchRad);
        double dz = Math.cos(yawRad) * Math.cos(pitchRad);
        class_2338 pos = null;
        for (double distance = 0; distance <= maxDistance; distance += 0.01) {
            pos = class_2338.method_49637(x + dx * distance, y + 1.62 + dy * distance, z + dz * distance);
            if (world.method_8320(pos).method_26204() != class_2246.field_10124) {
                break;
            }
        }
        return new class_3965(pos);
    }
}
