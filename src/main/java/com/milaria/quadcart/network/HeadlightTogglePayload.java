/*
 * Client-to-server request to flip a QuadCart's headlights, carrying one entity id as a
 * variable-length int under jnky_quadcart:headlight_toggle. The server flips its current state
 * rather than taking a value, so each handled packet toggles once.
 */
package com.milaria.quadcart.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record HeadlightTogglePayload(int entityId) implements CustomPacketPayload {
    public static final Type<HeadlightTogglePayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("jnky_quadcart", "headlight_toggle"));

    public static final StreamCodec<FriendlyByteBuf, HeadlightTogglePayload> CODEC =
            StreamCodec.of(
                    (buf, value) -> buf.writeVarInt(value.entityId),
                    buf -> new HeadlightTogglePayload(buf.readVarInt())
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
