// Stand-in for the host class of this name (Minecraft 26.1): fills a render state from an entity and submits it.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract S createRenderState();

    /** Light is packed as the real host packs it: block light in bits 4 to 7. */
    public void extractRenderState(T entity, S state, float partialTick) {
        state.isInvisible = entity.isInvisible();
        state.lightCoords = getBlockLightLevel(entity, entity.blockPosition()) << 4;
    }

    protected int getBlockLightLevel(T entity, BlockPos pos) {
        return entity.level().getBlockState(pos).getLightEmission();
    }

    public abstract void submit(S state, PoseStack poseStack, SubmitNodeCollector collector);

    /** One frame of one entity: a new state, filled, then submitted. */
    @SuppressWarnings("unchecked")
    public S render(Entity entity, float partialTick, SubmitNodeCollector collector) {
        S state = createRenderState();
        extractRenderState((T) entity, state, partialTick);
        submit(state, new PoseStack(), collector);
        return state;
    }
}
