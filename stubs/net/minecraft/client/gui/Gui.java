// Stand-in for the host class of this name (Minecraft 26.1): the HUD; the loader's injectors run at its HEAD and TAIL.
package net.minecraft.client.gui;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;

public class Gui {
    public static final int HEART_COLOR = 0xFFFF1313;
    public static final int EMPTY_HEART_COLOR = 0xFF3A0000;

    private final Minecraft minecraft;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        if (FabricLoaderImpl.inject("extractRenderState", "HEAD", graphics, deltaTracker)) return;
        extractVehicleHealth(graphics);
        FabricLoaderImpl.inject("extractRenderState", "TAIL", graphics, deltaTracker);
    }

    /** One heart per two health of the ridden living vehicle, above the hotbar. */
    private void extractVehicleHealth(GuiGraphicsExtractor graphics) {
        if (FabricLoaderImpl.inject("extractVehicleHealth", "HEAD", graphics)) return;
        if (minecraft.player == null || !(minecraft.player.getVehicle() instanceof LivingEntity vehicle)) return;
        int x = minecraft.getWindow().getGuiScaledWidth() / 2 + 82;
        int y = minecraft.getWindow().getGuiScaledHeight() - 39;
        for (int heart = 0; heart * 2 < vehicle.getMaxHealth(); heart++) {
            int left = x - (heart % 10) * 8;
            int top = y - (heart / 10) * 10;
            graphics.fill(left, top, left + 9, top + 9, heart * 2 < vehicle.getHealth() ? HEART_COLOR : EMPTY_HEART_COLOR);
        }
    }
}
