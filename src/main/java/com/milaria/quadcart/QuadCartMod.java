/*
 * Registers the mod's entity types with their attributes, items, sounds and network handling at
 * startup, then hooks player joins so that a player who joins with no guidebook in their inventory
 * gets one, along with a chat message.
 */
package com.milaria.quadcart;

import com.milaria.quadcart.network.ModNetworking;
import com.milaria.quadcart.registry.ModEntityTypes;
import com.milaria.quadcart.registry.ModItems;
import com.milaria.quadcart.registry.ModSounds;

import java.util.Set;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("null")
public class QuadCartMod implements ModInitializer {
    public static final String MOD_ID = "jnky_quadcart";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ModEntityTypes.registerModEntityTypes();
        ModEntityTypes.registerAttributes();

        ModItems.initialize();

        ModSounds.init();

        ModNetworking.initialize();

        // Runs on every join, not just the first, so a player who has thrown the book away is
        // given a new one the next time they connect.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            ServerPlayer player = handler.getPlayer();
            Inventory inventory = player.getInventory();

            boolean hasBook = inventory.hasAnyOf(Set.of(ModItems.GUIDEBOOK));
            if (!hasBook) {
                ItemStack book = new ItemStack(ModItems.GUIDEBOOK);

                // When the inventory has no room, add returns false and the book is dropped at the
                // player instead; the chat message below is sent in both cases.
                if (!inventory.add(book)) {
                    player.drop(book, false);
                }

                player.sendSystemMessage(
                        Component.literal("§aYou received the JNKY QuadCart Guidebook! §7Right-click it to see the recipe."));
            }
        });

        LOGGER.info("JNKY QuadCart initialized for Fabric.");
    }

}
