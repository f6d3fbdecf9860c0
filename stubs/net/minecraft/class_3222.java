// Stand-in of Minecraft's ServerPlayerEntity (class_3222): prints what this player sees; client is null for a client without the mod.
package net.minecraft;

public class class_3222 extends class_1657 {
    public final class_3244 field_13987 = new class_3244(this);
    public final String name;
    public int permissionLevel;
    public final class_310 client;

    public class_3222(class_1937 world, String name, int permissionLevel, class_310 client) {
        this.world = world;
        this.name = name;
        this.permissionLevel = permissionLevel;
        this.client = client;
    }

    public void see(String line) {
        GameHost.out.println(name + ": " + line);
    }

    public boolean method_5687(int level) {
        return permissionLevel >= level;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        see(overlay ? "[action bar] " + message : message.toString());
    }

    public boolean method_6092(class_1293 effect) {
        see("[effect] " + effect.effect().value() + " " + effect.duration() + " ticks, amplifier " + effect.amplifier());
        // Always true here, unlike the game, which returns false when the effect is not applied.
        return true;
    }

    public void method_5859(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        see("[moved] " + x + " " + y + " " + z);
    }
}
