/*
 * Checks what the mod sets up at load time and when a player joins. It covers the registry entries
 * under jnky_quadcart, the cart's health, the serverbound payload types, the tools tab contents,
 * and the guidebook and welcome message given on join. The base class has already joined the local
 * player once before each test, so tests see that first join and trigger any further joins through
 * the server.
 */
package com.milaria.quadcart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.milaria.quadcart.entity.QuadCartEntity;
import com.milaria.quadcart.registry.ModEntityTypes;
import com.milaria.quadcart.registry.ModItems;

import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class StartAndJoinTest extends GameTest {
    private static final String WELCOME = "§aYou received the JNKY QuadCart Guidebook! §7Right-click it to see the recipe.";

    /**
     * Keeps only keys in the mod namespace and strips that namespace, so the list comparisons
     * below also depend on the order in which the registry yields its keys.
     */
    private static List<String> modIds(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.namespace().equals("jnky_quadcart")).map(Identifier::path).toList();
    }

    @Test
    void loaderStartsTheModWithAllItsRegistrations() {
        assertEquals(List.of("jnky_quadcart", "jnky_guidebook", "coal_cell", "quad_controller"), modIds(BuiltInRegistries.ITEM));
        assertSame(ModItems.QUAD_CONTROLLER, BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("jnky_quadcart", "quad_controller")));

        // Creating the cart here checks that its type has default attributes: maximum and current
        // health both start at 40.
        assertEquals(List.of("quadcart"), modIds(BuiltInRegistries.ENTITY_TYPE));
        QuadCartEntity cart = ModEntityTypes.QUADCART.create(level);
        assertEquals(40.0f, cart.getMaxHealth());
        assertEquals(40.0f, cart.getHealth());

        assertEquals(List.of("entity.quadcart.engine_idle", "entity.quadcart.engine_drive", "entity.quadcart.engine_start",
                "entity.quadcart.engine_stop", "entity.quadcart.bump", "entity.quadcart.horn"), modIds(BuiltInRegistries.SOUND_EVENT));

        // There is no namespace filter, so the whole serverbound registry must hold exactly these
        // three types, in registration order.
        assertEquals(List.of("boost", "headlight_toggle", "jump"),
                PayloadTypeRegistry.serverboundPlay().types().stream().map(CustomPacketPayload.Type::id).map(Identifier::path).toList());

        // The tab lists whatever the mod's listeners output, in listener order, so this fixes both
        // the set and the order of the four items.
        assertEquals(List.of(ModItems.QUADCART, ModItems.GUIDEBOOK, ModItems.COAL_CELL, ModItems.QUAD_CONTROLLER),
                CreativeModeTabEvents.displayItems(CreativeModeTabs.TOOLS_AND_UTILITIES).stream().map(ItemStack::getItem).toList());
    }

    @Test
    void joiningPlayerGetsTheGuidebookOnlyWhenWithoutOne() {
        // Slot 0 still holds the book from the join in startGame, since no hold() call has
        // overwritten it yet.
        assertTrue(player.getInventory().getItem(0).is(ModItems.GUIDEBOOK));
        assertEquals(List.of(WELCOME), player.getMessages().stream().map(m -> m.getString()).toList());

        // A second join of the same player, who already owns a book, must add neither a message
        // nor a second book.
        game.getSingleplayerServer().join(player);
        assertEquals(1, player.getMessages().size());
        assertTrue(player.getInventory().getItem(1).isEmpty());
    }

    @Test
    void guidebookLandsAtTheFeetOfAPlayerWithAFullInventory() {
        // All 36 main inventory slots are filled with full stacks, so the book cannot be inserted
        // anywhere.
        ServerPlayer full = new ServerPlayer(level);
        for (int slot = 0; slot < 36; slot++) {
            full.getInventory().setItem(slot, new ItemStack(Items.IRON_INGOT, 64));
        }
        game.getSingleplayerServer().join(full);

        assertTrue(!full.getInventory().hasAnyOf(Set.of(ModItems.GUIDEBOOK)));
        ItemEntity dropped = level.getEntities().stream().filter(ItemEntity.class::isInstance).map(ItemEntity.class::cast)
                .filter(item -> item.getItem().is(ModItems.GUIDEBOOK)).findFirst().orElseThrow();
        // The dropped book must land within one block of the player.
        assertTrue(dropped.distanceTo(full) < 1.0f);
        // The welcome message is sent even when the book is dropped instead of given.
        assertEquals(WELCOME, full.getMessages().get(0).getString());
    }
}
