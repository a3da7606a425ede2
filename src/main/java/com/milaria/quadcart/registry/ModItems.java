/*
 * Creates and registers the mod's four items under the jnky_quadcart namespace and lists them in
 * the Tools and Utilities creative tab. The items are static fields built when the class is first
 * initialized. Calling initialize therefore also registers them before the tab listener is added.
 */
package com.milaria.quadcart.registry;

import com.milaria.quadcart.item.GuidebookItem;
import com.milaria.quadcart.item.QuadCartItem;
import com.milaria.quadcart.item.QuadControllerItem;

import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;

public final class ModItems {

    private ModItems() {}

    public static final Item QUADCART = register(
            "jnky_quadcart",
            QuadCartItem::new,
            new Item.Properties().stacksTo(1)
    );

    public static final Item GUIDEBOOK = register(
            "jnky_guidebook",
            GuidebookItem::new,
            new Item.Properties().stacksTo(1)
    );

    public static final Item COAL_CELL = register(
            "coal_cell",
            Item::new,
            new Item.Properties()
    );

    public static final Item QUAD_CONTROLLER = register(
            "quad_controller",
            QuadControllerItem::new,
            new Item.Properties().stacksTo(1)
    );

    public static <T extends Item> T register(String path, Function<Item.Properties, T> factory, Item.Properties settings) {
        ResourceKey<Item> key = ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("jnky_quadcart", path)
        );

        // The registry key is set on the properties before the factory runs, so the item is built
        // with its id already in place. The same key is then used to register it.
        T item = factory.apply(settings.setId(key));
        Registry.register(BuiltInRegistries.ITEM, key, item);
        return item;
    }

    public static void initialize() {
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES).register(output -> {
            // Entries appear in the tab in this order.
            output.accept(QUADCART);
            output.accept(GUIDEBOOK);
            output.accept(COAL_CELL);
            output.accept(QUAD_CONTROLLER);
        });
    }
}
