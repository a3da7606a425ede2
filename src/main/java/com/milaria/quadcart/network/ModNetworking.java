/*
 * Wires the three QuadCart control packets into the server. initialize registers their serverbound
 * types and codecs, then attaches one global receiver per type. Every receiver queues its work on
 * the server executor. It drops the packet unless the sender is riding a QuadCartEntity as its
 * controlling passenger, so passengers and players on foot cannot act on the vehicle.
 */
package com.milaria.quadcart.network;

import com.milaria.quadcart.QuadCartMod;
import com.milaria.quadcart.entity.QuadCartEntity;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class ModNetworking {

    private ModNetworking() {}

    public static void registerC2SPayloads() {
        PayloadTypeRegistry.serverboundPlay().register(BoostPayload.TYPE, BoostPayload.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(HeadlightTogglePayload.TYPE, HeadlightTogglePayload.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(JumpPayload.TYPE, JumpPayload.CODEC);
    }

    public static void registerServerReceivers() {
        ServerPlayNetworking.registerGlobalReceiver(BoostPayload.TYPE, (payload, context) -> {
            context.server().execute(() -> {
                ServerPlayer player = context.player();
                if (player == null) {
                    return;
                }
                if (!(player.getVehicle() instanceof QuadCartEntity entity)) {
                    return;
                }
                // Only the driver may act; a second rider is ignored.
                if (entity.getControllingPassenger() != player) {
                    return;
                }

                // Boost needs at least BOOST_START_COST fuel, and the cost is taken after
                // activation. With too little fuel the player gets a chat message instead.
                if (entity.getFuelTicks() >= QuadCartEntity.BOOST_START_COST) {
                    entity.activateBoost();
                    entity.modifyFuel(-QuadCartEntity.BOOST_START_COST);
                } else {
                    player.sendSystemMessage(Component.literal("QuadCart needs fuel"));
                }
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(HeadlightTogglePayload.TYPE, (payload, context) -> {
            context.server().execute(() -> {
                ServerPlayer player = context.player();
                if (player == null) {
                    return;
                }
                if (!(player.getVehicle() instanceof QuadCartEntity entity)) {
                    return;
                }
                if (entity.getControllingPassenger() != player) {
                    return;
                }
                // The toggle reads the server's own state, so the client only asks and never sets
                // a value.
                entity.setHeadlightsOn(!entity.isHeadlightsOn());
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(JumpPayload.TYPE, (payload, context) -> {
            context.server().execute(() -> {
                ServerPlayer player = context.player();
                if (player == null) {
                    return;
                }
                if (!(player.getVehicle() instanceof QuadCartEntity entity)) {
                    return;
                }
                if (entity.getControllingPassenger() != player) {
                    return;
                }
                // Jump also requires the packet's entity id to match the vehicle the player is
                // riding.
                if (entity.getId() != payload.entityId()) {
                    return;
                }

                // Clamps the charge into 0..15: a request of 40 becomes 15, and -3 becomes 0.
                int chargeTicks = Math.max(0, Math.min(payload.chargeTicks(), JumpPayload.MAX_CHARGE_TICKS));
                entity.queueJump(chargeTicks);
            });
        });
    }

    public static void initialize() {
        // Types are registered before their receivers are attached.
        registerC2SPayloads();
        registerServerReceivers();
        QuadCartMod.LOGGER.info("JNKY QuadCart networking initialized.");
    }
}
