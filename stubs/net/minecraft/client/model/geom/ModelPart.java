// Stand-in for the host class of this name (Minecraft 26.1): a baked model part with its cubes, children and pose.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public final class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private final PartPose initialPose;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children, PartPose initialPose) {
        this.cubes = cubes;
        this.children = children;
        this.initialPose = initialPose;
        resetPose();
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** Back to the baked pose, this part and all below it. */
    public void resetPose() {
        x = initialPose.x();
        y = initialPose.y();
        z = initialPose.z();
        xRot = initialPose.xRot();
        yRot = initialPose.yRot();
        zRot = initialPose.zRot();
        children.values().forEach(ModelPart::resetPose);
    }

    /** Hands the corners of each cube, moved by this part's offset, to the buffer; hidden parts draw nothing. */
    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) {
        if (!visible) return;
        for (Cube cube : cubes) {
            for (int corner = 0; corner < 8; corner++) {
                buffer.addVertex(x + cube.x() + (corner & 1) * cube.width(), y + cube.y() + (corner >> 1 & 1) * cube.height(),
                        z + cube.z() + (corner >> 2 & 1) * cube.depth());
            }
        }
        for (ModelPart child : children.values()) {
            child.render(poseStack, buffer, packedLight, packedOverlay);
        }
    }

    public record Cube(int u, int v, float x, float y, float z, float width, float height, float depth) {
    }
}
