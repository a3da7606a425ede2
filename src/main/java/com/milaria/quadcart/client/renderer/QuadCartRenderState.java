/*
 * Holds the per-frame quad cart values that QuadCartRenderer copies from the entity; the model
 * animates from the motion fields and the glow layer reads headlightsOn.
 */
package com.milaria.quadcart.client.renderer;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class QuadCartRenderState extends LivingEntityRenderState {

    public float wheelRotation;
    public float bodyPitch;
    public float bodyRoll;
    public float suspensionBob;
    public boolean headlightsOn;
    public float steeringAngle;
    public float flSuspOffset; // front-left suspension
    public float frSuspOffset; // front-right suspension
    public float rlSuspOffset; // rear-left suspension
    public float rrSuspOffset; // rear-right suspension
}
