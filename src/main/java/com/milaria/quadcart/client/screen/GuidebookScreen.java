/*
 * Shows a two-page book screen of fixed text pages about the quad cart. Each frame,
 * `extractRenderState` animates the book opening over about a quarter second and then draws the
 * current spread of pages, their icon cards, a page label and the navigation arrows. Mouse clicks
 * on the arrows and arrow-style keys move `currentSpread` between 0 and `getMaxSpread`. The click
 * hit boxes repeat the positions used to draw the arrows, so changing one place means changing the
 * other.
 */
package com.milaria.quadcart.client.screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class GuidebookScreen extends Screen {

    /**
     * The whole book is 332 by 196 pixels; PAGE_W sets the width of the underline drawn under each
     * page title.
     */
    private static final int BOOK_W = 332;
    private static final int BOOK_H = 196;
    private static final int PAGE_W = 138;

    /**
     * Colors are ARGB ints, with the alpha byte first.
     */
    private static final int OVERLAY = 0x77777700;
    private static final int SHADOW = 0x66000000;
    private static final int COVER = 0xFF7A5C36;
    private static final int PAGE = 0xFFF2D5B4;
    private static final int FOLD = 0xFF5C3E20;
    private static final int TITLE = 0xFFB5A66F;
    private static final int DIVIDER = 0xFFC88F22;
    private static final int BODY = 0xFF2A2A12;
    private static final int MUTED = 0xFF4E3E20;
    private static final int CARD = 0xFFE8C883;

    /**
     * In each page array, the first string is the title and the rest are body lines; an empty
     * string adds a small vertical gap instead of a line.
     */
    private static final String[][] PAGES = {
        {
            "JNKY QuadCart",
            "A three-seat quad vehicle",
            "for land and water travel.",
            "",
            "Drive it, fuel it, repair it,",
            "load animals, and store it",
            "with the controller.",
            "",
            "This guide lists only what",
            "the QuadCart actually does."
        },
        {
            "Crafting",
            "C R C",
            "I M I",
            "L F L",
            "",
            "C = Copper Ingot",
            "R = Redstone Dust",
            "I = Iron Ingot",
            "M = Minecart",
            "L = Leather",
            "F = Furnace",
            "",
            "Result: JNKY QuadCart"
        },
        {
            "Driving",
            "Place: right-click ground",
            "Mount: right-click cart",
            "Dismount: Sneak / Shift",
            "",
            "W/S = forward / reverse",
            "A/D = steer",
            "Space tap = hop",
            "Hold Space = higher hop",
            "Tab = boost",
            "U = headlights"
        },
        {
            "Controller",
            "The controller links to",
            "the cart you claim.",
            "",
            "Right-click controller:",
            "store or recall cart.",
            "",
            "If anything is riding,",
            "storage ejects riders",
            "before removing cart.",
            "",
            "Only the owner can store it."
        },
        {
            "Passengers",
            "Seats: driver plus two.",
            "",
            "Shift-right-click cart",
            "to load nearby animals.",
            "",
            "Mobs and animals sit in",
            "the passenger spots.",
            "",
            "Use a lead to leash it."
        },
        {
            "Fuel",
            "Coal Cell recipe:",
            "- C -",
            "- R -",
            "- C -",
            "",
            "C = Coal",
            "R = Redstone Dust",
            "",
            "One Coal Cell = 50% fuel.",
            "Right-click cart with",
            "Coal Cell to refuel."
        },
        {
            "Repair & Lights",
            "Hold iron ingot and",
            "right-click damaged cart",
            "to repair it.",
            "",
            "One ingot repairs 5 HP",
            "and is consumed.",
            "",
            "Press U while driving",
            "to toggle headlights."
        },
        {
            "Quick Reference",
            "W/S = drive",
            "A/D = steer",
            "Shift = dismount",
            "Space = hop",
            "Tab = boost",
            "U = headlights",
            "",
            "Coal Cell = fuel",
            "Iron ingot = repair",
            "Controller = store / recall",
            "Shift-right-click = animals"
        }
    };

    /**
     * Index of the visible two-page spread; spread n shows pages 2n and 2n+1.
     */
    private int currentSpread = 0;
    /**
     * Set when the screen is created and used as the start time of the opening animation.
     */
    private final long openedAt = System.currentTimeMillis();

    public GuidebookScreen() {
        super(Component.literal("JNKY QuadCart Guide"));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(extractor, mouseX, mouseY, partialTick);
        extractor.fill(0, 0, this.width, this.height, OVERLAY);

        // Progress runs from 0 to 1 over 240 ms and is clamped so it stays at 1 afterwards.
        float openProgress = Math.min(1.0F, Math.max(0.0F, (System.currentTimeMillis() - openedAt) / 240.0F));
        // A quadratic ease-out; for example, at 120 ms the progress is 0.5 and eased is 1 - 0.25 =
        // 0.75.
        float eased = 1.0F - (1.0F - openProgress) * (1.0F - openProgress);
        int bookTop = (this.height - BOOK_H) / 2;
        // This is half the drawn width; it grows to 332 * 0.5 = 166 once fully open and never
        // drops below 4, so a thin book shows from the first frame.
        int visibleW = Math.max(4, (int) (BOOK_W * 0.5F * eased));
        int left = this.width / 2 - visibleW;
        int right = this.width / 2 + visibleW;
        int center = this.width / 2;

        // The shadow extends 6 pixels past each side and reaches 8 pixels below the book.
        extractor.fill(left - 6, bookTop + 6, right + 6, bookTop + BOOK_H + 8, SHADOW);
        extractor.fill(left, bookTop, center, bookTop + BOOK_H, COVER);
        extractor.fill(center, bookTop, right, bookTop + BOOK_H, COVER);
        extractor.fill(left + 3, bookTop + 3, center - 2, bookTop + BOOK_H - 3, PAGE);
        extractor.fill(center + 2, bookTop + 3, right - 3, bookTop + BOOK_H - 3, PAGE);
        extractor.fill(center - 2, bookTop + 2, center + 2, bookTop + BOOK_H - 2, FOLD);

        // Eased passes 0.94 when progress is about 0.755, roughly 181 ms in, so the text appears
        // just before the book is fully open.
        if (eased > 0.94F) {
            int page = currentSpread * 2;
            renderPage(extractor, page, left + 14, bookTop + 16);
            renderPage(extractor, page + 1, center + 14, bookTop + 16);
            renderPageLabel(extractor, this.width / 2, bookTop + BOOK_H - 18);
            renderButtons(extractor, mouseX, mouseY, left, right, bookTop);
        } else {
            String text = "Opening guidebook...";
            extractor.text(this.font, text, this.width / 2 - this.font.width(text) / 2, bookTop + BOOK_H / 2 - 4, DIVIDER);
        }
    }

    private void renderPage(GuiGraphicsExtractor extractor, int pageIndex, int x, int y) {
        // This is reached only for the right page of the last spread when PAGES has an odd length;
        // that page then shows a placeholder.
        if (pageIndex >= PAGES.length) {
            renderTitle(extractor, "Notes", x, y);
            extractor.text(this.font, "More pages coming soon.", x, y + 28, BODY);
            return;
        }

        String[] lines = PAGES[pageIndex];
        renderTitle(extractor, lines[0], x, y);
        // Body text starts 22 pixels below the title, clear of the divider drawn at y + 13.
        int lineY = y + 22;

        for (int i = 1; i < lines.length; i++) {
            String line = lines[i];
            // Blank lines advance 6 pixels instead of the normal 9-pixel line height.
            if (line.isEmpty()) {
                lineY += 6;
                continue;
            }

            extractor.text(this.font, line, x, lineY, BODY);
            lineY += 9;
        }

        // The page index doubles as the icon type, so each page position gets its own icon and
        // label.
        renderPageIconCard(extractor, pageIndex, x, y + 150);
    }

    private void renderTitle(GuiGraphicsExtractor extractor, String title, int x, int y) {
        extractor.text(this.font, title, x, y, TITLE);
        extractor.fill(x, y + 13, x + PAGE_W, y + 14, DIVIDER);
    }

    private void renderPageIconCard(GuiGraphicsExtractor extractor, int iconType, int x, int y) {
        extractor.fill(x, y, x + 55, y + 28, COVER);
        extractor.fill(x + 2, y + 2, x + 53, y + 26, CARD);
        renderTinyIcon(extractor, iconType, x + 6, y + 6);
        extractor.text(this.font, iconLabel(iconType), x + 24, y + 10, MUTED);
    }

    /**
     * The cases follow the page order in PAGES; page 0 and any other index fall back to "Quad".
     */
    private String iconLabel(int iconType) {
        return switch (iconType) {
            case 1 -> "Recipe";
            case 2 -> "Drive";
            case 3 -> "Remote";
            case 4 -> "Seats";
            case 5 -> "Fuel";
            case 6 -> "Repair";
            case 7 -> "Keys";
            default -> "Quad";
        };
    }

    private void renderTinyIcon(GuiGraphicsExtractor extractor, int iconType, int x, int y) {
        int ink = BODY;
        int accent = TITLE;
        switch (iconType) {
            case 1 -> {
                extractor.fill(x + 3, y, x + 13, y + 16, ink);
                extractor.fill(x + 5, y + 3, x + 11, y + 5, PAGE);
                extractor.fill(x + 5, y + 7, x + 11, y + 9, PAGE);
                extractor.fill(x + 5, y + 11, x + 11, y + 13, PAGE);
            }
            // Pages 2 and 7 share the same cross-shaped icon.
            case 2, 7 -> {
                extractor.fill(x + 7, y, x + 9, y + 16, ink);
                extractor.fill(x, y + 7, x + 16, y + 9, ink);
                extractor.fill(x + 1, y + 1, x + 5, y + 5, ink);
                extractor.fill(x + 11, y + 11, x + 15, y + 15, ink);
            }
            case 3 -> {
                extractor.fill(x + 2, y + 2, x + 14, y + 14, ink);
                extractor.fill(x + 5, y + 5, x + 11, y + 11, CARD);
                extractor.fill(x + 7, y + 7, x + 9, y + 9, accent);
            }
            case 4 -> {
                extractor.fill(x + 2, y + 2, x + 14, y + 6, ink);
                extractor.fill(x + 5, y + 6, x + 11, y + 14, ink);
                extractor.fill(x + 3, y + 14, x + 6, y + 16, ink);
                extractor.fill(x + 10, y + 14, x + 13, y + 16, ink);
            }
            case 5 -> {
                extractor.fill(x + 4, y + 1, x + 12, y + 15, ink);
                extractor.fill(x + 6, y, x + 10, y + 2, ink);
                extractor.fill(x + 6, y + 4, x + 10, y + 11, PAGE);
            }
            case 6 -> {
                extractor.fill(x + 7, y, x + 9, y + 16, ink);
                extractor.fill(x, y + 7, x + 16, y + 9, ink);
                extractor.fill(x + 12, y + 1, x + 15, y + 4, accent);
            }
            default -> {
                extractor.fill(x + 2, y + 6, x + 14, y + 11, ink);
                extractor.fill(x + 4, y + 3, x + 12, y + 6, ink);
                extractor.fill(x + 3, y + 12, x + 6, y + 16, ink);
                extractor.fill(x + 10, y + 12, x + 13, y + 16, ink);
                extractor.fill(x + 13, y + 7, x + 16, y + 9, PAGE);
                extractor.fill(x, y + 8, x + 2, y + 10, accent);
            }
        }
    }

    private void renderPageLabel(GuiGraphicsExtractor extractor, int centerX, int y) {
        // Page numbers here are 1-based; for spread 3, left is 7 and right is min(8, 8) = 8,
        // giving "7 - 8 / 8". With an odd page count, the last spread collapses to a single
        // number.
        int left = currentSpread * 2 + 1;
        int right = Math.min(left + 1, PAGES.length);
        String text = left == right ? left + " / " + PAGES.length : left + " - " + right + " / " + PAGES.length;
        extractor.text(this.font, text, centerX - this.font.width(text) / 2, y, FOLD);
    }

    private void renderButtons(GuiGraphicsExtractor extractor, int mouseX, int mouseY, int bookLeft, int bookRight, int bookTop) {
        // Each arrow is drawn only while there is a spread to move to in its direction.
        if (currentSpread > 0) {
            renderButton(extractor, "<", bookLeft + 16, bookTop + BOOK_H - 26, mouseX, mouseY);
        }

        if (currentSpread < getMaxSpread()) {
            renderButton(extractor, ">", bookRight - 38, bookTop + BOOK_H - 26, mouseX, mouseY);
        }
    }

    private void renderButton(GuiGraphicsExtractor extractor, String label, int x, int y, int mouseX, int mouseY) {
        // The 22 by 18 hover box must match the hit box that mouseClicked checks at the same
        // position.
        boolean hovered = isMouseOver(mouseX, mouseY, x, y, 22, 18);
        int border = hovered ? TITLE : COVER;
        int fill = hovered ? 0xFFEE3EE3 : CARD;
        extractor.fill(x, y, x + 22, y + 18, border);
        extractor.fill(x + 2, y + 2, x + 20, y + 16, fill);
        extractor.text(this.font, label, x + 8, y + 5, FOLD);
    }

    /**
     * The right and bottom edges are exclusive, so a 22-pixel-wide box covers x through x + 21.
     */
    private boolean isMouseOver(int mouseX, int mouseY, int x, int y, int width, int height) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    private int getMaxSpread() {
        // With 8 pages this is (8 - 1) / 2 = 3, so spreads 0 to 3 cover pages 0 to 7.
        return (PAGES.length - 1) / 2;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (event.button() == 0) {
            int center = this.width / 2;
            int bookTop = (this.height - BOOK_H) / 2;
            // The fully open bounds are used here; they equal the drawn left and right only once
            // eased reaches 1.
            int bookLeft = center - BOOK_W / 2;
            int bookRight = center + BOOK_W / 2;
            // The double event coordinates are truncated to ints to match the integer button
            // rectangles.
            int mouseX = (int) event.x();
            int mouseY = (int) event.y();

            // The bounds checks mirror those in renderButtons, so a click counts only on an arrow
            // that is currently shown.
            if (currentSpread > 0 && isMouseOver(mouseX, mouseY, bookLeft + 16, bookTop + BOOK_H - 26, 22, 18)) {
                currentSpread--;
                return true;
            }

            if (currentSpread < getMaxSpread() && isMouseOver(mouseX, mouseY, bookRight - 38, bookTop + BOOK_H - 26, 22, 18)) {
                currentSpread++;
                return true;
            }
        }

        // Other buttons, or clicks outside the arrows, fall through to the default Screen
        // handling.
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        int key = event.key();
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            this.onClose();
            return true;
        }

        // Right arrow, keypad Enter and Space each move forward one spread, but only while not on
        // the last spread.
        if ((key == GLFW.GLFW_KEY_RIGHT || key == GLFW.GLFW_KEY_KP_ENTER || key == GLFW.GLFW_KEY_SPACE) && currentSpread < getMaxSpread()) {
            currentSpread++;
            return true;
        }

        // Left arrow or key code 339 move back one spread while not on the first.
        if ((key == GLFW.GLFW_KEY_LEFT || key == 339) && currentSpread > 0) {
            currentSpread--;
            return true;
        }

        // Keys that are not handled here, or that cannot move further, go to the default Screen
        // handling.
        return super.keyPressed(event);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while the guide is open.
        return false;
    }
}
