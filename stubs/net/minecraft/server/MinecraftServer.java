// Stand-in for the host class of this name (Minecraft 26.1): the integrated server: task queue, level, joins.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.block.state.BlockState;

public class MinecraftServer {
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final ServerLevel level;

    public MinecraftServer(Map<BlockPos, BlockState> blocks) {
        this.level = new ServerLevel(blocks);
    }

    public ServerLevel overworld() {
        return level;
    }

    /** Queues work for the start of the next server tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public ServerPlayer join() {
        return join(new ServerPlayer(level));
    }

    /** A player joins with what it carries, standing on the floor at the origin; JOIN fires once it is in the level. */
    public ServerPlayer join(ServerPlayer player) {
        if (!level.getEntities().contains(player)) {
            player.setPos(0.5, 0.0, 0.5);
            level.addFreshEntity(player);
        }
        PacketSender sender = new PacketSender() {};
        for (ServerPlayConnectionEvents.Join listener : ServerPlayConnectionEvents.JOIN.listeners()) {
            listener.onPlayReady(new ServerGamePacketListenerImpl(player), sender, this);
        }
        return player;
    }

    public void tickServer() {
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
            task.run();
        }
        level.tickEntities();
    }
}
