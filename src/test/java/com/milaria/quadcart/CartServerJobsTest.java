/*
 * Exercises the cart's server-side rules end to end through the shared simulated game, level and
 * player: placing, claiming and controller linking, refuelling and repair, animal seating,
 * headlights, driving physics, boost and jump payloads, storing and recalling through the
 * controller, saving and damage. Each test drives input with key presses, item use and entity
 * interaction, then checks entity state, the newest chat line and the custom-data tags written
 * onto controller stacks. The ground block sits at y = -1, so carts at rest have y = 0, and a
 * freshly placed cart starts at (0.5, 0, 3.5) facing +z.
 */
package com.milaria.quadcart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.milaria.quadcart.entity.QuadCartEntity;
import com.milaria.quadcart.network.BoostPayload;
import com.milaria.quadcart.network.JumpPayload;
import com.milaria.quadcart.registry.ModEntityTypes;
import com.milaria.quadcart.registry.ModItems;
import com.milaria.quadcart.registry.ModSounds;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class CartServerJobsTest extends GameTest {
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    /**
     * Fills the inclusive box between the two corners with stone; flag 3 both updates neighbours
     * and sends the change to clients. For example, stone(0, 1, 6, 0, 1, 6) places exactly one
     * block.
     */
    private void stone(int x0, int y0, int z0, int x1, int y1, int z1) {
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++) {
            level.setBlock(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState(), 3);
        }
    }

    /**
     * Scans a fixed box (x and z from -10 to 20, y from -1 to 3) for light blocks and asserts that
     * each one emits level 15, so a light placed outside the box goes unseen. The returned set
     * lets tests check exact beam cells.
     */
    private Set<BlockPos> lights() {
        Set<BlockPos> found = new HashSet<>();
        for (int x = -10; x <= 20; x++) for (int y = -1; y <= 3; y++) for (int z = -10; z <= 20; z++) {
            BlockPos pos = new BlockPos(x, y, z);
            if (level.getBlockState(pos).is(Blocks.LIGHT)) {
                assertEquals(15, level.getBlockState(pos).getLightEmission());
                found.add(pos);
            }
        }
        return found;
    }

    /**
     * Arguments are alternating key and value strings; an odd count throws on the missing value.
     * With no arguments the stack carries an empty tag, which the controller treats as unlinked.
     */
    private static ItemStack controller(String... keysAndValues) {
        ItemStack stack = new ItemStack(ModItems.QUAD_CONTROLLER);
        CompoundTag tag = new CompoundTag();
        for (int i = 0; i < keysAndValues.length; i += 2) tag.putString(keysAndValues[i], keysAndValues[i + 1]);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return stack;
    }

    /**
     * Falls back to an empty tag when no custom data is set, so getStringOr and similar lookups
     * return their defaults. The result is a copy: edits reach the stack only after it is set
     * again, as the recall test does.
     */
    private static CompoundTag tag(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        return data == null ? new CompoundTag() : data.copyTag();
    }

    /**
     * Throws if the player has received no chat yet.
     */
    private static String last(ServerPlayer who) {
        List<Component> messages = who.getMessages();
        return messages.get(messages.size() - 1).getString();
    }

    /**
     * Exact equality holds here because placed and recalled carts land on block centres such as
     * 0.5.
     */
    private static void assertAt(double x, double y, double z, Entity entity) {
        assertEquals(List.of(x, y, z), List.of(entity.getX(), entity.getY(), entity.getZ()));
    }

    /**
     * Tests treat the last entry as the most recently added cart.
     */
    private List<QuadCartEntity> carts() {
        return level.getEntities().stream().filter(QuadCartEntity.class::isInstance).map(QuadCartEntity.class::cast).toList();
    }

    private Cow cow(double x, double z) {
        Cow cow = EntityType.COW.create(level);
        cow.setPos(x, 0.0, z);
        level.addFreshEntity(cow);
        return cow;
    }

    /**
     * Slot 0 holds the guidebook at the start. Using it both fills the written-book component and
     * opens a book screen, and the stored content and the screen each hold 10 pages.
     */
    @Test
    void guidebookOpensTheFieldManualAndShowsItsTooltip() {
        ItemStack book = player.getInventory().getItem(0);
        game.useItem(HAND);

        WrittenBookContent content = book.get(DataComponents.WRITTEN_BOOK_CONTENT);
        assertEquals("Field Manual", content.title().raw());
        assertEquals("Acme QuadCart", content.author());
        assertEquals(10, content.pages().size());
        List<String> shown = ((BookViewScreen) game.screen).getPages();
        assertEquals(10, shown.size());
        assertTrue(shown.get(1).startsWith("Crafting\n\nQuadCart:\n\nC  R  C"));
        assertEquals(List.of("Right-click for the current field guide", "1 rider + 2 animals | fuel | owner controller"),
                book.getTooltipLines(Item.TooltipContext.EMPTY, TooltipFlag.NORMAL).stream().map(Component::getString).toList());
    }

    /**
     * Clicking block (2, -1, 5) puts the cart on the block above, centred: 2 + 0.5 = 2.5, -1 + 1 =
     * 0, 5 + 0.5 = 5.5, with the player's yaw of 90 copied. In survival mode the single item is
     * used up. With instabuild, a second cart still spawns while the count stays at 1.
     */
    @Test
    void placingSpawnsACartOnTopFacingAsThePlayerAndUsesTheItemUpOutsideCreative() {
        player.setYRot(90.0f);
        ItemStack item = hold(ModItems.QUADCART, 1);
        game.useItemOn(new BlockPos(2, -1, 5), HAND);

        QuadCartEntity cart = carts().get(0);
        assertEquals(2.5, cart.getX());
        assertEquals(0.0, cart.getY());
        assertEquals(5.5, cart.getZ());
        assertEquals(90.0f, cart.getYRot());
        assertTrue(item.isEmpty());

        player.getAbilities().instabuild = true;
        ItemStack creative = hold(ModItems.QUADCART, 1);
        game.useItemOn(new BlockPos(-4, -1, 5), HAND);
        assertEquals(2, carts().size());
        assertEquals(1, creative.getCount());
    }

    /**
     * The first rider claims the cart, and the empty controller in slot 4 gets both the cart UUID
     * (BoundUUID) and the rider UUID (OwnerUUID). A second player is then refused and is not
     * seated.
     */
    @Test
    void firstRiderOwnsTheCartAndLinksTheirFirstOpenController() {
        QuadCartEntity cart = placeCart();
        ItemStack controller = new ItemStack(ModItems.QUAD_CONTROLLER);
        player.getInventory().setItem(4, controller);
        game.interact(cart, HAND);

        assertSame(cart, player.getVehicle());
        assertTrue(cart.isOwnedBy(player.getUUID()));
        assertEquals("QuadCart linked to your controller.", lastChat());
        assertEquals(cart.getUUID().toString(), tag(controller).getStringOr("BoundUUID", ""));
        assertEquals(player.getUUID().toString(), tag(controller).getStringOr("OwnerUUID", ""));

        ServerPlayer other = game.join();
        cart.interact(other, HAND);
        assertEquals("This QuadCart is owned by another rider.", last(other));
        assertFalse(other.isPassenger());
    }

    @Test
    void claimRulesFollowTheControllersAPlayerCarries() {
        QuadCartEntity cart = placeCart();
        QuadCartEntity elsewhere = placeCart();
        ServerPlayer other = game.join();
        // The only controller this player carries is bound to a different cart, so the claim is
        // refused.
        other.getInventory().setItem(1, controller("BoundUUID", elsewhere.getUUID().toString()));
        cart.interact(other, HAND);
        assertEquals("You already have a linked QuadCart controller.", last(other));
        assertFalse(other.isPassenger());

        // A controller that already points at this cart lets the player claim it; the first open
        // controller in inventory order is the one linked, and one linked elsewhere is skipped.
        ItemStack open = new ItemStack(ModItems.QUAD_CONTROLLER);
        other.getInventory().setItem(2, open);
        other.getInventory().setItem(3, controller("BoundUUID", cart.getUUID().toString()));
        cart.interact(other, HAND);
        assertSame(cart, other.getVehicle());
        assertEquals(cart.getUUID().toString(), tag(open).getStringOr("BoundUUID", ""));
        assertEquals(elsewhere.getUUID().toString(), tag(other.getInventory().getItem(1)).getStringOr("BoundUUID", ""));
    }

    /**
     * Each cell adds 2400 ticks, half of the 4800 cap, and uses up one cell. The percent shown is
     * truncated: 2399 + 2400 = 4799, which reads 99% rather than rounding to 100%. The third cell,
     * in creative mode, is clamped from 7199 to 4800, and the count stays at 1 (the second cell
     * had lowered it from 2 to 1).
     */
    @Test
    void coalCellsRefuelUpToTheCapAndAreUsedUp() {
        QuadCartEntity cart = placeCart();
        ItemStack cells = hold(ModItems.COAL_CELL, 3);
        game.interact(cart, HAND);
        assertEquals(2400, cart.getFuelTicks());
        assertEquals("§7Fuel: §a50%", lastChat());
        assertEquals(2, cells.getCount());

        cart.modifyFuel(-1);
        game.interact(cart, HAND);
        assertEquals(4799, cart.getFuelTicks());
        assertEquals("§7Fuel: §a99%", lastChat());

        player.getAbilities().instabuild = true;
        game.interact(cart, HAND);
        assertEquals(4800, cart.getFuelTicks());
        assertEquals("§7Fuel: §a100%", lastChat());
        assertEquals(1, cells.getCount());
    }

    /**
     * At the full 40 health, the ingot is refused and kept.
     */
    @Test
    void ironIngotsRepairFiveHealthButAreKeptAtFullHealth() {
        QuadCartEntity cart = placeCart();
        ItemStack iron = hold(Items.IRON_INGOT, 2);
        game.interact(cart, HAND);
        assertEquals("§7QuadCart is already fully repaired.", lastChat());
        assertEquals(2, iron.getCount());

        // Each attack removes 1 health, as the damage test also shows, so ten attacks leave 30 and
        // one ingot brings it to 35 of 40.
        for (int hit = 0; hit < 10; hit++) game.attack(cart);
        game.interact(cart, HAND);
        assertEquals(35.0f, cart.getHealth());
        assertEquals("§7Repair: §a35§7/§a40", lastChat());
        assertEquals(1, iron.getCount());
    }

    /**
     * Three cows stand within about 2.5 blocks of the cart at (0.5, 3.5), and one stands about 14
     * blocks away. Only two are seated, which fills the animal seats, so a second sneak click
     * finds none. The cart moved to (-20.5, -20.5) has no animals in reach at all.
     */
    @Test
    void sneakRightClickSeatsUpToTwoNearbyAnimals() {
        QuadCartEntity cart = placeCart();
        cow(2.5, 4.5);
        cow(-1.0, 2.5);
        cow(1.0, 6.0);
        Cow far = cow(12.0, 12.0);
        game.pressKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        game.tick();

        game.interact(cart, HAND);
        assertEquals("§aLoaded 2 animal passengers.", lastChat());
        assertEquals(2, cart.getPassengers().stream().filter(Cow.class::isInstance).count());
        assertFalse(far.isPassenger());
        game.interact(cart, HAND);
        assertEquals("§eNo nearby animal seats available.", lastChat());

        QuadCartEntity lonely = placeCart();
        lonely.setPos(new Vec3(-20.5, 0.0, -20.5));
        game.interact(lonely, HAND);
        assertEquals("§eNo nearby animal seats available.", lastChat());
    }

    /**
     * The cart occupies block z = 3 and faces +z. Lights go one block up, at y = 1: a centre beam
     * out to z = 10 (7 ahead), side beams at x = ±1 by z = 5, and tail lights at z = 0 (3 behind).
     * The stone at (0, 1, 6) in the beam's path stays stone, and the beam still reaches past it.
     */
    @Test
    void headlightsPlaceLightAheadAndBehindThatFollowsTheCart() {
        stone(0, 1, 6, 0, 1, 6);
        QuadCartEntity cart = boardFueledCart();
        game.interact(cart, HAND);
        assertEquals("§7Lights: §bON", lastChat());
        game.tick();

        Set<BlockPos> lit = lights();
        assertTrue(lit.stream().allMatch(pos -> pos.getY() == 1));
        assertTrue(lit.contains(new BlockPos(0, 1, 10)), "beam reaches 7 ahead");
        assertTrue(lit.contains(new BlockPos(-1, 1, 5)) && lit.contains(new BlockPos(1, 1, 5)), "side beams");
        assertTrue(lit.contains(new BlockPos(-1, 1, 0)) && lit.contains(new BlockPos(1, 1, 0)), "tail lights 3 behind");
        assertFalse(lit.stream().anyMatch(pos -> pos.getZ() < 0 || pos.getZ() > 10));
        assertTrue(level.getBlockState(new BlockPos(0, 1, 6)).is(Blocks.STONE));

        // Moving the cart and ticking must clear the old cells, not only add new ones.
        cart.setPos(new Vec3(10.5, 0.0, 3.5));
        game.tick();
        assertTrue(lights().stream().allMatch(pos -> pos.getX() >= 9), "old lights are cleared");

        game.interact(cart, HAND);
        assertEquals("§7Lights: §8OFF", lastChat());
        assertTrue(lights().isEmpty());

        game.interact(cart, HAND);
        game.tick();
        assertFalse(lights().isEmpty());
        // Discarding the cart removes its lights immediately, with no tick in between.
        cart.discard();
        assertTrue(lights().isEmpty());
    }

    /**
     * After 60 ticks of throttle the cart covers 0.82 blocks per tick along +z. Fuel drops one
     * tick for every four driving ticks: 61 / 4 = 15 in integer division, leaving 4785.
     */
    @Test
    void heldThrottleReachesTopSpeedAndBurnsFuel() {
        QuadCartEntity cart = boardFueledCart();
        game.pressKey(GLFW.GLFW_KEY_W);
        game.runTicks(60);
        double before = cart.getZ();
        game.tick();
        assertEquals(0.82, cart.getZ() - before, 1.0E-3);
        assertEquals(4800 - 61 / 4, cart.getFuelTicks());
        assertSame(cart, player.getVehicle());
    }

    /**
     * The speed signal rises in gear steps: 0.66 after 16 ticks, 0.82 after 25 and 1.0 after 45.
     * Actual speed is the signal times 0.82, which matches the 0.82 top speed.
     */
    @Test
    void gearsCapTheSpeedAndReverseIsSlower() {
        QuadCartEntity cart = boardFueledCart();
        game.pressKey(GLFW.GLFW_KEY_W);
        game.runTicks(16);
        assertEquals(0.66f, cart.getEngineSpeedSignal(), 1.0E-3);
        game.runTicks(9);
        assertEquals(0.82f, cart.getEngineSpeedSignal(), 1.0E-3);
        game.runTicks(20);
        assertEquals(1.0f, cart.getEngineSpeedSignal(), 1.0E-3);

        game.releaseKey(GLFW.GLFW_KEY_W);
        game.runTicks(20);
        // Coasting loses 0.02 speed per tick: 0.82 - 20 × 0.02 = 0.42, so the signal is about
        // 0.512. The next 25 ticks would remove 0.5, and the speed is clamped at 0.
        assertEquals(0.82f - 20 * 0.02f / 0.82f * 0.82f, cart.getEngineSpeedSignal() * 0.82f, 1.0E-3);
        game.runTicks(25);
        assertEquals(0.0f, cart.getEngineSpeedSignal());

        double stopped = cart.getZ();
        holdKey(GLFW.GLFW_KEY_S, 80);
        // Reverse tops out at signal 0.72, and 80 ticks still carry the cart more than 30 blocks
        // back along -z.
        assertEquals(0.72f, cart.getEngineSpeedSignal(), 1.0E-3);
        assertTrue(cart.getZ() < stopped - 30);
    }

    /**
     * A stopped cart ignores A. With W held, A drives the yaw negative and D then raises it again.
     */
    @Test
    void steeringTurnsOnlyAMovingCartAndWallsBounceItBack() {
        QuadCartEntity cart = boardFueledCart();
        holdKey(GLFW.GLFW_KEY_A, 10);
        assertEquals(0.0f, cart.getYRot());

        game.pressKey(GLFW.GLFW_KEY_W);
        holdKey(GLFW.GLFW_KEY_A, 10);
        float left = cart.getYRot();
        assertTrue(left < -5.0f, "A turns left: " + left);
        holdKey(GLFW.GLFW_KEY_D, 20);
        assertTrue(cart.getYRot() > left);

        QuadCartEntity walled = boardFueledCart();
        walled.setYRot(0.0f);
        // The wall spans x from -5 to 5 and y from 0 to 1 at z = 12. The cart is 2 wide, so its
        // front face meets the wall when its centre is at exactly z = 11.0. On the next tick it is
        // pushed back below 10.97.
        stone(-5, 0, 12, 5, 1, 12);
        while (!walled.horizontalCollision) game.tick();
        assertEquals(11.0, walled.getZ(), 1.0E-9);
        game.tick();
        assertTrue(walled.getZ() < 10.97, "bounced back to " + walled.getZ());
    }

    /**
     * Interacting with an empty hand seats the rider. With no fuel, 20 ticks of throttle leave the
     * cart at z = 3.5.
     */
    @Test
    void anEmptyTankIgnoresTheThrottleAndWaterKeepsTheCartAfloat() {
        QuadCartEntity cart = placeCart();
        game.interact(cart, HAND);
        holdKey(GLFW.GLFW_KEY_W, 20);
        assertEquals(3.5, cart.getZ(), 1.0E-9);

        // Fills a water pool 7 by 6 by 4 blocks, where the cart, given 100 fuel, must stay near
        // the surface at y = -1 instead of sinking.
        for (int x = -3; x <= 3; x++) for (int z = 1; z <= 6; z++) for (int y = -4; y <= -1; y++) {
            level.setBlock(new BlockPos(x, y, z), Blocks.WATER.defaultBlockState(), 3);
        }
        cart.modifyFuel(100);
        cart.setPos(new Vec3(0.5, -1.0, 3.5));
        game.runTicks(60);
        assertTrue(cart.getY() > -1.5, "floats at " + cart.getY());
    }

    /**
     * A boost payload costs 20 fuel (4800 to 4780) and starts the boost timer.
     */
    @Test
    void boostPacketBoostsForTwentyFuelOrAsksForFuel() {
        QuadCartEntity cart = boardFueledCart();
        ClientPlayNetworking.send(new BoostPayload(cart.getId()));
        game.tick();
        assertEquals(4780, cart.getFuelTicks());
        assertTrue(cart.getBoostTicks() > 0);

        // Standing still burns no fuel, so 4780 - 4761 = 19 remains, one short of a boost. The 30
        // ticks let the first boost run out, so a boost timer of 0 afterward shows that no new
        // boost began.
        game.runTicks(30);
        cart.modifyFuel(-4761);
        ClientPlayNetworking.send(new BoostPayload(cart.getId()));
        game.tick();
        assertEquals(19, cart.getFuelTicks());
        assertEquals(0, cart.getBoostTicks());
        assertEquals("QuadCart needs fuel", lastChat());
    }

    @Test
    void jumpPacketGivesATapOrChargedJump() {
        QuadCartEntity cart = boardFueledCart();
        // A charge below 6, including a negative one, gives the tap velocity of 0.40. A charge of
        // 6 or more gives 0.566, and 40 gives the same as 6.
        int[] charges = {3, 6, 40, -3, 5};
        double[] velocities = {0.40, 0.566, 0.566, 0.40, 0.40};
        for (int i = 0; i < charges.length; i++) {
            ClientPlayNetworking.send(new JumpPayload(cart.getId(), charges[i]));
            game.tick();
            assertEquals(velocities[i], cart.getDeltaMovement().y, 1.0E-9, "charge " + charges[i]);
            ClientPlayNetworking.send(new JumpPayload(cart.getId(), 10));
            game.tick();
            // A second payload sent while airborne must not raise the upward velocity.
            assertTrue(cart.getDeltaMovement().y < velocities[i], "no second jump in the air");
            game.runTicks(30);
            assertEquals(0.0, cart.getY());
        }
        // A payload naming an entity id other than the ridden cart is ignored, so the cart stays
        // on the ground.
        ClientPlayNetworking.send(new JumpPayload(cart.getId() + 1, 10));
        game.tick();
        assertEquals(0.0, cart.getY());
    }

    /**
     * Using the bound controller on the ridden cart stores it: the entity is removed, the rider
     * dismounted, and Stored plus a VehicleData snapshot (fuel 4800) are written to the tag.
     * Recall is refused until 40 ticks have passed. It then spawns a cart at (0.5, 0, 5.5) with
     * the same fuel, lights and owner, rebinds the controller to the new UUID and drops Stored.
     */
    @Test
    void controllerStoresTheCartAndRecallsItAheadAfterTheCooldown() {
        ItemStack controller = new ItemStack(ModItems.QUAD_CONTROLLER);
        player.getInventory().setItem(1, controller);
        QuadCartEntity cart = boardFueledCart();
        game.interact(cart, HAND);
        assertTrue(cart.isHeadlightsOn());
        player.getInventory().setSelectedSlot(1);
        game.interact(cart, HAND);
        assertEquals("§aQuadCart stored.", lastChat());
        assertTrue(cart.isRemoved());
        assertFalse(player.isPassenger());
        CompoundTag stored = tag(controller);
        assertTrue(stored.getBooleanOr("Stored", false));
        assertEquals(4800, stored.getCompoundOrEmpty("VehicleData").getIntOr("FuelTicks", 0));

        game.runTicks(39);
        game.useItem(HAND);
        assertTrue(tag(controller).getBooleanOr("Stored", false), "still cooling down");
        game.tick();
        game.useItem(HAND);
        assertEquals("§aQuadCart recalled.", lastChat());
        QuadCartEntity recalled = carts().get(0);
        assertAt(0.5, 0.0, 5.5, recalled);
        assertEquals(4800, recalled.getFuelTicks());
        assertTrue(recalled.isHeadlightsOn());
        assertTrue(recalled.isOwnedBy(player.getUUID()));
        assertEquals(recalled.getUUID().toString(), tag(controller).getStringOr("BoundUUID", ""));
        assertFalse(tag(controller).contains("Stored"));
    }

    /**
     * Each case holds the expected message followed by tag key and value pairs. The 40 ticks after
     * each use wait out the controller cooldown, so every refusal is reached fresh. A well-formed
     * BoundUUID that matches no loaded cart gives the too-far message.
     */
    @Test
    void controllerRefusalsEachSayWhy() {
        QuadCartEntity cart = placeCart();
        String cartId = cart.getUUID().toString();
        String[][] cases = {
            {"No QuadCart linked."},
            {"Linked QuadCart data is damaged.", "BoundUUID", "not-a-uuid"},
            {"This controller is linked to another rider.", "BoundUUID", cartId, "OwnerUUID", UUID.randomUUID().toString()},
            {"QuadCart is too far away.", "BoundUUID", UUID.randomUUID().toString()},
        };
        for (String[] refusal : cases) {
            player.getInventory().setItem(0, controller(java.util.Arrays.copyOfRange(refusal, 1, refusal.length)));
            game.useItem(HAND);
            assertEquals("§e" + refusal[0], lastChat());
            game.runTicks(40);
        }

        player.getInventory().setItem(0, controller("BoundUUID", cartId));
        // The player is about 16.5 blocks from the cart at z = 3.5, which is out of recall range.
        player.setPos(0.5, 0.0, 20.0);
        game.useItem(HAND);
        assertEquals("§eQuadCart is too far away.", lastChat());
        game.runTicks(40);

        // Another player claims the cart first, so this player's controller finds a cart owned by
        // someone else.
        ServerPlayer owner = game.join();
        cart.interact(owner, HAND);
        player.setPos(0.5, 0.0, 0.5);
        player.getInventory().setItem(0, controller("BoundUUID", cartId));
        game.useItem(HAND);
        assertEquals("§eThis QuadCart belongs to another rider.", lastChat());
        game.runTicks(40);

        // Riding a different cart of one's own blocks using a controller bound elsewhere, and the
        // player stays seated.
        QuadCartEntity mine = placeCart();
        game.interact(mine, HAND);
        player.getInventory().setItem(0, controller("BoundUUID", cartId));
        game.useItem(HAND);
        assertEquals("§eThis controller is linked to another QuadCart.", lastChat());
        assertSame(mine, player.getVehicle());
    }

    /**
     * The controller is built by hand in the stored state with 100 fuel. Each use gets a fresh
     * copy because a recall clears Stored. The stone at (0, 0, 3) blocks the spot ahead, so the
     * first cart lands under the player at (0.5, 0, 0.5).
     */
    @Test
    void recallLooksAheadThenUnderThePlayerThenInRingsAndCanFindNoRoom() {
        CompoundTag vehicle = new CompoundTag();
        vehicle.putInt("FuelTicks", 100);
        ItemStack controller = controller();
        CompoundTag tag = tag(controller);
        tag.putBoolean("Stored", true);
        tag.put("VehicleData", vehicle);
        controller.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        player.getInventory().setItem(0, controller.copy());
        stone(0, 0, 3, 0, 0, 3);

        game.useItem(HAND);
        assertAt(0.5, 0.0, 0.5, carts().get(0));

        // A solid 7 by 7 by 2 stone box buries the earlier cart's cell. Only two columns stay
        // open, each two blocks high: (1, 1) in the inner ring and (-3, -3) in the outer ring.
        stone(-3, 0, -3, 3, 1, 3);
        for (BlockPos open : List.of(new BlockPos(1, 0, 1), new BlockPos(1, 1, 1), new BlockPos(-3, 0, -3), new BlockPos(-3, 1, -3))) {
            level.removeBlock(open, false);
        }
        double[][] expected = {{1.5, 1.5}, {-2.5, -2.5}};
        for (double[] spot : expected) {
            player.getInventory().setItem(0, controller.copy());
            game.runTicks(40);
            game.useItem(HAND);
            QuadCartEntity recalled = carts().get(carts().size() - 1);
            assertAt(spot[0], 0.0, spot[1], recalled);
            // Filling the spot just used forces the next recall out to the next ring, and finally
            // leaves no room at all.
            level.setBlock(recalled.blockPosition(), Blocks.STONE.defaultBlockState(), 3);
        }
        player.getInventory().setItem(0, controller.copy());
        game.runTicks(40);
        game.useItem(HAND);
        assertEquals("§eNo room to recall QuadCart.", lastChat());
    }

    /**
     * Five ticks of A while throttling leave a nonzero front steering. A save and load round trip
     * through saveWithoutId must then reproduce the steering, fuel, lights and owner.
     */
    @Test
    void saveAndLoadKeepFuelLightsSteeringAndOwner() {
        QuadCartEntity cart = boardFueledCart();
        game.interact(cart, HAND);
        game.pressKey(GLFW.GLFW_KEY_W);
        holdKey(GLFW.GLFW_KEY_A, 5);

        QuadCartEntity loaded = ModEntityTypes.QUADCART.create(level);
        loaded.load(cart.saveWithoutId());
        assertNotEquals(0.0f, cart.getFrontSteering());
        assertEquals(cart.getFrontSteering(), loaded.getFrontSteering());
        assertEquals(cart.getFuelTicks(), loaded.getFuelTicks());
        assertTrue(loaded.isHeadlightsOn());
        assertTrue(loaded.isOwnedBy(player.getUUID()));
    }

    /**
     * One attack removes 1 of 40 health and plays the bump sound. A 30-block drop lands the cart
     * at y = 0 with the cart's and the player's health unchanged and the rider still seated.
     */
    @Test
    void hitsHurtWithTheBumpSoundButLandingsHurtNobody() {
        QuadCartEntity cart = boardFueledCart();
        game.attack(cart);
        assertEquals(39.0f, cart.getHealth());
        List<AbstractSoundInstance> sounds = game.getSoundManager().getStarted();
        assertEquals(ModSounds.QUADCART_BUMP, sounds.get(sounds.size() - 1).getSound());

        cart.setPos(new Vec3(0.5, 30.0, 3.5));
        game.runTicks(60);
        assertEquals(0.0, cart.getY());
        assertEquals(39.0f, cart.getHealth());
        assertEquals(20.0f, player.getHealth());
        assertSame(cart, player.getVehicle());
    }
}
