/*
 * Builds the cart's mesh and poses it each frame from a QuadCartRenderState. createLayerDefinition
 * lays out a root part holding one body made of many boxes, four wheels made by addWheelCubes,
 * and, under the body, headlight bezels plus four glow parts, on a 128 by 128 texture; the
 * constructor then looks those parts up by the same names. setupAnim turns the root over, spins
 * and steers the wheels, tilts and bobs the body, and shows the glow parts only while headlights
 * are on. renderGlowParts lets a renderer draw just the four glow parts with its own buffer, light
 * and overlay.
 */
package com.milaria.quadcart.client.model;

import com.milaria.quadcart.client.renderer.QuadCartRenderState;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

@SuppressWarnings("null")
public class QuadCartModel extends EntityModel<QuadCartRenderState> {
    /**
     * Parent of the body and all four wheels, so the pose setupAnim gives it moves the whole cart.
     */
    private final ModelPart vehicleRoot;
    private final ModelPart body;
    private final ModelPart frontLeftWheel;
    private final ModelPart frontRightWheel;
    private final ModelPart rearLeftWheel;
    private final ModelPart rearRightWheel;
    private final ModelPart leftHeadlight;
    private final ModelPart rightHeadlight;
    private final ModelPart leftHeadlightGlow;
    private final ModelPart rightHeadlightGlow;
    private final ModelPart leftTaillightGlow;
    private final ModelPart rightTaillightGlow;

    /**
     * Each name passed to getChild must match a name used in createLayerDefinition, and the light
     * parts are looked up under body, not the root, because that is where they are added.
     */
    public QuadCartModel(ModelPart root) {
        super(root);
        this.vehicleRoot = root.getChild("jnky_quadcart_root");
        this.body = this.vehicleRoot.getChild("body");
        this.frontLeftWheel = this.vehicleRoot.getChild("front_left_wheel");
        this.frontRightWheel = this.vehicleRoot.getChild("front_right_wheel");
        this.rearLeftWheel = this.vehicleRoot.getChild("rear_left_wheel");
        this.rearRightWheel = this.vehicleRoot.getChild("rear_right_wheel");
        this.leftHeadlight = this.body.getChild("left_headlight");
        this.rightHeadlight = this.body.getChild("right_headlight");
        this.leftHeadlightGlow = this.body.getChild("left_headlight_glow");
        this.rightHeadlightGlow = this.body.getChild("right_headlight_glow");
        this.leftTaillightGlow = this.body.getChild("left_taillight_glow");
        this.rightTaillightGlow = this.body.getChild("right_taillight_glow");
    }

