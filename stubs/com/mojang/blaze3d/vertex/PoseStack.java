// Stand-in for the host class of this name (Minecraft 26.1): the transform stack; the plain host keeps no transforms.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
