/*
 * Implements a controller item that packs a linked quad cart into the item and brings it back
 * later, keeping all link state in the stack's custom-data tag. Using the item in the air and
 * right-clicking a cart both run the same server-side checks (cooldown first, then owner match).
 * After that, the code recalls the cart if the stored flag is set, and stores it otherwise.
 * Storing saves fuel and headlight state, discards the cart entity and marks the tag as stored.
 * Recalling spawns a new cart at an open spot it finds and rebinds the tag to that cart's UUID.
 */
package com.milaria.quadcart.item;

import com.milaria.quadcart.entity.QuadCartEntity;
import com.milaria.quadcart.registry.ModEntityTypes;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class QuadControllerItem extends Item {
    /**
     * Tag keys: Stored is true while a cart is held in the item, VehicleData holds its saved fuel
     * and headlight state, and BoundUUID and OwnerUUID are kept as strings.
     */
    private static final String TAG_STORED_FLAG = "Stored";
    private static final String TAG_VEHICLE_DATA = "VehicleData";
    private static final String TAG_BOUND_UUID = "BoundUUID";
    private static final String TAG_OWNER_UUID = "OwnerUUID";
    private static final String TAG_FUEL_TICKS = "FuelTicks";
    private static final String TAG_HEADLIGHTS = "HeadlightsOn";
    /**
     * Maximum straight-line distance, in blocks, between player and cart for storing.
     */
    private static final int STORE_RANGE = 12;
    /**
     * 40 ticks, which is two seconds at 20 ticks per second. The cooldown is set after every use
     * that passes the cooldown and owner checks, even when the store or recall then fails.
     */
    private static final int COOLDOWN_TICKS = 40;
    /**
     * Distance ahead of the player that recall tries first.
     */
    private static final double RECALL_DISTANCE = 2.5;

    public QuadControllerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The client returns CONSUME without checks. All state changes happen on the server.
        if (level.isClientSide()) return InteractionResult.CONSUME;

        if (player.getCooldowns().isOnCooldown(stack)) return InteractionResult.FAIL;

        CompoundTag tag = getTag(stack);
        // An owner mismatch returns before addCooldown, so a refused player does not start a
        // cooldown.
        if (!controllerBelongsToPlayer(tag, player)) {
            player.sendSystemMessage(Component.literal("§eThis controller is linked to another rider."));
            playFail(player);
            return InteractionResult.FAIL;
        }

        // The stored flag wins. While a cart is stored, use recalls it even if the player sits in
        // another cart. Otherwise the ridden cart is stored, and with no ridden cart,
        // storeQuadCart falls back to the bound UUID.
        if (tag.getBooleanOr(TAG_STORED_FLAG, false)) {
            recallQuadCart((ServerLevel) level, (ServerPlayer) player, stack, tag);
        } else if (player.getVehicle() instanceof QuadCartEntity cart) {
            storeQuadCart((ServerLevel) level, (ServerPlayer) player, stack, tag, cart);
        } else {
            storeQuadCart((ServerLevel) level, (ServerPlayer) player, stack, tag, null);
        }

        player.getCooldowns().addCooldown(stack, COOLDOWN_TICKS);
        return InteractionResult.CONSUME;
    }

    private void storeQuadCart(ServerLevel level, ServerPlayer player, ItemStack stack, CompoundTag tag,
                               @Nullable QuadCartEntity riddenCart) {
        String boundUuid = tag.getStringOr(TAG_BOUND_UUID, "");
        UUID targetId = riddenCart != null ? riddenCart.getUUID() : null;

        // A target is required: either the ridden or clicked cart, or a bound UUID.
        if (riddenCart == null && boundUuid.isEmpty()) {
            player.sendSystemMessage(Component.literal("§eNo QuadCart linked."));
            playFail(player);
            return;
        }

        // With no cart given, the target comes from the bound string. A malformed string is
        // reported here instead of propagating the exception.
        if (targetId == null) {
            try {
                targetId = UUID.fromString(boundUuid);
            } catch (IllegalArgumentException e) {
                player.sendSystemMessage(Component.literal("§eLinked QuadCart data is damaged."));
                playFail(player);
                return;
            }
        } else if (!boundUuid.isEmpty() && !boundUuid.equals(targetId.toString())) {
            player.sendSystemMessage(Component.literal("§eThis controller is linked to another QuadCart."));
            playFail(player);
            return;
        }

        // Looks the UUID up only in this level. If no entity is found, or it is dead, the else
        // branch reports it as too far away.
        Entity entity = riddenCart != null ? riddenCart : level.getEntity(targetId);
        if (entity instanceof QuadCartEntity cart && entity.isAlive()) {
            // Ownership is checked before range, using the player and the controller's binding
            // string.
            if (!cart.canStoreWithController(player.getUUID(), boundUuid)) {
                player.sendSystemMessage(Component.literal("§eThis QuadCart belongs to another rider."));
                playFail(player);
                return;
            }
            if (entity.distanceTo(player) > STORE_RANGE) {
                player.sendSystemMessage(Component.literal("§eQuadCart is too far away."));
                playFail(player);
                return;
            }

            // Passengers, including this player if riding, are put off before the cart is
            // discarded.
            if (entity.isVehicle()) entity.ejectPassengers();

            // Only fuel, headlights and owner are saved. No other state of the cart is carried
            // into the item.
            CompoundTag vehicleNbt = new CompoundTag();
            vehicleNbt.putInt(TAG_FUEL_TICKS, cart.getFuelTicks());
            vehicleNbt.putBoolean(TAG_HEADLIGHTS, cart.isHeadlightsOn());
            vehicleNbt.putString(TAG_OWNER_UUID, player.getUUID().toString());

            entity.discard();

            // A new tag replaces the old one whole, so any other keys in the stack's custom data
            // are dropped.
            CompoundTag newTag = new CompoundTag();
            newTag.putBoolean(TAG_STORED_FLAG, true);
            newTag.putString(TAG_BOUND_UUID, targetId.toString());
            newTag.putString(TAG_OWNER_UUID, player.getUUID().toString());
            newTag.put(TAG_VEHICLE_DATA, vehicleNbt);
            saveTag(stack, newTag);

            player.sendSystemMessage(Component.literal("§aQuadCart stored."));
            level.playSound(null, player.blockPosition(), SoundEvents.BAMBOO_WOOD_BUTTON_CLICK_OFF,
                    SoundSource.PLAYERS, 0.6f, 1.0f);
        } else {
            player.sendSystemMessage(Component.literal("§eQuadCart is too far away."));
            playFail(player);
        }
    }

    /**
     * Decides whether a controller in hand takes over a right-click on a cart. It returns true
     * when the controller is stored or bound, when the cart has passengers, or when this player
     * rides it. An unused, unbound controller clicking an empty cart gets false.
     */
    public static boolean shouldHandleQuadRightClick(QuadCartEntity entity, Player player, ItemStack stack) {
        if (!(stack.getItem() instanceof QuadControllerItem)) return false;
        CompoundTag tag = getTag(stack);
        return tag.getBooleanOr(TAG_STORED_FLAG, false)
                || !tag.getStringOr(TAG_BOUND_UUID, "").isEmpty()
                || entity.isVehicle()
                || player.getVehicle() == entity;
    }

    public static InteractionResult handleQuadRightClick(QuadCartEntity entity, Player player,
                                                         InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!(stack.getItem() instanceof QuadControllerItem controllerItem)) return InteractionResult.PASS;
        // On the client, or outside a server level, it returns CONSUME with no changes.
        if (!(player instanceof ServerPlayer serverPlayer) || !(entity.level() instanceof ServerLevel level)) {
            return InteractionResult.CONSUME;
        }

        if (player.getCooldowns().isOnCooldown(stack)) return InteractionResult.FAIL;

        CompoundTag tag = getTag(stack);
        if (!controllerBelongsToPlayer(tag, player)) {
            player.sendSystemMessage(Component.literal("§eThis controller is linked to another rider."));
            playFail(player);
            return InteractionResult.FAIL;
        }

        // Unlike use, the clicked cart is the store target even when the player is not riding it.
        // storeQuadCart still checks binding, owner and range.
        if (tag.getBooleanOr(TAG_STORED_FLAG, false)) {
            controllerItem.recallQuadCart(level, serverPlayer, stack, tag);
        } else {
            controllerItem.storeQuadCart(level, serverPlayer, stack, tag, entity);
        }

        player.getCooldowns().addCooldown(stack, COOLDOWN_TICKS);
        return InteractionResult.CONSUME;
    }

    private void recallQuadCart(ServerLevel level, ServerPlayer player, ItemStack stack, CompoundTag tag) {
        // getCompoundOrEmpty gives an empty tag when the key is missing, so a controller that was
        // never stored reports "No QuadCart linked".
        CompoundTag vehicleNbt = tag.getCompoundOrEmpty(TAG_VEHICLE_DATA);
        if (vehicleNbt.isEmpty()) {
            player.sendSystemMessage(Component.literal("§eNo QuadCart linked."));
            playFail(player);
            return;
        }

        Vec3 spawnPos = findSafeSpawn(level, player);
        if (spawnPos == null) {
            player.sendSystemMessage(Component.literal("§eNo room to recall QuadCart."));
            playFail(player);
            return;
        }

        // A new entity gets a new UUID. The controller is rebound to it below, and the stored
        // cart's old UUID is no longer used.
        QuadCartEntity newCart = new QuadCartEntity(ModEntityTypes.QUADCART, level);
        newCart.setPos(spawnPos);
        newCart.setYRot(player.getYRot());
        newCart.yRotO = player.getYRot();
        // Saved fuel ticks are passed to modifyFuel, with 0 used when the key is missing.
        newCart.modifyFuel(vehicleNbt.getIntOr(TAG_FUEL_TICKS, 0));
        newCart.setHeadlightsOn(vehicleNbt.getBooleanOr(TAG_HEADLIGHTS, false));
        // Owner is set to whoever recalls the cart, not the owner saved in VehicleData.
        newCart.restoreControllerOwner(player.getUUID());

        level.addFreshEntity(newCart);

        // The new tag has neither the Stored flag nor VehicleData, so the next use stores the cart
        // again.
        CompoundTag boundTag = new CompoundTag();
        boundTag.putString(TAG_BOUND_UUID, newCart.getUUID().toString());
        boundTag.putString(TAG_OWNER_UUID, player.getUUID().toString());
        saveTag(stack, boundTag);

        player.sendSystemMessage(Component.literal("§aQuadCart recalled."));
        level.playSound(null, player.blockPosition(), SoundEvents.CHEST_OPEN, SoundSource.PLAYERS, 0.6f, 1.0f);
    }

    @Nullable
    private Vec3 findSafeSpawn(ServerLevel level, ServerPlayer player) {
        Vec3 lookVec = player.getLookAngle().normalize();

        // The look vector is normalized with its vertical part included, and only x and z are used
        // here. Looking 60° up leaves a horizontal length of 0.5, which puts the spot 1.25 blocks
        // ahead instead of 2.5.
        Vec3 spawnPos = new Vec3(
                player.position().x + lookVec.x * RECALL_DISTANCE,
                player.position().y,
                player.position().z + lookVec.z * RECALL_DISTANCE
        );

        Vec3 safePos = checkPosition(level, spawnPos);
        if (safePos != null) return safePos;

        // Falls back to the player's own position, then to the ring search.
        safePos = checkPosition(level, player.position());
        if (safePos != null) return safePos;

        // Search square rings of growing radius around the player, checking only each ring's border
        BlockPos playerBlock = BlockPos.containing(player.position());
        // Rings at radius 1, 2 and 3 have 8, 16 and 24 border cells, so at most 48 checks, all at
        // the player's block height. Inner cells were already covered by the smaller rings.
        for (int radius = 1; radius <= 3; radius++) {
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    if (Math.abs(x) == radius || Math.abs(z) == radius) {
                        Vec3 testPos = new Vec3(
                                playerBlock.getX() + x + 0.5,
                                playerBlock.getY(),
                                playerBlock.getZ() + z + 0.5
                        );
                        Vec3 result = checkPosition(level, testPos);
                        if (result != null) return result;
                    }
                }
            }
        }

        return null;
    }

    @Nullable
    private Vec3 checkPosition(ServerLevel level, Vec3 pos) {
        // Needs air in this block and the one above, with a solid block below. The result is the
        // block's bottom center.
        BlockPos blockPos = BlockPos.containing(pos);
        BlockState groundBlock = level.getBlockState(blockPos);
        BlockState aboveBlock = level.getBlockState(blockPos.above());
        BlockState belowBlock = level.getBlockState(blockPos.below());

        if (groundBlock.isAir() && aboveBlock.isAir() && belowBlock.isSolid()) {
            if (!groundBlock.is(Blocks.LAVA) && !aboveBlock.is(Blocks.LAVA)
                    && !groundBlock.is(Blocks.FIRE) && !aboveBlock.is(Blocks.FIRE)) {
                return new Vec3(blockPos.getX() + 0.5, blockPos.getY(), blockPos.getZ() + 0.5);
            }
        }
        return null;
    }

    /**
     * Binds without recording an owner.
     */
    public static void bindToVehicle(ItemStack stack, UUID id) {
        bindToVehicle(stack, id, null);
    }

    public static void bindToVehicle(ItemStack stack, UUID id, @Nullable UUID ownerId) {
        CompoundTag tag = getTag(stack);
        // Only a controller that is neither stored nor already bound is changed. A second bind
        // leaves the first link in place.
        if (!tag.getBooleanOr(TAG_STORED_FLAG, false) && !tag.contains(TAG_BOUND_UUID)) {
            tag.putString(TAG_BOUND_UUID, id.toString());
            if (ownerId != null) {
                tag.putString(TAG_OWNER_UUID, ownerId.toString());
            }
            saveTag(stack, tag);
        }
    }

    private static boolean controllerBelongsToPlayer(CompoundTag tag, Player player) {
        String ownerUuid = tag.getStringOr(TAG_OWNER_UUID, "");
        // An empty owner string counts as a match, so an unowned controller is usable by any
        // player.
        return ownerUuid.isEmpty() || ownerUuid.equals(player.getUUID().toString());
    }

    private static CompoundTag getTag(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        // Returns a copy, so edits to the returned tag reach the stack only through saveTag.
        return data != null ? data.copyTag() : new CompoundTag();
    }

    private static void saveTag(ItemStack stack, CompoundTag tag) {
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    private static void playFail(Player player) {
        // A null player argument plays the sound to everyone nearby, at half volume and half
        // pitch.
        player.level().playSound(null, player.blockPosition(), SoundEvents.WITHER_HURT,
                SoundSource.PLAYERS, 0.5f, 0.5f);
    }
}
