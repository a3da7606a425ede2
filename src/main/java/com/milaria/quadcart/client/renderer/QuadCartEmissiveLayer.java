/*
 * Draws a second, glowing pass of the quad cart model with a separate glow texture while the
 * headlights are on. The base renderer adds it as a layer and fills the render state it reads.
 * `submit` reuses the parent model and that same state, and `renderType` chooses how the glow
 * texture is blended.
 */
package com.milaria.quadcart.client.renderer;

import com.milaria.quadcart.client.model.QuadCartModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.OrderedSubmitNodeCollector;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;

public class QuadCartEmissiveLayer extends EyesLayer<QuadCartRenderState, QuadCartModel> {

    private static final Identifier GLOW_TEXTURE = Identifier.fromNamespaceAndPath(
        "jnky_quadcart", "textures/entity/jnky_quadcart_texture_glow.png"
    );

    public QuadCartEmissiveLayer(QuadCartRenderer renderer) {
        super(renderer);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int packedLight,
                       QuadCartRenderState renderState, float yRot, float xRot) {
        // Nothing is drawn while the headlights are off or the entity is invisible, so the glow
        // never shows on its own.
        if (!renderState.headlightsOn || renderState.isInvisible) {
            return;
        }

        // The model is submitted through the ordered collector at order 1 rather than through the
        // collector passed in.
        OrderedSubmitNodeCollector orderedCollector = submitNodeCollector.order(1);
        RenderType glowRenderType = this.renderType();

        orderedCollector.submitModel(
            this.getParentModel(),
            renderState,
            poseStack,
            glowRenderType,
            packedLight,
            OverlayTexture.NO_OVERLAY,
            renderState.outlineColor,
            (ModelFeatureRenderer.CrumblingOverlay) null
        );
    }

    @Override
    public RenderType renderType() {
        // An emissive translucent type lets the glow texture keep its alpha, so only its opaque
        // texels appear to shine over the base model.
        return RenderTypes.entityTranslucentEmissive(GLOW_TEXTURE);
    }
}
