/*
 * Draws a fuel dashboard on the HUD while the local player rides a QuadCartEntity, and hides the
 * vehicle health display for that vehicle. Both injections look up the player's current vehicle on
 * every call, so nothing is kept between frames. The dashboard is added at the end of the HUD
 * pass.
 */
package com.milaria.quadcart.mixin;

import com.milaria.quadcart.entity.QuadCartEntity;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Gui.class)
public class GuiMixin {

    /**
     * Cancelling at the head skips the whole vanilla method, so no vehicle health is shown while
     * riding a QuadCart. Other vehicles fall through unchanged.
     */
    @Inject(method = "extractVehicleHealth", at = @At("HEAD"), cancellable = true)
    private void jnky_quadcart$skipQuadCartHealth(CallbackInfo ci) {
        Minecraft client = Minecraft.getInstance();
        if (client.player != null && client.player.getVehicle() instanceof QuadCartEntity) {
            ci.cancel();
        }
    }

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void jnky_quadcart$dashboard(GuiGraphicsExtractor ctx, DeltaTracker delta, CallbackInfo ci) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null) return;
        if (!(client.player.getVehicle() instanceof QuadCartEntity q)) return;

        int sw = client.getWindow().getGuiScaledWidth();
        // The 114-wide panel sits 4 pixels from the right edge: on a 480-wide scaled screen it
        // spans x 362 to 476.
        int px = sw - 118;
        int py = 4;
        int pw = 114;
        int ph = 42;

        ctx.fill(px, py, px + pw, py + ph, 0x55000000);
        ctx.fill(px, py + ph - 1, px + pw, py + ph, 0x22FFD45A);

        // Fuel bar
        int fuel = q.getFuelTicks();
        int  max  = q.getMaxFuelTicks();
        // Integer percent, truncated: 750 of 1000 ticks gives 75.
        int  pct  = fuel * 100 / max;
        ctx.text(client.font, "FUEL " + pct + "%", px + 5, py + 4, 0xFFFFD45A);

        int barX = px + 5;
        int barY = py + 16;
        int barW = pw - 10;
        int barH = 4;
        // Scales fuel to the 104-pixel bar: 750 of 1000 gives 78 pixels.
        int fill = fuel * barW / max;

        int barColor;
        // Above 50 percent uses the first color, 26 to 50 the second, and 25 or less the third.
        if (pct > 50) barColor = 0xFF55FF55;
        else if (pct > 25) barColor = 0xFFFFFF55;
        else barColor = 0xFFFF5555;

        ctx.fill(barX, barY, barX + barW, barY + barH, 0x44000000);
        // A fill of 0 or 1 pixel draws nothing, leaving only the dark track.
        if (fill > 1) ctx.fill(barX, barY, barX + fill, barY + barH, barColor);

        // XYZ coords
        Vec3 pos = client.player.position();
        ctx.text(client.font, String.format("%.0f / %.0f / %.0f", pos.x, pos.y, pos.z), px + 5, py + 25, 0xFF999999);

        // Boost hint
        if (q.getBoostTicks() > 0) {
            ctx.text(client.font, "BOOST", px + 5, py + 34, 0xFFFF8A1C);
        } else {
            ctx.text(client.font, "[TAB] boost", px + 5, py + 34, 0xFF555555);
        }
    }
}
