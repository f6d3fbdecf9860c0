// Stand-in of Blaze3d's RenderSystem: no renderer runs here, so the state switches do nothing.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    public static void disableDepthTest() {
    }

    public static void enableDepthTest() {
    }

    public static void depthMask(boolean mask) {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }
}
