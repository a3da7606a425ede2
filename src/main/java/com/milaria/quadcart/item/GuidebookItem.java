/*
 * Defines a book item that, when used on the server, writes a fixed ten-page field manual into its
 * own written-book content and opens the book screen. createBookContent builds the pages again on
 * every use, so any text already stored on the stack is replaced. The tooltip adds two fixed hint
 * lines.
 */
package com.milaria.quadcart.item;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.Filterable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.level.Level;

public class GuidebookItem extends Item {
    /**
     * Author name written into each generated book.
     */
    private static final String AUTHOR = "Acme QuadCart";
    /**
     * Generation 0 marks the book as an original rather than a copy.
     */
    private static final int GENERATION_ORIGINAL = 0;

    public GuidebookItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack guidebook = player.getItemInHand(hand);
        // Content is written only on the server. The client leaves the stack untouched.
        if (!level.isClientSide()) {
            // Setting the component before openItemGui means the screen shows these pages even
            // when the stack had no content or older text.
            guidebook.set(DataComponents.WRITTEN_BOOK_CONTENT, createBookContent());
            player.openItemGui(guidebook, hand);
        }
        // CONSUME is returned on both sides, so the use counts as handled whether or not a screen
        // opened.
        return InteractionResult.CONSUME;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
            Consumer<Component> text, TooltipFlag tooltipFlag) {
        // These are literal strings rather than translation keys, so they read the same in every
        // language.
        text.accept(Component.literal("Right-click for the current field guide"));
        text.accept(Component.literal("1 rider + 2 animals | fuel | owner controller"));
    }

    /**
     * Builds a new component each call: title, author, generation, ten pages, and a trailing false
     * for the resolved flag.
     */
    private static WrittenBookContent createBookContent() {
        return new WrittenBookContent(
                Filterable.passThrough("Field Manual"),
                AUTHOR,
                GENERATION_ORIGINAL,
                List.of(
                        page("""
                                Acme QuadCart

                                A low-slung wheeled raft for land and water travel.

                                One rider drives. Two animal passengers can ride behind.

                                The first rider claims the cart and links a controller.
                                """),
                        page("""
                                Crafting

                                QuadCart:

                                C  R  C
                                I  M  I
                                L  F  L

                                C Copper, R Redstone
                                I Iron, M Minecart
                                L Leather, F Furnace
                                """),
                        page("""
                                Controller

                                Quad Controller:

                                I  R  I
                                L  B  L
                                I  R  I

                                B = Stone Button

                                Craft another if the old controller is lost.
                                """),
                        page("""
                                Ownership

                                The first player who rides an unowned QuadCart claims it.

                                The first open controller in that player's inventory links to that cart.

                                Other players cannot take the owned cart.
                                """),
                        page("""
                                Fuel

                                Right-click the cart with a Coal Cell to refuel.

                                One Coal Cell fills 50%.
                                Two fill the tank.

                                The dashboard shows fuel and fuel drains while driving.
                                """),
                        page("""
                                Driving

                                W / S drive forward and reverse.
                                A / D steer.

                                Speed ramps through six gear-like stages: slow launch, then full top speed.

                                Reverse spins wheels backward.
                                """),
                        page("""
                                Boost

                                Press Tab while driving to boost.

                                Boost is horizontal speed only now. It no longer jumps the cart upward.

                                It still uses fuel and has a cooldown.
                                """),
                        page("""
                                Animals

                                Sneak-right-click the cart to load nearby animals.

                                Up to two animals can ride with one player driver.

                                Horses, cows, and other animals use the same rear seats.
                                """),
                        page("""
                                Lights & Repair

                                Press U while driving to toggle headlights.

                                Right-click with an iron ingot to repair.

                                The cart sits lower so the wheels meet the ground.
                                """),
                        page("""
                                Quick Reference

                                W/S: drive
                                A/D: steer
                                Shift: dismount
                                Sneak-click: load animals
                                Tab: boost
                                U: headlights
                                Coal Cell: fuel
                                Iron Ingot: repair
                                """)
                ),
                false
        );
    }

    /**
     * stripIndent drops the whitespace shared by every line, and trim removes the final newline
     * each text block ends with, so a page begins and ends on its text. passThrough keeps no
     * separate filtered version.
     */
    private static Filterable<Component> page(String text) {
        return Filterable.passThrough(Component.literal(text.stripIndent().trim()));
    }
}
