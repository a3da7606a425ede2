// Stand-in for the host class of this name (Minecraft 26.1): the server's level, which holds the real entities.
package net.minecraft.server.level;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    public ServerLevel(Map<BlockPos, BlockState> blocks) {
        super(false, blocks);
    }
}
