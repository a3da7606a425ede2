// Stand-in for the host class of this name (Minecraft 26.1): what a renderer reads of an entity for one frame.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public boolean isInvisible;
    public int outlineColor;
    public int lightCoords;
}
