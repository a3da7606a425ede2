package com.milaria.quadcart;

import com.milaria.quadcart.entity.QuadCartEntity;
import com.milaria.quadcart.registry.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the game as the launcher does: the loader loads the mod, a fresh integrated game on the
 * flat floor, the local player joins at the origin facing +z, and one tick runs.
 */
public abstract class GameTest {
    protected Minecraft game;
    protected ServerLevel level;
    protected ServerPlayer player;

    @BeforeEach
    void startGame() {
        game = Minecraft.start();
        level = game.getSingleplayerServer().overworld();
        player = game.join();
        game.tick();
    }

    /** Puts a stack in the selected hotbar slot. */
    protected ItemStack hold(Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        player.getInventory().setItem(0, stack);
        return stack;
    }

    /** Right-clicks the floor three blocks ahead with a QuadCart item; the cart stands at (0.5, 0, 3.5). */
    protected QuadCartEntity placeCart() {
        hold(ModItems.QUADCART, 1);
        game.useItemOn(new BlockPos(0, -1, 3), InteractionHand.MAIN_HAND);
        game.tick();
        return level.getEntities().stream().filter(QuadCartEntity.class::isInstance).map(QuadCartEntity.class::cast)
                .reduce((first, second) -> second).orElseThrow();
    }

    /** Places a cart, boards it, and fills it with two Coal Cells. */
    protected QuadCartEntity boardFueledCart() {
        QuadCartEntity cart = placeCart();
        hold(ModItems.COAL_CELL, 2);
        game.interact(cart, InteractionHand.MAIN_HAND);
        game.interact(cart, InteractionHand.MAIN_HAND);
        hold(Items.AIR, 0);
        game.interact(cart, InteractionHand.MAIN_HAND);
        game.tick();
        return cart;
    }

    protected String lastChat() {
        List<Component> messages = player.getMessages();
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).getString();
    }

    protected void holdKey(int key, int ticks) {
        game.pressKey(key);
        game.runTicks(ticks);
        game.releaseKey(key);
    }
}
