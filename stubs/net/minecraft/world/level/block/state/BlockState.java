// Stand-in for the host class of this name (Minecraft 26.1): a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Pairs a block with its property values, and setValue returns a new state from a changed copy of
 * the map. In this stub lava and fire give off no light, unlike Minecraft, where both give off
 * level 15.
 */
public final class BlockState {
    private final Block block;
    private final Map<IntegerProperty, Integer> values;

    public BlockState(Block block, Map<IntegerProperty, Integer> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public boolean isSolid() {
        return block.isSolid();
    }

    public BlockState setValue(IntegerProperty property, int value) {
        Map<IntegerProperty, Integer> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    public int getValue(IntegerProperty property) {
        return values.get(property);
    }

    /** Only a light block gives off light here: its level. */
    public int getLightEmission() {
        return block instanceof LightBlock ? getValue(LightBlock.LEVEL) : 0;
    }
}
