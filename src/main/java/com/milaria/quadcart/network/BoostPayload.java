/*
 * Client-to-server boost request carrying one entity id, sent as a variable-length int under
 * jnky_quadcart:boost. ModNetworking registers its type and codec and decides whether the boost
 * happens.
 */
package com.milaria.quadcart.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record BoostPayload(int entityId) implements CustomPacketPayload {
    public static final Type<BoostPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("jnky_quadcart", "boost"));

    public static final StreamCodec<FriendlyByteBuf, BoostPayload> CODEC =
            StreamCodec.of(
                    (buf, value) -> buf.writeVarInt(value.entityId),
                    buf -> new BoostPayload(buf.readVarInt())
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
