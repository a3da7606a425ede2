// Stand-in for the host class of this name (Minecraft 26.1): a player on the server; Shift while riding dismounts.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.WrittenBookContent;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    @Override
    public void tick() {
        super.tick();
        if (isShiftKeyDown() && isPassenger()) {
            stopRiding();
        }
    }

    /** A written book opens on this player's client, which then shows its pages. */
    @Override
    public void openItemGui(ItemStack stack, InteractionHand hand) {
        WrittenBookContent content = stack.get(DataComponents.WRITTEN_BOOK_CONTENT);
        Minecraft client = Minecraft.getInstance();
        if (content != null && client.player != null && client.player.getUUID().equals(getUUID())) {
            client.setScreen(new BookViewScreen(content));
        }
    }
}
