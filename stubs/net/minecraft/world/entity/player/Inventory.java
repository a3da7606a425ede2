// Stand-in for the host class of this name (Minecraft 26.1): 36 slots, the first nine the hotbar, then the offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.Set;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int SLOT_OFFHAND = 36;

    private final ItemStack[] items = new ItemStack[SLOT_OFFHAND + 1];
    private int selected;

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    public ItemStack getSelectedItem() {
        return items[selected];
    }

    public void setSelectedSlot(int slot) {
        this.selected = slot;
    }

    public boolean hasAnyOf(Set<Item> wanted) {
        return Arrays.stream(items).anyMatch(stack -> !stack.isEmpty() && wanted.contains(stack.getItem()));
    }

    /**
     * Tops up stacks of the same item, then fills empty main slots; what fits leaves the given stack.
     * Returns whether anything was taken.
     */
    public boolean add(ItemStack stack) {
        int before = stack.getCount();
        for (int i = 0; i < SLOT_OFFHAND && !stack.isEmpty(); i++) {
            ItemStack slot = items[i];
            if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack)) {
                int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                slot.setCount(slot.getCount() + moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < SLOT_OFFHAND && !stack.isEmpty(); i++) {
            if (items[i].isEmpty()) {
                items[i] = stack.copy();
                stack.setCount(0);
            }
        }
        return stack.getCount() < before;
    }
}
