// Stand-in for the host class of this name (Minecraft 26.1): the client, and the loop of the integrated game around it.
package net.minecraft.client;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.blaze3d.platform.Window;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.lwjgl.glfw.GLFW;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer player;
    public final Level level;
    public Screen screen;
    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    private final Window window = new Window(427, 240);
    private final SoundManager soundManager = new SoundManager();
    private final MinecraftServer server;
    private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();
    private UUID localPlayerId;

    /** The server and client levels share one block store. */
    private Minecraft() {
        Map<BlockPos, BlockState> blocks = new HashMap<>();
        this.server = new MinecraftServer(blocks);
        this.level = new Level(true, blocks);
    }

    /** Loads the mod (once per process, as the real loader) and starts a new game on a flat stone floor. */
    public static Minecraft start() {
        FabricLoaderImpl.load();
        instance = new Minecraft();
        return instance;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    /** The server's player behind this client's own player. */
    public ServerPlayer getServerPlayer() {
        return (ServerPlayer) server.overworld().getEntity(localPlayerId);
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    /** A player joins the server; the first to join plays on this client. */
    public ServerPlayer join() {
        ServerPlayer joined = server.join();
        if (localPlayerId == null) {
            localPlayerId = joined.getUUID();
        }
        copyToClient();
        return joined;
    }

    /** One game tick: the client's, then the server's, then the server's entities are copied to the client. */
    public void tick() {
        for (ClientTickEvents.StartTick listener : ClientTickEvents.START_CLIENT_TICK.listeners()) {
            listener.onStartTick(this);
        }
        if (player != null) {
            handleInput();
        }
        level.tickEntities();
        soundManager.tick();
        server.tickServer();
        copyToClient();
    }

    public void runTicks(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }

    /** W/S/A/D and Space drive the local player; its zza, xxa and sneaking reach its server player. */
    private void handleInput() {
        player.zza = axis(GLFW.GLFW_KEY_W, GLFW.GLFW_KEY_S);
        player.xxa = axis(GLFW.GLFW_KEY_A, GLFW.GLFW_KEY_D);
        player.setJumping(window.isKeyDown(GLFW.GLFW_KEY_SPACE));
        player.setShiftKeyDown(window.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT));
        ServerPlayer serverPlayer = getServerPlayer();
        serverPlayer.zza = player.zza;
        serverPlayer.xxa = player.xxa;
        serverPlayer.setShiftKeyDown(player.isShiftKeyDown());
    }

    private float axis(int positiveKey, int negativeKey) {
        return (window.isKeyDown(positiveKey) ? 1.0F : 0.0F) - (window.isKeyDown(negativeKey) ? 1.0F : 0.0F);
    }

    /** Holds a key down; an open screen receives the press. */
    public void pressKey(int key) {
        window.setKeyDown(key, true);
        if (screen != null) {
            screen.keyPressed(new KeyEvent(key, 0, 0));
        }
    }

    public void releaseKey(int key) {
        window.setKeyDown(key, false);
    }

    /** A left click at GUI coordinates, handed to an open screen. */
    public void click(double x, double y) {
        if (screen != null) {
            screen.mouseClicked(new MouseButtonEvent(x, y, 0), false);
        }
    }

    /** Right-click on an entity: on its client copy, then on the server's entity. */
    public InteractionResult interact(Entity target, InteractionHand hand) {
        level.getEntity(target.getId()).interact(player, hand);
        return server.overworld().getEntity(target.getId()).interact(getServerPlayer(), hand);
    }

    /** Right-click in the air, on the client and then on the server. */
    public InteractionResult useItem(InteractionHand hand) {
        player.getItemInHand(hand).getItem().use(level, player, hand);
        ServerPlayer serverPlayer = getServerPlayer();
        return serverPlayer.getItemInHand(hand).getItem().use(serverPlayer.level(), serverPlayer, hand);
    }

    /** Right-click on a block, on the client and then on the server. */
    public InteractionResult useItemOn(BlockPos pos, InteractionHand hand) {
        player.getItemInHand(hand).getItem().useOn(new UseOnContext(player, hand, pos));
        ServerPlayer serverPlayer = getServerPlayer();
        return serverPlayer.getItemInHand(hand).getItem().useOn(new UseOnContext(serverPlayer, hand, pos));
    }

    /** A bare-handed hit, which the server deals. */
    public boolean attack(Entity target) {
        ServerLevel serverLevel = server.overworld();
        return serverLevel.getEntity(target.getId()).hurtServer(serverLevel, new DamageSource("player", getServerPlayer()), 1.0F);
    }

    /** One frame of the HUD, with the open screen over it. */
    public GuiGraphicsExtractor extractFrame(int mouseX, int mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        gui.extractRenderState(graphics, DeltaTracker.ONE);
        if (screen != null) {
            screen.extractRenderState(graphics, mouseX, mouseY, 1.0F);
        }
        return graphics;
    }

    public EntityRenderer<?, ?> getEntityRenderer(EntityType<?> type) {
        return renderers.computeIfAbsent(type, EntityRenderers::create);
    }

    /** New copies (same id and UUID), position, rotation, synced data and riders follow the server; removed ones go. */
    private void copyToClient() {
        ServerLevel serverLevel = server.overworld();
        for (Entity source : serverLevel.getEntities()) {
            Entity copy = level.getEntity(source.getId());
            if (copy == null) {
                copy = source instanceof Player ? new LocalPlayer(level) : source.getType().create(level);
                copy.setId(source.getId());
                copy.setUUID(source.getUUID());
                level.addFreshEntity(copy);
                if (source.getUUID().equals(localPlayerId)) {
                    player = (LocalPlayer) copy;
                }
            }
            copy.setPos(source.position());
            copy.setYRot(source.getYRot());
            copy.setXRot(source.getXRot());
            copy.getEntityData().assignValues(source.getEntityData());
        }
        for (Entity copy : List.copyOf(level.getEntities())) {
            Entity source = serverLevel.getEntity(copy.getId());
            if (source == null) {
                copy.remove(Entity.RemovalReason.DISCARDED);
            } else if (copy.isPassenger() && (source.getVehicle() == null || source.getVehicle().getId() != copy.getVehicle().getId())) {
                copy.stopRiding();
            }
        }
        for (Entity vehicle : serverLevel.getEntities()) {
            for (Entity passenger : vehicle.getPassengers()) {
                level.getEntity(passenger.getId()).startRiding(level.getEntity(vehicle.getId()), true);
            }
        }
    }
}
