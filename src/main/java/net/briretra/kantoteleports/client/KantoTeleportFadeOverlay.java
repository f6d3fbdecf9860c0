/*
 * Shows a full-screen black fade on the client each time a KantoTeleportFadePayload arrives. The
 * network receiver only records a start time. Each HUD render turns the time since then into an
 * alpha and draws a translucent rectangle over the screen. fadeStartMs is the only shared state:
 * start writes it, and getAlpha resets it to -1 once the fade has run out, so a payload arriving
 * mid-fade restarts the curve from zero.
 */
package net.briretra.kantoteleports.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.briretra.kantoteleports.network.KantoTeleportFadePayload;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_156;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;

public final class KantoTeleportFadeOverlay {
    private static final long FADE_IN_MS = 250L;
    private static final long HOLD_MS = 550L;
    private static final long FADE_OUT_MS = 500L;
    private static final int OVERSCAN = 4096;

    /**
     * -1 means no fade is running, and getAlpha then returns 0 without reading the clock.
     */
    private static long fadeStartMs = -1L;

    private KantoTeleportFadeOverlay() {
    }

    public static void register() {
        KantoTeleportFadePayload.register();

        // Handing start to context.client().execute means the start time is written from the
        // client's task queue rather than from inside the network callback.
        ClientPlayNetworking.registerGlobalReceiver(KantoTeleportFadePayload.ID,
                (payload, context) -> context.client().execute(KantoTeleportFadeOverlay::start));
        HudRenderCallback.EVENT.register((drawContext, tickCounter) -> renderOnTop(drawContext));
    }

    private static void start() {
        fadeStartMs = class_156.method_658();
    }

    /**
     * Goes through getAlpha, so a call made after the fade has expired also resets fadeStartMs.
     */
    public static boolean isActive() {
        return getAlpha() > 0.0F;
    }

    public static void renderOnTop(class_332 drawContext) {
        float alpha = getAlpha();
        if (alpha <= 0.0F) {
            return;
        }

        // Only the top byte is set, so the fill is black at the given opacity. For example, alpha
        // 0.5 gives (int)127.5 = 127, so color is 0x7F000000.
        int alphaChannel = class_3532.method_15340((int) (alpha * 255.0F), 0, 255);
        int color = alphaChannel << 24;

        class_310 client = class_310.method_1551();
        int width = client.method_22683().method_4486();
        int height = client.method_22683().method_4502();

        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // Draw well past the screen edges, pushed far forward so it covers everything else
        drawContext.method_51448().method_22903();
        drawContext.method_51448().method_46416(0.0F, 0.0F, 10000.0F);
        // Extends OVERSCAN (4096) past every edge of the scaled window size.
        drawContext.method_25294(-OVERSCAN, -OVERSCAN, width + OVERSCAN, height + OVERSCAN, color);
        drawContext.method_51448().method_22909();

        RenderSystem.disableBlend();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();

    }

    /**
     * With a total of 250+550+500 = 1300, elapsed 100 gives 0.4, any value from 250 to 799 gives
     * 1.0, and 1050 gives 1 - 250/500 = 0.5.
     */
    private static float getAlpha() {
        if (fadeStartMs < 0L) {
            return 0.0F;
        }

        long elapsed = class_156.method_658() - fadeStartMs;
        long total = FADE_IN_MS + HOLD_MS + FADE_OUT_MS;
        if (elapsed >= total) {
            fadeStartMs = -1L;
            return 0.0F;
        }

        if (elapsed < FADE_IN_MS) {
            return elapsed / (float) FADE_IN_MS;
        }

        if (elapsed < FADE_IN_MS + HOLD_MS) {
            return 1.0F;
        }

        return 1.0F - (elapsed - FADE_IN_MS - HOLD_MS) / (float) FADE_OUT_MS;
    }
}
