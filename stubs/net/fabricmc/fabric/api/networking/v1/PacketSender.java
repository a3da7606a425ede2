// Stand-in for the host class of this name (Fabric API): sends packets to a player; the mod sends none.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
