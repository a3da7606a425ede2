// Stand-in for the host class of this name (Minecraft 26.1): holds the block-breaking overlay type; none is drawn here.
package net.minecraft.client.renderer.feature;

public final class ModelFeatureRenderer {
    private ModelFeatureRenderer() {}

    public interface CrumblingOverlay {
    }
}
