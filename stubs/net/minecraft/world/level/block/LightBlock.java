// Stand-in for the host class of this name (Minecraft 26.1): the invisible light block, level 0 to 15.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class LightBlock extends Block {
    public static final IntegerProperty LEVEL = new IntegerProperty("level");

    public LightBlock() {
        super(false);
        this.defaultState = defaultState.setValue(LEVEL, 15);
    }
}
