// Stand-in for the host class of this name (Minecraft 26.1): shows the pages of a written book.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.WrittenBookContent;

public class BookViewScreen extends Screen {
    private final List<String> pages;

    public BookViewScreen(WrittenBookContent content) {
        super(Component.literal(content.title().raw()));
        this.pages = content.pages().stream().map(page -> page.raw().getString()).toList();
    }

    public List<String> getPages() {
        return pages;
    }
}
