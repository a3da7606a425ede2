/*
 * Renders the quad cart entity by combining its baked model, a fixed texture and the emissive glow
 * layer. Each frame `extractRenderState` copies the animation values from the entity into a fresh
 * QuadCartRenderState, and the model and layer then read only from that state. While the
 * headlights are on, the cart is also drawn at full block light.
 */
package com.milaria.quadcart.client.renderer;

import com.milaria.quadcart.client.model.QuadCartModel;
import com.milaria.quadcart.client.model.QuadCartModelLayers;
import com.milaria.quadcart.entity.QuadCartEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;

public class QuadCartRenderer extends MobRenderer<QuadCartEntity, QuadCartRenderState, QuadCartModel> {

    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath(
        "jnky_quadcart",
        "textures/entity/jnky_quadcart_texture.png"
    );

    public QuadCartRenderer(EntityRendererProvider.Context context) {
        // The third argument is the shadow radius; 1.0 gives the cart a one-block-wide ground
        // shadow.
        super(context, new QuadCartModel(context.bakeLayer(QuadCartModelLayers.QUADCART)), 1.0f);
        // The glow layer holds this renderer so it can fetch the parent model at draw time.
        this.addLayer(new QuadCartEmissiveLayer(this));
    }

    @Override
    public QuadCartRenderState createRenderState() {
        return new QuadCartRenderState();
    }

    @Override
    public void extractRenderState(QuadCartEntity entity, QuadCartRenderState renderState, float partialTick) {
        // The superclass fills the shared living-entity fields first, such as the invisibility
        // flag the glow layer checks.
        super.extractRenderState(entity, renderState, partialTick);
        renderState.wheelRotation = entity.getWheelRotation(partialTick);
        renderState.bodyPitch = entity.getBodyPitch(partialTick);
        renderState.bodyRoll = entity.getBodyRoll(partialTick);
        renderState.suspensionBob = entity.getSuspensionBob(partialTick);
        renderState.headlightsOn = entity.isHeadlightsOn();
        // Steering is the only value read without partialTick, so it steps once per tick instead
        // of blending between ticks.
        renderState.steeringAngle = entity.getFrontSteering();
        renderState.flSuspOffset = entity.getFrontLeftSuspension(partialTick);
        renderState.frSuspOffset = entity.getFrontRightSuspension(partialTick);
        renderState.rlSuspOffset = entity.getRearLeftSuspension(partialTick);
        renderState.rrSuspOffset = entity.getRearRightSuspension(partialTick);
    }

    @Override
    public Identifier getTextureLocation(QuadCartRenderState renderState) {
        return TEXTURE;
    }

    @Override
    protected int getBlockLightLevel(QuadCartEntity entity, BlockPos blockPos) {
        // Returning the maximum block light of 15 lights the cart model fully, even in the dark,
        // while the headlights are on.
        if (entity.isHeadlightsOn()) {
            return 15;
        }
        return super.getBlockLightLevel(entity, blockPos);
    }
}
