package com.milaria.quadcart.registry;

import com.milaria.quadcart.QuadCartMod;
import com.milaria.quadcart.entity.QuadCartEntity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

/**
 * Entity types in the jnky_quadcart namespace, registered when this class is first loaded.
 */
public final class ModEntityTypes {

    private ModEntityTypes() {}

    /**
     * Sized to the model: about two blocks across the wheels and one block high.
     */
    public static final EntityType<QuadCartEntity> QUADCART = register(
            "quadcart",
            EntityType.Builder.of(QuadCartEntity::new, MobCategory.MISC).sized(2.0f, 1.0f)
    );

    private static <T extends Entity> EntityType<T> register(String path, EntityType.Builder<T> builder) {
        ResourceKey<EntityType<?>> key = ResourceKey.create(
                Registries.ENTITY_TYPE,
                Identifier.fromNamespaceAndPath("jnky_quadcart", path)
        );

        return Registry.register(BuiltInRegistries.ENTITY_TYPE, key, builder.build(key));
    }

    /**
     * Does no work of its own. Calling it loads the class, which runs the static registration
     * above, and then logs.
     */
    public static void registerModEntityTypes() {
        QuadCartMod.LOGGER.info("Registering entity types for {}", "jnky_quadcart");
    }

    /**
     * Hands the cart's attributes to the host, so every new cart starts at 40 health.
     */
    public static void registerAttributes() {
        FabricDefaultAttributeRegistry.register(QUADCART, QuadCartEntity.createQuadCartAttributes());
    }
}