    public static LayerDefinition createLayerDefinition() {
        MeshDefinition mesh = new MeshDefinition();
        // An empty root part with no boxes, used only as the pivot that setupAnim flips and
        // raises.
        PartDefinition root = mesh.getRoot().addOrReplaceChild("jnky_quadcart_root", CubeListBuilder.create(),
                PartPose.ZERO);
        // Body boxes are given in the root's unflipped frame; negative z is the front, where the
        // grill, front bumper and headlights sit, and positive z is the rear, with the seat back
        // and taillights.
        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create()
                // Bottom plate
                .texOffs(0, 0).addBox(-6.0F, 3.0F, -14.0F, 12.0F, 2.0F, 30.0F)
                // Chamfered front chassis
                .texOffs(0, 0).addBox(-5.0F, 5.0F, -4.0F, 10.0F, 3.0F, 15.0F)
                .texOffs(32, 0).addBox(-5.0F, 7.0F, -15.0F, 10.0F, 3.0F, 9.0F)
                // Hood trim
                .texOffs(32, 32).addBox(-1.0F, 10.05F, -12.5F, 2.0F, 0.4F, 4.0F)
                .texOffs(32, 32).addBox(-3.0F, 10.05F, -10.8F, 6.0F, 0.4F, 0.6F)
                // Grill, bumpers and light housings
                .texOffs(32, 32).addBox(-5.5F, 4.5F, -16.0F, 11.0F, 3.5F, 2.0F)
                .texOffs(48, 32).addBox(-7.0F, 3.0F, -17.0F, 14.0F, 2.0F, 1.5F)
                .texOffs(48, 32).addBox(-7.0F, 3.0F, 16.0F, 14.0F, 2.0F, 1.5F)
                .texOffs(32, 16).addBox(-4.7F, 5.7F, -17.1F, 2.3F, 1.9F, 0.5F)
                .texOffs(32, 16).addBox(2.4F, 5.7F, -17.1F, 2.3F, 1.9F, 0.5F)
                .texOffs(16, 16).addBox(-7.5F, 6.0F, 15.0F, 1.7F, 2.0F, 1.5F)
                .texOffs(16, 16).addBox(5.8F, 6.0F, 15.0F, 1.7F, 2.0F, 1.5F)
                // Front fenders
                .texOffs(48, 32).addBox(-12.4F, 8.0F, -13.6F, 4.9F, 2.0F, 7.2F)
                .texOffs(48, 32).addBox(7.5F,  8.0F, -13.6F, 4.9F, 2.0F, 7.2F)
                // Back fender details
                .texOffs(48, 32).addBox(-12.8F, 8.0F, 8.4F, 5.3F, 3.0F, 7.2F)
                .texOffs(48, 32).addBox(7.5F,  8.0F, 8.4F, 5.3F, 3.0F, 7.2F)
                // Side-body panels
                .texOffs(48, 32).addBox(-9.0F, 5.0F, -13.0F, 2.0F, 2.0F, 28.0F)
                .texOffs(48, 32).addBox(7.0F, 5.0F, -13.0F, 2.0F, 2.0F, 28.0F)
                // Top trim pucks for side panels
                .texOffs(48, 16).addBox(-9.2F, 4.5F, -7.0F, 0.5F, 1.0F, 15.0F)
                .texOffs(48, 16).addBox(8.7F, 4.5F, -7.0F, 0.5F, 1.0F, 15.0F)
                // Front buffer plate
                .texOffs(0, 55).addBox(-7.0F, 5.0F, -14.0F, 14.0F, 7.0F, 2.0F)
                // Center console column
                .texOffs(0, 32).addBox(-4.5F, 8.0F, -2.0F, 9.0F, 3.0F, 12.0F)
                .texOffs(0, 32).addBox(-4.0F, 10.8F, -3.2F, 8.0F, 1.3F, 2.4F)
                // Seat columns and foot wells
                .texOffs(0, 32).addBox(-4.8F, 10.0F, 8.0F, 9.6F, 6.0F, 2.0F)
                .texOffs(16, 32).addBox(-6.0F, 8.0F, 1.0F, 1.0F, 7.0F, 9.0F)
                .texOffs(16, 32).addBox(5.0F, 8.0F, 1.0F, 1.0F, 7.0F, 9.0F)
                // Steering column
                .texOffs(0, 0).addBox(-0.8F, 9.5F, -7.4F, 1.6F, 6.0F, 1.4F)
                // Handlebar with grips
                .texOffs(48, 32).addBox(-7.0F, 15.0F, -8.3F, 14.0F, 1.0F, 1.3F)
                .texOffs(48, 0).addBox(-9.0F, 14.6F, -8.6F, 2.2F, 1.8F, 1.9F)
                .texOffs(48, 0).addBox(6.8F, 14.6F, -8.6F, 2.2F, 1.8F, 1.9F)
                .texOffs(32, 0).addBox(-1.8F, 13.0F, -8.0F, 3.6F, 2.3F, 1.4F)
                // Seat platform and seat back
                .texOffs(48, 32).addBox(-6.0F, 8.0F, 11.0F, 12.0F, 2.0F, 6.0F)
                .texOffs(16, 32).addBox(-7.0F, 10.0F, 10.5F, 1.2F, 5.0F, 7.0F)
                .texOffs(16, 32).addBox(5.8F, 10.0F, 10.5F, 1.2F, 5.0F, 7.0F)
                .texOffs(16, 32).addBox(-6.0F, 13.0F, 16.5F, 12.0F, 2.0F, 1.2F)
                // Hood handles
                .texOffs(0, 16).addBox(6.5F, 5.2F, 9.0F, 1.7F, 1.5F, 6.0F), PartPose.ZERO);

