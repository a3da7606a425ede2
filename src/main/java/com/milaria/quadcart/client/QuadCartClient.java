/*
 * Drives the client side of the cart: it registers the cart's model layer and renderer, then at
 * the start of every client tick it first keeps one engine sound in step with whether the local
 * player rides a cart, then reads raw key states. G opens the guidebook; while the player drives a
 * cart, Tab, U and Space become boost, headlight and charged-jump packets, with boost and
 * headlights also applied to the local cart at once. The was*Down fields hold last tick's key
 * states so each action fires on a press edge, and spaceHoldTicks carries the jump charge between
 * ticks.
 */
package com.milaria.quadcart.client;

import static com.milaria.quadcart.QuadCartMod.MOD_ID;

import com.milaria.quadcart.client.model.QuadCartModelLayers;
import com.milaria.quadcart.client.renderer.QuadCartRenderer;
import com.milaria.quadcart.client.screen.GuidebookScreen;
import com.milaria.quadcart.client.sounds.QuadCartSoundInstance;
import com.milaria.quadcart.entity.QuadCartEntity;
import com.milaria.quadcart.network.BoostPayload;
import com.milaria.quadcart.network.HeadlightTogglePayload;
import com.milaria.quadcart.network.JumpPayload;
import com.milaria.quadcart.registry.ModEntityTypes;
import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

import org.lwjgl.glfw.GLFW;

@SuppressWarnings("null")
public class QuadCartClient implements ClientModInitializer {
    private static final String KEY_CATEGORY = "key.categories." + MOD_ID;

    /**
     * The one engine sound this client owns; it is replaced once it has stopped and cleared when
     * the player leaves the cart.
     */
    private QuadCartSoundInstance engineSound;
    private boolean wasTabDown;
    private boolean wasUDown;
    private boolean wasSpaceDown;
    private boolean wasGDown;
    /**
     * Ticks Space has been held while driving, capped at JumpPayload.MAX_CHARGE_TICKS and zeroed
     * on release or when driving stops.
     */
    private int spaceHoldTicks;

    @Override
    public void onInitializeClient() {
        QuadCartModelLayers.registerModelLayers();
        EntityRenderers.register(ModEntityTypes.QUADCART, QuadCartRenderer::new);
        registerStartClientTick();
    }

    /**
     * Registers a tick listener built as a dynamic proxy for StartTick: the handler acts only on
     * onStartTick, running the engine sound step before the keybinds, and returns null for every
     * other method. A failed class lookup is rethrown as IllegalStateException, so client start
     * fails rather than running without the handler.
     */
    private void registerStartClientTick() {
        try {
            Class<?> tickClass = Class.forName("net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents$StartTick");
            java.lang.reflect.InvocationHandler handler = (proxy, method, args) -> {
                if ("onStartTick".equals(method.getName())) {
                    handleEngineSound();
                    handleKeybinds();
                }
                return null;
            };

            Object listener = java.lang.reflect.Proxy.newProxyInstance(
                    tickClass.getClassLoader(),
                    new Class<?>[]{tickClass},
                    handler
            );
            ClientTickEvents.START_CLIENT_TICK.register((ClientTickEvents.StartTick) listener);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Unable to register QuadCart client tick handler", exception);
        }
    }

    private void handleKeybinds() {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;

        if (player != null) {
            // G opens the guidebook screen on the tick it goes down, and only when no screen is open.
            boolean guidePressedNow = InputConstants.isKeyDown(minecraft.getWindow(), GLFW.GLFW_KEY_G);
            if (guidePressedNow && !wasGDown && minecraft.screen == null) {
                minecraft.setScreen(new GuidebookScreen());
            }
            wasGDown = guidePressedNow;

            // Only the controlling passenger sends inputs, and only while no screen is open, so
            // typing into a screen drives nothing. Other riders of the same cart send nothing.
            if (player.getVehicle() instanceof QuadCartEntity cart && cart.isVehicle()
                    && cart.getControllingPassenger() == player && minecraft.screen == null) {
                boolean boostPressedNow = InputConstants.isKeyDown(minecraft.getWindow(), GLFW.GLFW_KEY_TAB);
                boolean lightsPressedNow = InputConstants.isKeyDown(minecraft.getWindow(), GLFW.GLFW_KEY_U);
                boolean jumpPressedNow = InputConstants.isKeyDown(minecraft.getWindow(), GLFW.GLFW_KEY_SPACE);

                // Boost fires once per Tab press and only while the local cart reports no
                // cooldown; the cart is boosted locally at once as well as being sent the payload.
                if (boostPressedNow && !wasTabDown && cart.getBoostCooldown() == 0) {
                    ClientPlayNetworking.send(new BoostPayload(cart.getId()));
                    cart.activateBoost();
                }

                // Each U press sends one toggle and flips the local headlight flag, so holding U
                // does not flicker the lights.
                if (lightsPressedNow && !wasUDown) {
                    ClientPlayNetworking.send(new HeadlightTogglePayload(cart.getId()));
                    cart.setHeadlightsOn(!cart.isHeadlightsOn());
                }

                // Jump charges while Space is held and is sent on the first tick after release:
                // holding for 3 ticks counts 1, 2, 3, then the release tick sends charge 3 and
                // resets, while a hold longer than the cap sends the cap. The value sent is never
                // below 1.
                if (jumpPressedNow) {
                    spaceHoldTicks = Math.min(spaceHoldTicks + 1, JumpPayload.MAX_CHARGE_TICKS);
                } else if (wasSpaceDown) {
                    ClientPlayNetworking.send(new JumpPayload(cart.getId(), Math.max(1, spaceHoldTicks)));
                    spaceHoldTicks = 0;
                } else {
                    spaceHoldTicks = 0;
                }

                // Stored only after all three checks, so each check compares against last tick's
                // state.
                wasTabDown = boostPressedNow;
                wasUDown = lightsPressedNow;
                wasSpaceDown = jumpPressedNow;
            } else {
                // Cleared when not driving or a screen is open, so releasing a key after
                // dismounting or in a screen sends nothing.
                wasTabDown = false;
                wasUDown = false;
                wasSpaceDown = false;
                spaceHoldTicks = 0;
            }
        }
    }

    private void handleEngineSound() {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;

        if (player != null) {
            Entity vehicle = player.getVehicle();
            // Sound plays while the player's vehicle is a QuadCartEntity with passengers, whoever
            // is controlling it.
            boolean shouldPlay = vehicle instanceof QuadCartEntity cart && cart.isVehicle();

            if (shouldPlay) {
                // A new instance is made only when none exists or the old one has stopped, so one
                // engine sound plays at a time.
                if (engineSound == null || engineSound.isStopped()) {
                    engineSound = new QuadCartSoundInstance((QuadCartEntity) vehicle, RandomSource.create());
                    minecraft.getSoundManager().play(engineSound);
                }
            } else if (engineSound != null && !engineSound.isStopped()) {
                engineSound.stopEngineSound();
                engineSound = null;
            }
        }
    }
}
