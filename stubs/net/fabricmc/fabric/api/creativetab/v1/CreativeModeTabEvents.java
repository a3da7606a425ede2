// Stand-in for the host class of this name (Fabric API): listeners that add items to a creative tab.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public final class CreativeModeTabEvents {
    private static final Map<ResourceKey<CreativeModeTab>, Event<ModifyOutput>> EVENTS = new HashMap<>();

    private CreativeModeTabEvents() {}

    public static Event<ModifyOutput> modifyOutputEvent(ResourceKey<CreativeModeTab> tab) {
        return EVENTS.computeIfAbsent(tab, key -> new Event<>());
    }

    /** What the tab shows: everything its listeners put out, in order. */
    public static List<ItemStack> displayItems(ResourceKey<CreativeModeTab> tab) {
        List<ItemStack> items = new ArrayList<>();
        for (ModifyOutput listener : modifyOutputEvent(tab).listeners()) {
            listener.modifyOutput(item -> items.add(new ItemStack(item)));
        }
        return items;
    }

    @FunctionalInterface
    public interface ModifyOutput {
        void modifyOutput(CreativeModeTab.Output output);
    }
}
