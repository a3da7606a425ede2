// Stand-in for the host class of this name (Minecraft 26.1): records each submitted model with its order, render type and light.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;

public class SubmitNodeCollector implements OrderedSubmitNodeCollector {
    public record Submission(EntityModel<?> model, RenderType renderType, int order, int packedLight) {}

    private final List<Submission> submissions = new ArrayList<>();

    public OrderedSubmitNodeCollector order(int order) {
        return new OrderedSubmitNodeCollector() {
            @Override
            public <S extends EntityRenderState> void submitModel(EntityModel<? super S> model, S state, PoseStack poseStack,
                    RenderType renderType, int packedLight, int packedOverlay, int outlineColor,
                    ModelFeatureRenderer.CrumblingOverlay crumblingOverlay) {
                // Only the model, render type, order and light are kept; the pose stack, overlay,
                // outline colour and crumbling overlay are dropped, while the game's collector
                // queues them for drawing.
                submissions.add(new Submission(model, renderType, order, packedLight));
            }
        };
    }

    @Override
    public <S extends EntityRenderState> void submitModel(EntityModel<? super S> model, S state, PoseStack poseStack,
            RenderType renderType, int packedLight, int packedOverlay, int outlineColor,
            ModelFeatureRenderer.CrumblingOverlay crumblingOverlay) {
        order(0).submitModel(model, state, poseStack, renderType, packedLight, packedOverlay, outlineColor, crumblingOverlay);
    }

    public List<Submission> submissions() {
        return submissions;
    }
}
