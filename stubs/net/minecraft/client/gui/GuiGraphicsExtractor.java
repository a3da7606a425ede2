// Stand-in for the host class of this name (Minecraft 26.1): records each fill and text call of a frame, in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphicsExtractor {
    /** One call: text is null for a fill. */
    public record Draw(String text, int x0, int y0, int x1, int y1, int color) {}

    private final List<Draw> draws = new ArrayList<>();

    public void fill(int x0, int y0, int x1, int y1, int color) {
        draws.add(new Draw(null, x0, y0, x1, y1, color));
    }

    public void text(Font font, String text, int x, int y, int color) {
        draws.add(new Draw(text, x, y, x + font.width(text), y + 9, color));
    }

    public List<Draw> draws() {
        return draws;
    }

    public List<String> texts() {
        return draws.stream().filter(draw -> draw.text() != null).map(Draw::text).toList();
    }
}