        // Wheels sit symmetric about x at plus and minus 15.2 and share y 3.1; fronts at z -10 and
        // rears at z 12 give a 22-unit wheelbase and a 30.4-unit track between hub centres.
        addWheelCubes(root, "front_left_wheel", -15.2F, 3.1F, -10.0F);
        addWheelCubes(root, "front_right_wheel", 15.2F, 3.1F, -10.0F);
        addWheelCubes(root, "rear_left_wheel", -15.2F, 3.1F, 12.0F);
        addWheelCubes(root, "rear_right_wheel", 15.2F, 3.1F, 12.0F);

        // Headlight bezels
        body.addOrReplaceChild("left_headlight", CubeListBuilder.create()
                .texOffs(56, 48).addBox(-3.5F, 6.0F, -17.5F, 2.0F, 2.0F, 1.0F), PartPose.ZERO);
        body.addOrReplaceChild("right_headlight", CubeListBuilder.create()
                .texOffs(56, 48).addBox(1.5F, 6.0F, -17.5F, 2.0F, 2.0F, 1.0F), PartPose.ZERO);

        // Warm headlight lens glows (optional)
        body.addOrReplaceChild("left_headlight_glow", CubeListBuilder.create()
                .texOffs(56, 52).addBox(-4.0F, 5.5F, -18.0F, 3.0F, 3.0F, 1.5F), PartPose.ZERO);
        // Each glow box encloses its bezel, 3 by 3 starting at z -18 against the bezel's 2 by 2
        // starting at z -17.5, so it covers the bezel face when shown.
        body.addOrReplaceChild("right_headlight_glow", CubeListBuilder.create()
                .texOffs(56, 52).addBox(1.0F, 5.5F, -18.0F, 3.0F, 3.0F, 1.5F), PartPose.ZERO);

        // Taillight glows (optional)
        body.addOrReplaceChild("left_taillight_glow", CubeListBuilder.create()
                .texOffs(0, 56).addBox(-8.0F, 5.5F, 16.0F, 2.5F, 3.0F, 1.5F), PartPose.ZERO);
        // Taillight glows sit at the rear corners from z 16 and, like the headlight glows, are
        // separate parts so setupAnim can hide them.
        body.addOrReplaceChild("right_taillight_glow", CubeListBuilder.create()
                .texOffs(0, 56).addBox(5.5F, 5.5F, 16.0F, 2.5F, 3.0F, 1.5F), PartPose.ZERO);

