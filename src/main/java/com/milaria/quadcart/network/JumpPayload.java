/*
 * Client-to-server jump request carrying the entity id and how many ticks the jump was charged.
 * The server clamps the charge to 0..MAX_CHARGE_TICKS before queueing it.
 */
package com.milaria.quadcart.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record JumpPayload(int entityId, int chargeTicks) implements CustomPacketPayload {

    public static final int MAX_CHARGE_TICKS = 15;

    public static final Type<JumpPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("jnky_quadcart", "jump"));

    public static final StreamCodec<FriendlyByteBuf, JumpPayload> CODEC =
            StreamCodec.of(
                    (buf, payload) -> {
                        // The encoder writes the id first and then the charge, and the decoder
                        // reads in the same order. Swapping either side would mix up the two
                        // values.
                        buf.writeVarInt(payload.entityId);
                        buf.writeVarInt(payload.chargeTicks);
                    },
                    buf -> new JumpPayload(buf.readVarInt(), buf.readVarInt())
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
