/*
 * Checks the client side of riding through the same simulated game: key presses that send boost,
 * lights and jump, jump charge counted from held ticks, the single looping engine sound, the
 * dashboard that replaces mount hearts, fuel bar widths and colours, the renderer's poses and glow
 * pass, wheel angle wrapping and the guidebook screen. Helpers read started and playing sounds
 * from the sound manager and pick filled rectangles out of an extracted frame by colour.
 */
package com.milaria.quadcart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.milaria.quadcart.client.model.QuadCartModel;
import com.milaria.quadcart.client.renderer.QuadCartRenderState;
import com.milaria.quadcart.client.screen.GuidebookScreen;
import com.milaria.quadcart.client.sounds.QuadCartSoundInstance;
import com.milaria.quadcart.entity.QuadCartEntity;
import com.milaria.quadcart.registry.ModEntityTypes;
import com.milaria.quadcart.registry.ModSounds;

import java.util.List;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ClientJobsTest extends GameTest {
    /**
     * The colour of the fuel bar's background track, excluded so that only the filled part of the
     * bar is compared.
     */
    private static final int BAR_TRACK = 0x44000000;

    private List<SoundEvent> started() {
        return game.getSoundManager().getStarted().stream().map(AbstractSoundInstance::getSound).toList();
    }

    /**
     * Returns null once no engine instance is playing, which the engine-sound test uses to see
     * that it has ended.
     */
    private QuadCartSoundInstance engine() {
        return game.getSoundManager().getPlaying().stream().filter(QuadCartSoundInstance.class::isInstance)
                .map(QuadCartSoundInstance.class::cast).findFirst().orElse(null);
    }

    /**
     * Keeps only non-text draws whose colour matches one of those given; hearts are counted this
     * way.
     */
    private List<GuiGraphicsExtractor.Draw> fills(GuiGraphicsExtractor frame, int... colors) {
        return frame.draws().stream().filter(draw -> draw.text() == null)
                .filter(draw -> java.util.Arrays.stream(colors).anyMatch(color -> color == draw.color())).toList();
    }

    /**
     * Holding TAB for 30 ticks sends only one boost (20 fuel). U toggles the lights once per
     * press. The tick between the two U presses releases the key, so the second press counts as
     * new.
     */
    @Test
    void drivingKeysSendBoostLightsAndJumpOnceEachPress() {
        QuadCartEntity cart = boardFueledCart();
        holdKey(GLFW.GLFW_KEY_TAB, 30);
        assertEquals(4780, cart.getFuelTicks(), "one boost for one press");

        holdKey(GLFW.GLFW_KEY_U, 3);
        assertTrue(cart.isHeadlightsOn());
        game.tick();
        holdKey(GLFW.GLFW_KEY_U, 1);
        assertFalse(cart.isHeadlightsOn());

        // No jump happens while space is held; the 0.40 tap jump shows up on the tick after
        // release.
        holdKey(GLFW.GLFW_KEY_SPACE, 3);
        assertEquals(0.0, cart.getDeltaMovement().y);
        game.tick();
        assertEquals(0.40, cart.getDeltaMovement().y, 1.0E-9);

        game.runTicks(30);
        // G opens the guidebook, so U and space go to the screen, not the cart, until ESCAPE
        // closes it.
        holdKey(GLFW.GLFW_KEY_G, 1);
        holdKey(GLFW.GLFW_KEY_U, 1);
        holdKey(GLFW.GLFW_KEY_SPACE, 3);
        game.tick();
        assertFalse(cart.isHeadlightsOn(), "keys typed into an open screen");
        assertEquals(0.0, cart.getDeltaMovement().y);
        holdKey(GLFW.GLFW_KEY_ESCAPE, 1);
        holdKey(GLFW.GLFW_KEY_U, 1);
        assertTrue(cart.isHeadlightsOn(), "keys drive again once the screen is closed");
    }

    /**
     * The jump switches from the tap velocity of 0.40 to the charged velocity of 0.566 between 5
     * and 6 held ticks, and 40 ticks give the same result as 6. The 30 ticks after each jump let
     * the cart land before the next one.
     */
    @Test
    void spaceChargeCountsHeldTicksUpToFifteen() {
        QuadCartEntity cart = boardFueledCart();
        int[] held = {1, 5, 6, 40};
        double[] velocities = {0.40, 0.40, 0.566, 0.566};
        for (int i = 0; i < held.length; i++) {
            holdKey(GLFW.GLFW_KEY_SPACE, held[i]);
            game.tick();
            assertEquals(velocities[i], cart.getDeltaMovement().y, 1.0E-9, held[i] + " ticks held");
            game.runTicks(30);
        }
    }

    /**
     * Boarding plays the start sound and one looping engine instance. Throttle must more than
     * double its volume and raise its pitch by over 0.2 without starting a second instance. After
     * a shift dismount, the stop sound plays, and the same instance keeps playing for at least 10
     * ticks, then is stopped by 25.
     */
    @Test
    void ridingRunsOneEngineSoundThatFollowsSpeedAndFadesAfterLeaving() {
        boardFueledCart();
        game.tick();
        assertTrue(started().contains(ModSounds.QUADCART_ENGINE_START));
        QuadCartSoundInstance engine = engine();
        assertTrue(engine.isLooping());
        game.runTicks(20);
        float idleVolume = engine.getVolume();
        float idlePitch = engine.getPitch();

        holdKey(GLFW.GLFW_KEY_W, 40);
        assertTrue(engine.getVolume() > idleVolume * 2, engine.getVolume() + " vs " + idleVolume);
        assertTrue(engine.getPitch() > idlePitch + 0.2f);
        assertEquals(1, game.getSoundManager().getStarted().stream().filter(QuadCartSoundInstance.class::isInstance).count());

        holdKey(GLFW.GLFW_KEY_LEFT_SHIFT, 1);
        game.tick();
        assertFalse(game.player.isPassenger());
        assertTrue(started().contains(ModSounds.QUADCART_ENGINE_STOP));
        game.runTicks(10);
        assertSame(engine, engine());
        game.runTicks(15);
        assertTrue(engine.isStopped());
        assertNull(engine());
    }

    /**
     * Riding a cow still draws 10 heart fills. Riding the cart draws no hearts but shows the fuel,
     * the coordinates and the TAB hint. A full tank draws a green bar 104 wide, from x 314 to 418
     * and y 20 to 24. While boosting, the hint is replaced by BOOST.
     */
    @Test
    void dashboardReplacesTheCartsHeartsWithFuelCoordsAndBoostHint() {
        Cow cow = EntityType.COW.create(level);
        level.addFreshEntity(cow);
        player.startRiding(cow);
        game.tick();
        assertEquals(10, fills(game.extractFrame(0, 0), Gui.HEART_COLOR, Gui.EMPTY_HEART_COLOR).size());
        player.stopRiding();

        boardFueledCart();
        GuiGraphicsExtractor frame = game.extractFrame(0, 0);
        assertTrue(fills(frame, Gui.HEART_COLOR, Gui.EMPTY_HEART_COLOR).isEmpty());
        assertEquals(List.of("FUEL 100%", "1 / 1 / 3", "[TAB] boost"), frame.texts());
        assertEquals(List.of(new GuiGraphicsExtractor.Draw(null, 314, 20, 418, 24, 0xFF55FF55)), fills(frame, 0xFF55FF55));

        game.pressKey(GLFW.GLFW_KEY_TAB);
        game.tick();
        assertEquals("BOOST", game.extractFrame(0, 0).texts().get(2));
    }

    /**
     * Each row holds the fuel, the expected bar width and colour, where colour 0 means no filled
     * bar. The widths fit fuel × 104 / 4800, truncated: 2448 gives 53.04, drawn as 53. The colour
     * is green above half a tank, yellow from 50% down to 26% (1248 ticks), and red at 25% (1200
     * ticks). At 48 and 0 ticks only the track is drawn.
     */
    @Test
    void fuelBarColourFollowsThePercentThresholds() {
        QuadCartEntity cart = boardFueledCart();
        int[][] fuelWidthColour = {{2448, 53, 0xFF55FF55}, {2400, 52, 0xFFFFFF55}, {1248, 27, 0xFFFFFF55},
            {1200, 26, 0xFFFF5555}, {48, 1, 0}, {0, 0, 0}};
        for (int[] row : fuelWidthColour) {
            cart.modifyFuel(row[0] - cart.getFuelTicks());
            game.tick();
            GuiGraphicsExtractor frame = game.extractFrame(0, 0);
            List<GuiGraphicsExtractor.Draw> bar = frame.draws().stream()
                    .filter(draw -> draw.text() == null && draw.y0() == 20 && draw.color() != BAR_TRACK).toList();
            if (row[2] == 0) {
                assertTrue(bar.isEmpty(), "only the track at " + row[0]);
            } else {
                assertEquals(List.of(new GuiGraphicsExtractor.Draw(null, 314, 20, 314 + row[1], 24, row[2])), bar);
            }
        }
    }

    /**
     * The front wheel's yaw is the negative of the steering angle, while the rear wheels do not
     * steer and spin by the negative of the wheel rotation. The shift and mask read the
     * block-light nibble of the packed light: 0 for the base pass, and 15 for the emissive glow
     * pass at order 1, which appears only while the lights are on. The model parts read after the
     * second render come from the model returned by the first, and an invisible cart submits
     * nothing.
     */
    @Test
    void rendererDrawsTheCartWithGlowOnlyWhileLightsAreOn() {
        QuadCartEntity cart = boardFueledCart();
        game.pressKey(GLFW.GLFW_KEY_W);
        holdKey(GLFW.GLFW_KEY_A, 10);
        Entity copy = game.level.getEntity(cart.getId());
        var renderer = game.getEntityRenderer(ModEntityTypes.QUADCART);

        SubmitNodeCollector dark = new SubmitNodeCollector();
        QuadCartRenderState state = (QuadCartRenderState) renderer.render(copy, 1.0f, dark);
        QuadCartModel model = (QuadCartModel) dark.submissions().get(0).model();
        ModelPart root = model.root().getChild("jnky_quadcart_root");
        assertTrue(state.wheelRotation != 0.0f);
        assertTrue(state.steeringAngle < -0.1f, "A steers left");
        assertEquals(-state.steeringAngle, root.getChild("front_left_wheel").yRot);
        assertEquals(0.0f, root.getChild("rear_right_wheel").yRot);
        assertEquals(-state.wheelRotation, root.getChild("rear_right_wheel").xRot);
        assertFalse(root.getChild("body").getChild("left_headlight_glow").visible);
        assertEquals(1, dark.submissions().size());
        assertEquals("textures/entity/jnky_quadcart_texture.png", dark.submissions().get(0).renderType().texture().path());
        assertEquals(0, dark.submissions().get(0).packedLight() >> 4 & 15);

        holdKey(GLFW.GLFW_KEY_U, 1);
        game.tick();
        SubmitNodeCollector lit = new SubmitNodeCollector();
        renderer.render(copy, 1.0f, lit);
        assertTrue(root.getChild("body").getChild("right_taillight_glow").visible);
        assertEquals(2, lit.submissions().size());
        SubmitNodeCollector.Submission glow = lit.submissions().get(1);
        assertEquals(1, glow.order());
        assertEquals("entity_translucent_emissive", glow.renderType().name());
        assertEquals("textures/entity/jnky_quadcart_texture_glow.png", glow.renderType().texture().path());
        assertEquals(15, glow.packedLight() >> 4 & 15);

        copy.setInvisible(true);
        SubmitNodeCollector hidden = new SubmitNodeCollector();
        renderer.render(copy, 1.0f, hidden);
        assertTrue(hidden.submissions().isEmpty());
    }

    /**
     * Java's % keeps the sign of the dividend, so adding 2π and taking the remainder again maps
     * the half-tick change into [0, 2π). A change under 1 radian there means the wheel moved
     * forward even when its angle wrapped. The final check is two turns of a wheel with radius
     * 0.53125: 4π × 0.53125 ≈ 6.68 blocks.
     */
    @Test
    void wheelsKeepSpinningForwardWhereTheirAngleWraps() {
        QuadCartEntity cart = boardFueledCart();
        Entity copy = game.level.getEntity(cart.getId());
        var renderer = game.getEntityRenderer(ModEntityTypes.QUADCART);
        double startZ = copy.getZ();
        game.pressKey(GLFW.GLFW_KEY_W);
        for (int tick = 0; tick < 40; tick++) {
            game.tick();
            float from = ((QuadCartRenderState) renderer.render(copy, 0.0f, new SubmitNodeCollector())).wheelRotation;
            float half = ((QuadCartRenderState) renderer.render(copy, 0.5f, new SubmitNodeCollector())).wheelRotation;
            double ahead = ((half - from) % (2 * Math.PI) + 2 * Math.PI) % (2 * Math.PI);
            assertTrue(ahead < 1.0, "tick " + tick + ": half a tick turns the wheel " + ahead + " rad forward");
        }
        assertTrue(copy.getZ() - startZ > 4 * Math.PI * 0.53125, "the wheels turned at least twice");
    }

    /**
     * G shows a loading message first, and a second G keeps the same screen. The sleep is
     * wall-clock time for the pages to appear. Eight pages show two at a time, so there are four
     * spreads. RIGHT, SPACE, a click on the right half and RIGHT again make four forward steps,
     * but the screen stops at 7 - 8 and hides >. LEFT and a click on the left half then step back
     * two spreads, to 3 - 4.
     */
    @Test
    void gOpensTheGuidebookScreenWhichPagesWithinItsBounds() throws InterruptedException {
        holdKey(GLFW.GLFW_KEY_G, 1);
        GuidebookScreen screen = (GuidebookScreen) game.screen;
        assertTrue(game.extractFrame(0, 0).texts().contains("Opening guidebook..."));
        holdKey(GLFW.GLFW_KEY_G, 1);
        assertSame(screen, game.screen);

        Thread.sleep(260);
        List<String> first = game.extractFrame(0, 0).texts();
        assertTrue(first.containsAll(List.of("JNKY QuadCart", "Crafting", "1 - 2 / 8", ">")));
        assertFalse(first.contains("<"));

        game.pressKey(GLFW.GLFW_KEY_RIGHT);
        game.pressKey(GLFW.GLFW_KEY_SPACE);
        game.click(350, 200);
        game.pressKey(GLFW.GLFW_KEY_RIGHT);
        List<String> last = game.extractFrame(0, 0).texts();
        assertTrue(last.containsAll(List.of("Repair & Lights", "Quick Reference", "7 - 8 / 8", "<")));
        assertFalse(last.contains(">"));

        game.pressKey(GLFW.GLFW_KEY_LEFT);
        game.click(70, 200);
        assertTrue(game.extractFrame(0, 0).texts().contains("3 - 4 / 8"));

        game.pressKey(GLFW.GLFW_KEY_ESCAPE);
        assertNull(game.screen);
    }
}
