// Stand-in for the host class of this name (Minecraft 26.1): the vanilla sound events the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent BAMBOO_WOOD_BUTTON_CLICK_OFF = vanilla("block.bamboo_wood_button.click_off");
    public static final SoundEvent CHEST_OPEN = vanilla("block.chest.open");
    public static final SoundEvent WITHER_HURT = vanilla("entity.wither.hurt");

    private SoundEvents() {}

    private static SoundEvent vanilla(String path) {
        return SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace(path));
    }
}
