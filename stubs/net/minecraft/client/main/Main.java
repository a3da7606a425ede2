// Stand-in for the host class of this name (Minecraft 26.1): the launcher; loads the mod, a player joins, a second of ticks, the chat.
package net.minecraft.client.main;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class Main {
    private Main() {}

    public static void main(String[] args) {
        Minecraft game = Minecraft.start();
        ServerPlayer player = game.join();
        game.runTicks(20);
        for (Component line : player.getMessages()) {
            System.out.println("[CHAT] " + line.getString().replaceAll("§.", ""));
        }
    }
}
