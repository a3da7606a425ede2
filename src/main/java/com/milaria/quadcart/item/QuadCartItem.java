package com.milaria.quadcart.item;

import com.milaria.quadcart.entity.QuadCartEntity;
import com.milaria.quadcart.registry.ModEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.Vec3;

/**
 * Places a cart on top of the clicked block, facing the way the player faces.
 */
public class QuadCartItem extends Item {

    public QuadCartItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // The client returns CONSUME without acting. The cart is only spawned on the server.
        if (!(context.getLevel() instanceof ServerLevel level)) return InteractionResult.CONSUME;

        Player player = context.getPlayer();
        BlockPos top = context.getClickedPos().above();

        // Centred on the block top, like a recalled cart.
        QuadCartEntity cart = new QuadCartEntity(ModEntityTypes.QUADCART, level);
        cart.setPos(new Vec3(top.getX() + 0.5, top.getY(), top.getZ() + 0.5));
        cart.setYRot(player.getYRot());
        cart.yRotO = player.getYRot();
        level.addFreshEntity(cart);

        if (!player.getAbilities().instabuild) {
            context.getItemInHand().shrink(1);
        }
        return InteractionResult.CONSUME;
    }
}