        // Texture size that every texOffs above and in addWheelCubes is measured against.
        return LayerDefinition.create(mesh, 128, 128);
    }

    /**
     * Every wheel box is centred on the part's origin and the part is placed at the hub with
     * PartPose.offset, so xRot spins the wheel about its own axle and yRot steers it about a
     * vertical line through the hub. Three overlapping rim boxes, one 14.4 square and two 17.6 by
     * 10.5 crosses, give a rounded profile reaching 8.8 from the hub, and the side bands reach out
     * to 9.3.
     */
    private static void addWheelCubes(PartDefinition root, String name, float x, float y, float z) {
        root.addOrReplaceChild(name, CubeListBuilder.create()
                // Main outer rim
                .texOffs(64, 0).addBox(-5.4F, -7.2F, -7.2F, 10.8F, 14.4F, 14.4F)
                .texOffs(64, 0).addBox(-5.6F, -8.8F, -5.25F, 11.2F, 17.6F, 10.5F)
                .texOffs(64, 0).addBox(-5.6F, -5.25F, -8.8F, 11.2F, 10.5F, 17.6F)
                // Stepped side bands
                .texOffs(64, 0).addBox(-6.0F, -9.3F, -3.3F, 12.0F, 1.3F, 6.6F)
                .texOffs(64, 0).addBox(-6.0F, 7.9F, -3.3F, 12.0F, 1.3F, 6.6F)
                .texOffs(64, 0).addBox(-6.0F, -3.3F, -9.3F, 12.0F, 6.6F, 1.3F)
                .texOffs(64, 0).addBox(-6.0F, -3.3F, 7.9F, 12.0F, 6.6F, 1.3F)
                // Rim details near tread boundary
                .texOffs(64, 0).addBox(-6.05F, -7.9F, -6.8F, 12.1F, 1.2F, 2.9F)
                .texOffs(64, 0).addBox(-6.05F, -7.9F, 3.9F, 12.1F, 1.2F, 2.9F)
                .texOffs(64, 0).addBox(-6.05F, 6.7F, -6.8F, 12.1F, 1.2F, 2.9F)
                .texOffs(64, 0).addBox(-6.05F, 6.7F, 3.9F, 12.1F, 1.2F, 2.9F)
                // Inner hub
                .texOffs(64, 32).addBox(-6.1F, -3.4F, -3.4F, 12.2F, 6.8F, 6.8F)
                // Small center nub
                .texOffs(64, 32).addBox(-6.3F, -1.1F, -1.1F, 12.6F, 2.2F, 2.2F), PartPose.offset(x, y, z));
    }

    @Override
    public void setupAnim(QuadCartRenderState state) {
        // Runs the parent setup first so the assignments below decide the final pose.
        super.setupAnim(state);

        // A half turn about z maps each point (x, y) to (-x, -y), turning the whole mesh over and
        // swapping its left and right sides; y of 15.5 then sets the root's height.
        this.vehicleRoot.zRot = (float) Math.PI;
        this.vehicleRoot.y = 15.5F;

        // All four wheels roll by the same negated wheelRotation, which keeps them in step.
        this.frontLeftWheel.xRot = -state.wheelRotation;
        this.frontRightWheel.xRot = -state.wheelRotation;
        this.rearLeftWheel.xRot = -state.wheelRotation;
        this.rearRightWheel.xRot = -state.wheelRotation;

        // Only the front wheels steer; the rears are reset to zero each frame so no steering angle
        // is left on them.
        this.frontLeftWheel.yRot = -state.steeringAngle;
        this.frontRightWheel.yRot = -state.steeringAngle;
        this.rearLeftWheel.yRot = 0.0F;
        this.rearRightWheel.yRot = 0.0F;

        // Pitch is damped to 45 percent, so a bodyPitch of 0.2 radians tilts the body by 0.09;
        // roll is applied in full, and the bob offset is negated along y within the flipped root's
        // frame.
        this.body.xRot = -state.bodyPitch * 0.45F;
        this.body.zRot = state.bodyRoll;
        this.body.y = -state.suspensionBob;

        // Taillight glows follow the same flag as the headlight glows, while the bezels stay
        // visible at all times.
        this.leftHeadlightGlow.visible = state.headlightsOn;
        this.rightHeadlightGlow.visible = state.headlightsOn;
        this.leftTaillightGlow.visible = state.headlightsOn;
        this.rightTaillightGlow.visible = state.headlightsOn;
    }

    /**
     * Draws only the four glow parts with the caller's buffer, light and overlay; ModelPart.render
     * skips a part whose visible flag setupAnim has cleared, so this draws nothing while
     * headlights are off.
     */
    public void renderGlowParts(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) {
        this.leftHeadlightGlow.render(poseStack, buffer, packedLight, packedOverlay);
        this.rightHeadlightGlow.render(poseStack, buffer, packedLight, packedOverlay);
        this.leftTaillightGlow.render(poseStack, buffer, packedLight, packedOverlay);
        this.rightTaillightGlow.render(poseStack, buffer, packedLight, packedOverlay);
    }
}
