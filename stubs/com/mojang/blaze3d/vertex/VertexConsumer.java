// Stand-in for the host class of this name (Minecraft 26.1): takes the vertices of drawn cubes.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);
}
