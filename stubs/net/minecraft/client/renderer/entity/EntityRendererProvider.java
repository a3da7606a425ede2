// Stand-in for the host class of this name (Minecraft 26.1): makes a renderer from the host's context.
package net.minecraft.client.renderer.entity;

import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    class Context {
        /** Bakes the parts of a registered model layer. */
        public ModelPart bakeLayer(ModelLayerLocation location) {
            return ModelLayerRegistry.get(location).bakeRoot();
        }
    }
}
