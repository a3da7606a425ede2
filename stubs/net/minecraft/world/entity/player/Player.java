// Stand-in for the host class of this name (Minecraft 26.1): a player with inventory, cooldowns and received chat.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final List<Component> messages = new ArrayList<>();

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedItem() : inventory.getItem(Inventory.SLOT_OFFHAND);
    }

    public void sendSystemMessage(Component message) {
        // Only keeps the line for getMessages, where the game's server player sends it to the
        // client.
        messages.add(message);
    }

    /** The chat lines this player has received. */
    public List<Component> getMessages() {
        return messages;
    }

    /**
     * Does nothing here; in the game this opens the book screen for a written book.
     */
    public void openItemGui(ItemStack stack, InteractionHand hand) {
    }

    /** Puts the stack into the world at the player's feet. */
    public ItemEntity drop(ItemStack stack, boolean throwRandomly) {
        // The throwRandomly flag is ignored, and the item gets no throw motion or pickup delay,
        // unlike the game.
        ItemEntity item = new ItemEntity(level(), getX(), getY(), getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }
}
