package com.milaria.quadcart.client.model;

import static com.milaria.quadcart.QuadCartMod.MOD_ID;

import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.Identifier;

/**
 * Model layer registry for the JNKY QuadCart.
 * <p>
 * Registers the quadcart model layer definition with the Fabric
 * model layer registry.
 * </p>
 */
public final class QuadCartModelLayers {

    /** The primary model layer handle for the quadcart vehicle. */
    public static final ModelLayerLocation QUADCART = createMain("quadcart");

    private QuadCartModelLayers() {
        // Utility class
    }

    /**
     * Gives the layer id jnky_quadcart:<name> with layer name "main".
     */
    private static ModelLayerLocation createMain(String name) {
        return new ModelLayerLocation(Identifier.fromNamespaceAndPath(MOD_ID, name), "main");
    }

    /**
     * Must run before the renderer bakes QUADCART. QuadCartClient calls it ahead of registering
     * the renderer.
     */
    public static void registerModelLayers() {
        ModelLayerRegistry.registerModelLayer(QUADCART,
                QuadCartModel::createLayerDefinition);
    }

}
