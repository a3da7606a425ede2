/*
 * Turns a mob with no AI goals into a rideable, fuel-powered cart that one player drives and that
 * carries up to two animals. mobInteract settles each right-click on the server, in a fixed order:
 * the controller item, fuel, repair, animal loading, the headlight toggle, ownership checks and
 * then mounting. Each tick, travel turns the player rider's forward and strafe input into geared
 * speed, yaw steering, jumps and momentum-blended motion, and burns fuel on the server. tick wraps
 * the base update to advance wheel spin, cooldowns and a per-wheel spring suspension, and
 * re-places light blocks while the headlights are on. Fuel, headlight state and the front-wheel
 * angle are synced entity data, and these plus the owner UUID are saved with the entity.
 */
package com.milaria.quadcart.entity;

import com.milaria.quadcart.item.QuadControllerItem;
import com.milaria.quadcart.registry.ModItems;
import com.milaria.quadcart.registry.ModSounds;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public class QuadCartEntity extends PathfinderMob {
    /**
     * tick divides forward travel by this radius to get wheel spin in radians, so 0.53125 blocks
     * of travel turns the wheels one radian.
     */
    private static final float WHEEL_RADIUS_BLOCKS = 0.53125f;
    private static final float TWO_PI = 6.2831855f;
    /**
     * Fuel is counted in ticks and setFuelTicks clamps it to 0..4800; one coal cell adds up to
     * 2400, so two cells fill an empty tank.
     */
    private static final int MAX_FUEL_TICKS = 4800;
    private static final int COAL_CELL_FUEL_TICKS = 2400;
    /**
     * activateBoost refuses to start a boost while stored fuel is below this amount.
     */
    public static final int BOOST_START_COST = 20;
    /**
     * The boost and its cooldown start together, so after a 15-tick boost ends there are 10 more
     * ticks before activateBoost accepts another one.
     */
    private static final int BOOST_DURATION_TICKS = 15;
    private static final int BOOST_COOLDOWN_TICKS = 25;
    /**
     * Top speeds are in blocks per tick; in reverse they are scaled by REVERSE_MULTIPLIER, so land
     * reverse tops out at 0.82 * 0.72 = 0.5904.
     */
    private static final double LAND_TOP_SPEED = 0.82;
    private static final double WATER_TOP_SPEED = 0.38;
    private static final double REVERSE_MULTIPLIER = 0.72;
    /**
     * Per-tick step sizes that approach() uses to move currentSpeed toward the requested speed,
     * for the same direction, for braking against motion and for coasting.
     */
    private static final double ACCELERATION = 0.039;
    private static final double BRAKE_DECELERATION = 0.058;
    private static final double COAST_DECELERATION = 0.02;
    private static final double MAX_STEERING_DEGREES = 5.65; // base steer speed
    /**
     * STEERING_RESPONSE is how far steeringVelocity moves toward its target each tick while
     * turning; STEERING_RECENTER is how far it moves back toward zero once input stops.
     */
    private static final double STEERING_RESPONSE = 0.42;
    private static final double STEERING_RECENTER = 0.50;
    /**
     * The share of last tick's horizontal motion that travel keeps; the other 0.62 comes from the
     * speed along the current facing.
     */
    private static final double MOMENTUM_BLEND = 0.38;
    /**
     * A jump fires at 0.40 upward velocity if it was charged for under 6 ticks, and at 0.566
     * otherwise; the charge is capped at 15 ticks, and 8 cooldown ticks follow each jump.
     */
    private static final double TAP_JUMP_VELOCITY = 0.40;
    private static final double CHARGED_JUMP_VELOCITY = 0.566;
    private static final int JUMP_CHARGE_TICKS = 15;
    private static final int JUMP_CHARGED_THRESHOLD_TICKS = 6;
    private static final int JUMP_COOLDOWN_TICKS = 8;
    /**
     * In water the cart gets at least this much upward motion, plus up to WATER_HYDROPLANE_LIFT
     * more that grows with speed.
     */
    private static final double WATER_FLOAT_LIFT = 0.045;
    private static final double WATER_HYDROPLANE_LIFT = 0.035;
    private static final int VEHICLE_LIGHT_LEVEL = 15;
    private static final int LIGHT_UPDATE_FLAGS = 50;
    /**
     * Synced to clients so that renderers and client logic see the headlight state, the fuel level
     * and the eased front-wheel angle in radians.
     */
    private static final EntityDataAccessor<Boolean> HEADLIGHTS_ON = SynchedEntityData.defineId(QuadCartEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Integer> FUEL_TICKS = SynchedEntityData.defineId(QuadCartEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Float> FRONT_STEERING = SynchedEntityData.defineId(QuadCartEntity.class, EntityDataSerializers.FLOAT);
    /**
     * wheelRotation and wheelRotationOld are radians kept within plus or minus two pi; the old
     * value is captured at the start of each tick so rendering can interpolate between them.
     */
    private float wheelRotation;
    private float wheelRotationOld;
    /**
     * Signed speed along the cart's facing, in blocks per tick; it is negative while reversing.
     */
    private double currentSpeed;
    private double suspensionVelocity;
    /**
     * Per-wheel suspension offsets and their spring velocities, advanced once per tick by
     * updateWheelSuspension.
     */
    private float flSuspOffset, frSuspOffset, rlSuspOffset, rrSuspOffset;
    private float flSuspVel, frSuspVel, rlSuspVel, rrSuspVel;
    private int bumpCooldown;
    private int boostTicks;
    private int boostCooldown;
    /**
     * jumpChargeTicks counts how long jump is held on the ground, queuedJumpChargeTicks holds a
     * charge passed in through queueJump, and jumpWasDown records that a press began, so that
     * release triggers the jump.
     */
    private int jumpChargeTicks;
    private int queuedJumpChargeTicks;
    private int jumpCooldownTicks;
    private boolean jumpWasDown;
    private int fuelConsumptionTimer;
    /**
     * accelerationTicks counts consecutive ticks of input in one direction (capped at 120) and
     * chooses the gear; lastDriveSign is that direction, -1, 0 or 1.
     */
    private int accelerationTicks;
    private int lastDriveSign;
    /**
     * Yaw change in degrees applied each tick, eased toward a speed-dependent target.
     */
    private double steeringVelocity;
    /**
     * Null while unclaimed; set by the first rider who mounts through mobInteract, or through
     * restoreControllerOwner.
     */
    private UUID ownerUuid;
    /**
     * Positions this cart tried to light on its last refresh; the set is only touched on the
     * server and is emptied by clearVehicleLights.
     */
    private final Set<BlockPos> activeVehicleLights = new HashSet<>();
    public QuadCartEntity(EntityType<? extends QuadCartEntity> type, Level level) { super(type, level); }
    
    @Override 
    protected void defineSynchedData(SynchedEntityData.Builder builder) { 
        // Registers the synced keys with their defaults: lights off, no fuel, wheels straight.
        super.defineSynchedData(builder); 
        builder.define(HEADLIGHTS_ON, false); 
        builder.define(FUEL_TICKS, 0);
        builder.define(FRONT_STEERING, 0.0f);
    }

    /**
     * A step height of one block lets the cart drive up full-block ledges without jumping.
     */
    @Override 
    public float maxUpStep() { return 1.0f; }
    /**
     * 40 maximum health means eight iron ingots, at 5 health each, repair it from empty.
     */
    public static AttributeSupplier.Builder createQuadCartAttributes() { return PathfinderMob.createMobAttributes().add(Attributes.MAX_HEALTH, 40.0).add(Attributes.MOVEMENT_SPEED, 0.22); }
    @Override protected void registerGoals() { }
    
    /**
     * Right click interaction.
     */
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // The client only reports success; every check and state change below runs on the server,
        // and the first matching branch wins.
        if (level().isClientSide()) {
            return InteractionResult.SUCCESS_SERVER;
        }

        ItemStack stack = player.getItemInHand(hand);

        // The controller item gets first claim on the click, before fuel, repair or mounting.
        if (QuadControllerItem.shouldHandleQuadRightClick(this, player, stack)) {
            return QuadControllerItem.handleQuadRightClick(this, player, hand);
        }
        
        // Fuel loading via coal cell
        if (stack.is(ModItems.COAL_CELL) && getFuelTicks() < MAX_FUEL_TICKS) {
            // Only the missing amount is added, yet a whole cell is still used: with 3000 ticks
            // stored, min(2400, 1800) adds 1800 ticks. Creative-mode players keep the item.
            int added = Math.min(COAL_CELL_FUEL_TICKS, MAX_FUEL_TICKS - getFuelTicks());
            setFuelTicks(getFuelTicks() + added);
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
            // The percentage uses integer division and rounds down, so 4799 ticks shows 99.
            player.sendSystemMessage(Component.literal("§7Fuel: §a" + fuelPercent() + "%"));
            return InteractionResult.CONSUME;
        }

        // Iron repair
        if (stack.is(Items.IRON_INGOT)) {
            // A fully repaired cart still consumes the click, so holding iron never falls through
            // to mounting.
            if (getHealth() >= getMaxHealth()) {
                player.sendSystemMessage(Component.literal("§7QuadCart is already fully repaired."));
                return InteractionResult.CONSUME;
            }

            heal(5.0f);
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
            player.sendSystemMessage(Component.literal("§7Repair: §a" + Math.round(getHealth()) + "§7/§a" + Math.round(getMaxHealth())));
            return InteractionResult.CONSUME;
        }

        // Sneaking loads animals before any ownership check, so any player can do this.
        if (player.isShiftKeyDown()) {
            int loadedFollowers = loadNearbyAnimals();
            player.sendSystemMessage(Component.literal(loadedFollowers > 0 ? "§aLoaded " + loadedFollowers + " animal passenger" + (loadedFollowers == 1 ? "." : "s.") : "§eNo nearby animal seats available."));
            return InteractionResult.CONSUME;
        }

        // Headlight toggle
        if (hasPassenger(player)) {
            // Only a player who is already riding reaches the toggle; an empty hand does the same
            // as any other item here.
            setHeadlightsOn(!isHeadlightsOn());
            player.sendSystemMessage(Component.literal(isHeadlightsOn() ? "§7Lights: §bON" : "§7Lights: §8OFF"));
            return InteractionResult.CONSUME;
        }

        // A claimed cart refuses every other player, and canAddPassenger repeats this check for
        // mounts that come from elsewhere.
        if (this.ownerUuid != null && !this.ownerUuid.equals(player.getUUID())) {
            player.sendSystemMessage(Component.literal("This QuadCart is owned by another rider."));
            return InteractionResult.CONSUME;
        }

        if (!canClaimUnownedCart(player)) {
            player.sendSystemMessage(Component.literal("You already have a linked QuadCart controller."));
            return InteractionResult.CONSUME;
        }

        // canAddPassenger also refuses a second player; the claim and the controller binding
        // happen only after riding has started.
        if (canAddPassenger(player) && player.startRiding(this)) {
            claimAndBindController(player);
            return InteractionResult.CONSUME;
        }

        return InteractionResult.PASS;
    }

    /**
     * Called when an entity starts riding.
     */
    @Override
    protected void addPassenger(Entity passenger) {
        // Turns the new passenger to face the cart's heading; the engine start sound plays only on
        // the client.
        super.addPassenger(passenger);
        passenger.setYRot(this.getYRot());
        passenger.setYHeadRot(this.getYRot());
        passenger.setYBodyRot(this.getYRot());
        if (level().isClientSide()) {
            playSound(ModSounds.QUADCART_ENGINE_START, 0.75f, 1.0f);
        }
    }

    /**
     * The stop sound plays only when the last passenger leaves, whether that passenger was a
     * player or an animal.
     */
    @Override
    protected void removePassenger(Entity passenger) {
        super.removePassenger(passenger);

        if (level().isClientSide() && !isVehicle()) {
            playSound(ModSounds.QUADCART_ENGINE_STOP, 0.65f, 0.95f);
        }
    }
    
    /**
     * Water currents never push the cart; travel sets its water motion itself.
     */
    @Override public boolean isPushedByFluid() { return false; }
    @Override public boolean shouldShowName() { return false; }
    
    /**
     * Handle fall damage, movement tracking, and vehicle updates.
     */
    @Override
    public void tick() {
        // The wheel angle and the position are captured before the base update moves the entity,
        // so the distance covered this tick can be measured afterwards.
        this.wheelRotationOld = this.wheelRotation;
        double beforeX = getX();
        double beforeZ = getZ();
        super.tick();
        // Fall distance is cleared for the cart and its driver every tick, and causeFallDamage
        // returns false as well, so jumps never hurt either of them.
        this.fallDistance = 0.0;
        LivingEntity driver = getControllingPassenger();
        if (driver != null) {
            driver.fallDistance = 0.0;
        }

        double travelX = getX() - beforeX;
        double travelZ = getZ() - beforeZ;
        double yawRadians = Math.toRadians(getYRot());
        // Dot product of the displacement with the facing vector (-sin yaw, cos yaw). At yaw 0 the
        // cart faces +Z, so moving 0.5 along Z spins the wheels by 0.5 / 0.53125, about 0.94 rad,
        // and moving backwards spins them the other way.
        double forwardDistance = travelX * -Math.sin(yawRadians) + travelZ * Math.cos(yawRadians);
        // Wheels spin only on the ground; in the air they hold their angle.
        if (onGround() && Math.abs(forwardDistance) > 0.001) {
            this.wheelRotation = wrapWheelRotation(this.wheelRotation + (float) (forwardDistance / WHEEL_RADIUS_BLOCKS));
        }
        // Bump, boost, boost cooldown and jump cooldown all count down once per tick, here, after
        // movement.
        if (this.bumpCooldown > 0) {
            this.bumpCooldown--;
        }

        if (this.boostTicks > 0) {
            this.boostTicks--;
        }

        if (this.boostCooldown > 0) {
            this.boostCooldown--;
        }

        if (this.jumpCooldownTicks > 0) {
            this.jumpCooldownTicks--;
        }

        // Suspension runs on both sides every tick, so client renderers read offsets that it
        // advances locally.
        updateWheelSuspension();
        
        // Light blocks are placed only on the server and are fully rebuilt each tick while the
        // headlights are on.
        if (!level().isClientSide() && isHeadlightsOn()) {
            updateVehicleLights();
        }
    }

    @Override
    public void remove(RemovalReason reason) {
        // Light blocks are removed on the server before the entity is taken out of the world.
        if (!level().isClientSide()) {
            clearVehicleLights();
        }

        super.remove(reason);
    }
    
    @Override public boolean hurtServer(ServerLevel level, DamageSource src, float amt) { return super.hurtServer(level, src, amt); }
    @Override public boolean hurtClient(DamageSource src) { return super.hurtClient(src); }
    /**
     * Fall damage never applies to the cart.
     */
    @Override public boolean causeFallDamage(double fallDistance, float damageModifier, DamageSource source) { return false; }
    
    @Override protected SoundEvent getHurtSound(DamageSource source) { return ModSounds.QUADCART_BUMP; }
    @Override protected SoundEvent getDeathSound() { return ModSounds.QUADCART_BUMP; }
    /**
     * The cart drops no loot when destroyed.
     */
    @Override protected boolean shouldDropLoot(ServerLevel level) { return false; }
    
    /**
     * Drives the cart from its player rider; fuel, steering and jump state are reset here while
     * there is none.
     */
    @Override
    public void travel(Vec3 travelVector) {
        Entity controllingPassenger = getControllingPassenger();
        // With no player aboard the cart coasts toward zero speed, steering recenters, all gear
        // and jump state resets, and the base mob movement takes over.
        if (!(controllingPassenger instanceof Player player)) {
            this.currentSpeed = approach(this.currentSpeed, 0.0, COAST_DECELERATION);
            this.steeringVelocity = approach(this.steeringVelocity, 0.0, STEERING_RECENTER);
            this.accelerationTicks = 0;
            this.lastDriveSign = 0;
            this.jumpChargeTicks = 0;
            this.queuedJumpChargeTicks = 0;
            this.jumpWasDown = false;
            super.travel(travelVector);
            return;
        }
        
        // The yaw from before steering is later stored in yRotO, so rendering interpolates across
        // this tick's turn.
        float oldYaw = getYRot();
        setXRot(0.0f);

        // zza is the rider's forward input; an empty tank forces it to zero, so the cart coasts to
        // a stop.
        double forwardInput = Mth.clamp(player.zza, -1.0f, 1.0f);
        if (getFuelTicks() <= 0) {
            forwardInput = 0.0;
        }
        // Inputs within 0.05 of zero count as none. A change of direction restarts at tick 1 and
        // first gear, while holding one direction counts up to 120.
        int currentDriveSign = Math.abs(forwardInput) < 0.05 ? 0 : (forwardInput > 0.0 ? 1 : -1);
        if (currentDriveSign == 0) {
            this.accelerationTicks = 0;
            this.lastDriveSign = 0;
        } else if (currentDriveSign != this.lastDriveSign) {
            this.accelerationTicks = 1;
            this.lastDriveSign = currentDriveSign;
        } else {
            this.accelerationTicks = Math.min(this.accelerationTicks + 1, 120);
        }
        // Water caps speed at 0.38 and land at 0.82, scaled for reverse and for the gear. At tick
        // 3 forward on land the cap is 0.82 * 0.34 = 0.2788; from tick 40 onward it is 0.82, and
        // boosting raises it to 0.82 * 1.45 = 1.189.
        double topSpeed = isInWater() ? WATER_TOP_SPEED : LAND_TOP_SPEED;
        if (forwardInput < 0.0) topSpeed *= REVERSE_MULTIPLIER;
        double currentTopSpeed = topSpeed * gearMultiplier(this.accelerationTicks);
        if (boostTicks > 0 && forwardInput > 0.0 && getFuelTicks() > 0) {
            currentTopSpeed *= 1.45;
        }
        double requestedSpeed = forwardInput * currentTopSpeed;
        // The braking step is used when the request points against the current motion. At 0.5 with
        // full reverse input, the speed drops by 0.058 per tick until it crosses zero, and then
        // builds by 0.039.
        double acceleration = Math.signum(requestedSpeed) == Math.signum(currentSpeed) || Math.abs(this.currentSpeed) < 1.0E-3
            ? ACCELERATION
            : BRAKE_DECELERATION;
        // Without input the target becomes zero at the coasting rate, which overrides the choice
        // made just above.
        if (Math.abs(forwardInput) < 0.05) { requestedSpeed = 0.0; acceleration = COAST_DECELERATION; }
        this.currentSpeed = approach(this.currentSpeed, requestedSpeed, acceleration);

        // The ratio is taken against the land top speed, even in water.
        double speedRatio = Math.min(1.0, Math.abs(this.currentSpeed) / LAND_TOP_SPEED);
        // Strafe input steers only while the cart moves or the rider presses forward or back, so
        // it cannot turn on the spot when idle.
        if (Math.abs(player.xxa) > 0.05F && (Math.abs(this.currentSpeed) > 0.01 || Math.abs(forwardInput) > 0.05)) {
            // Steering is mirrored while reversing, so the same key turns the cart's rear the way
            // a car's would.
            double direction = this.currentSpeed < -0.01 || forwardInput < -0.05 ? -1.0 : 1.0;
            // Authority climbs from 0.35 at rest to 1.0 once speedRatio reaches 0.65 / 2.4, about
            // 0.27. Above a ratio of 0.58 stability falls to 0.769 at full speed, so a full turn
            // at 0.82 targets 5.65 * 0.769, about 4.35 degrees per tick.
            double authority = 0.35 + Math.min(0.65, speedRatio * 2.4);
            double stabilityDrop = 1.0 - Math.max(0.0, speedRatio - 0.58) * 0.55;
            double targetSteering = -player.xxa * direction * MAX_STEERING_DEGREES * authority * stabilityDrop;
            this.steeringVelocity = approach(this.steeringVelocity, targetSteering, STEERING_RESPONSE);
        } else {
            this.steeringVelocity = approach(this.steeringVelocity, 0.0, STEERING_RECENTER);
        }

        // The front-wheel angle is only visual. It aims at plus or minus 35 degrees in radians and
        // closes 18% of the gap each tick, even at rest, and is written only when it changes, so
        // the synced value is not set again needlessly.
        float xxa = -player.xxa;
        if (Math.abs(xxa) < 0.05f) xxa = 0;
        float targetSteeringAngle = xxa * (float)Math.toRadians(35.0);
        float currentFrontSteering = entityData.get(FRONT_STEERING);
        float newFrontSteering = currentFrontSteering + (targetSteeringAngle - currentFrontSteering) * 0.18f;
        if (Math.abs(newFrontSteering - currentFrontSteering) > 0.00001f) {
            entityData.set(FRONT_STEERING, newFrontSteering);
        }

        // Yaw changes under 0.005 degrees are skipped; body and head yaw follow the new heading so
        // the model turns as a whole.
        if (Math.abs(this.steeringVelocity) > 0.005) {
            setYRot(Mth.wrapDegrees((float) (getYRot() + this.steeringVelocity)));
            setYBodyRot(getYRot());
            setYHeadRot(getYRot());
        }
        yRotO = oldYaw;

        // A heading-only unit vector, since pitch is forced to zero.
        Vec3 forward = Vec3.directionFromRotation(0.0f, getYRot());
        Vec3 movement = getDeltaMovement();
        
        double verticalMotion;
        // Water lift is at least 0.045 plus speed * 0.08, capped at 0.035; at 0.38 speed that is
        // 0.045 + 0.0304 = 0.0754. Movement that already rises faster is kept.
        if (isInWater()) {
            verticalMotion = Math.max(movement.y, WATER_FLOAT_LIFT + Math.min(WATER_HYDROPLANE_LIFT, Math.abs(this.currentSpeed) * 0.08));
        } else if (!onGround()) {
            // Gravity of 0.08 per tick is applied by hand while airborne; on the ground vertical
            // motion is zero unless a jump fires.
            verticalMotion = movement.y - 0.08;
        } else {
            verticalMotion = 0.0;
        }
        
        verticalMotion = applyJumpControl(player, travelVector, verticalMotion);

        // Horizontal motion keeps 38% of last tick's motion, to carry momentum through turns. From
        // rest with a 0.2788 target, the first tick moves 0.62 * 0.2788, about 0.173 blocks.
        Vec3 targetMovement = new Vec3(forward.x * this.currentSpeed, verticalMotion, forward.z * this.currentSpeed);
        Vec3 blendedMovement = new Vec3(
            movement.x * MOMENTUM_BLEND + targetMovement.x * (1.0 - MOMENTUM_BLEND),
            verticalMotion,
            movement.z * MOMENTUM_BLEND + targetMovement.z * (1.0 - MOMENTUM_BLEND)
        );

        // While boosting forward, a further 0.095 blocks per tick push is added on top of the
        // blended motion.
        if (boostTicks > 0 && forwardInput > 0.0) {
            blendedMovement = blendedMovement.add(forward.x * 0.095, 0.0, forward.z * 0.095);
        }

        setDeltaMovement(blendedMovement);
        move(MoverType.SELF, getDeltaMovement());

        /* reverse direction on obstruction, add bump cooldown */
        if (horizontalCollision && bumpCooldown == 0 && Math.abs(currentSpeed) > 0.05) {
            // Hitting a wall above 0.05 speed bounces the cart back at a quarter of its speed, so
            // 0.6 becomes -0.15, and blocks a repeat bounce for 15 ticks.
            bumpCooldown = 15;
            this.currentSpeed *= -0.25;
            if (level().isClientSide()) {
                playSound(ModSounds.QUADCART_BUMP, 0.55f, 0.9f + random.nextFloat() * 0.2f);
            }
        }

        // Fuel burns only after movement, from the same input that drove this tick.
        consumeFuelForDriving(forwardInput);
    }

    /**
     * Returns the vertical motion for this tick, raised to a jump impulse when a jump fires and
     * otherwise unchanged.
     */
    private double applyJumpControl(Player player, Vec3 travelVector, double baseVerticalMotion) {
        // A queued jump takes priority over key input. It fires at once if the cart can jump and
        // is dropped otherwise; it is never held until landing.
        if (this.queuedJumpChargeTicks > 0) {
            if (canJumpNow()) {
                double impulse = jumpVelocityForCharge(this.queuedJumpChargeTicks);
                this.queuedJumpChargeTicks = 0;
                this.jumpChargeTicks = 0;
                this.jumpWasDown = false;
                this.jumpCooldownTicks = JUMP_COOLDOWN_TICKS;
                // The larger value wins, so a jump never lowers motion that water lift already
                // made stronger.
                return Math.max(baseVerticalMotion, impulse);
            }
            this.queuedJumpChargeTicks = 0;
            return baseVerticalMotion;
        }

        // Either the rider's jump flag or an upward travel vector counts as holding jump.
        boolean jumpDown = player.isJumping() || travelVector.y > 0.0;

        // In the air or during cooldown the charge is dropped. jumpWasDown stays set while the key
        // is held, so landing with the key still down resumes charging.
        if (!canJumpNow()) {
            this.jumpChargeTicks = 0;
            this.queuedJumpChargeTicks = 0;
            if (!jumpDown) {
                this.jumpWasDown = false;
            }
            return baseVerticalMotion;
        }

        // The charge grows by one per tick held, to at most 15; nothing fires until release.
        if (jumpDown) {
            this.jumpWasDown = true;
            this.jumpChargeTicks = Math.min(this.jumpChargeTicks + 1, JUMP_CHARGE_TICKS);
            return baseVerticalMotion;
        }

        // Release fires the jump: held 3 ticks gives 0.40, held 6 or more gives 0.566, and an
        // 8-tick cooldown starts.
        if (this.jumpWasDown && this.jumpChargeTicks > 0) {
            double impulse = jumpVelocityForCharge(this.jumpChargeTicks);
            this.jumpChargeTicks = 0;
            this.jumpWasDown = false;
            this.jumpCooldownTicks = JUMP_COOLDOWN_TICKS;
            return Math.max(baseVerticalMotion, impulse);
        }

        return baseVerticalMotion;
    }

    /**
     * Lets other code trigger a jump with a given charge, which is ignored during cooldown and
     * clamped to 1..15, so 0 still gives a tap jump. The next travel call with a player rider
     * consumes it.
     */
    public void queueJump(int chargeTicks) {
        if (this.jumpCooldownTicks > 0) {
            return;
        }

        this.queuedJumpChargeTicks = Mth.clamp(chargeTicks, 1, JUMP_CHARGE_TICKS);
    }

    /**
     * Jumps need the cooldown to be over and the cart to be on the ground or in water.
     */
    private boolean canJumpNow() {
        return this.jumpCooldownTicks <= 0 && (onGround() || isInWater());
    }

    private static double jumpVelocityForCharge(int chargeTicks) {
        return chargeTicks >= JUMP_CHARGED_THRESHOLD_TICKS ? CHARGED_JUMP_VELOCITY : TAP_JUMP_VELOCITY;
    }
    
    /**
     * Saves fuel, lights and steering, and the owner only when one is set.
     */
    @Override protected void addAdditionalSaveData(ValueOutput output) { super.addAdditionalSaveData(output); output.putInt("FuelTicks", getFuelTicks()); output.putBoolean("HeadlightsOn", isHeadlightsOn()); output.putFloat("FrontSteering", getFrontSteering());
        if (ownerUuid != null) output.putString("OwnerUUID", ownerUuid.toString());
    }
    /**
     * Missing keys fall back to no fuel, lights off and wheels straight. A malformed owner string
     * clears the owner, and an empty one leaves the current owner as it is.
     */
    @Override protected void readAdditionalSaveData(ValueInput input) { super.readAdditionalSaveData(input); setFuelTicks(input.getIntOr("FuelTicks", 0)); setHeadlightsOn(input.getBooleanOr("HeadlightsOn", false)); entityData.set(FRONT_STEERING, input.getFloatOr("FrontSteering", 0.0f)); 
        String ownerStr = input.getStringOr("OwnerUUID", "");
        if (!ownerStr.isEmpty()) {
            try {
                this.ownerUuid = UUID.fromString(ownerStr);
            } catch (IllegalArgumentException ignored) {
                this.ownerUuid = null;
            }
        }
    }
    /**
     * The first player passenger controls the cart; animals never steer, and with no player it
     * returns null.
     */
    public LivingEntity getControllingPassenger() { for (Entity p : getPassengers()) if (p instanceof Player player) return player; return null; }
    /**
     * Seats by passenger order: index 0 slightly back at the centre, index 1 forward on one side,
     * and every later index sharing a rear seat on the other side. Offsets are rotated by yaw, so
     * at yaw 0 index 1 sits at x - 0.48, z + 0.55, half a block up.
     */
    @Override protected void positionRider(Entity passenger, Entity.MoveFunction moveFunction) {
        if (!hasPassenger(passenger)) return;
        int index = getPassengers().indexOf(passenger);
        double longitudinal;
        double lateral;
        if (index == 0) {
            longitudinal = -0.15;
            lateral = 0.0;
        } else if (index == 1) {
            longitudinal = 0.55;
            lateral = -0.48;
        } else {
            longitudinal = -0.75;
            lateral = 0.48;
        }
        double yawRadians = Math.toRadians(getYRot());
        double riderX = getX() + (-Math.sin(yawRadians) * longitudinal) + (Math.cos(yawRadians) * lateral);
        double riderZ = getZ() + (Math.cos(yawRadians) * longitudinal) + (Math.sin(yawRadians) * lateral);
        moveFunction.accept(passenger, riderX, getY() + 0.5, riderZ);
    }
    
    /**
     * Allows one player, who must pass the owner and claim checks, and at most two animals at
     * once; every other entity type is refused.
     */
    @Override protected boolean canAddPassenger(Entity p) { 
        if (p instanceof Player player) {
            if (this.ownerUuid != null && !this.ownerUuid.equals(player.getUUID())) {
                return false;
            }

            if (!canClaimUnownedCart(player)) {
                return false;
            }

            return getPassengers().stream().noneMatch(Player.class::isInstance);
        }

        if (p instanceof Animal) {
            return getPassengers().stream().filter(Animal.class::isInstance).count() < 2;
        }

        return false;
    }
    
    // Public API
    public float getWheelRotation(float pt) { return Mth.rotLerpRad(pt, this.wheelRotationOld, this.wheelRotation); }
    /**
     * Tilts forward or back by 0.03 in the drive direction while moving, or by 0.025 against the
     * motion while coasting, limited to plus or minus 0.045.
     */
    public float getBodyPitch(float pt) {
        float pitch = 0.0f;
        if (Math.abs(this.currentSpeed) > 0.02 && this.lastDriveSign != 0) pitch = (float) (this.lastDriveSign * 0.03);
        if (this.lastDriveSign == 0 && Math.abs(this.currentSpeed) > 0.02) pitch = (float) (-Math.signum(this.currentSpeed) * 0.025);
        return Mth.clamp(pitch, -0.045f, 0.045f);
    }
    /**
     * Leans with the front-wheel angle; a full 35 degrees, about 0.611 rad, gives -0.0244. A bump
     * adds 0.03, and the result is clamped to plus or minus 0.05.
     */
    public float getBodyRoll(float pt) {
        float roll = getFrontSteering() * -0.04f;
        if (horizontalCollision && bumpCooldown > 0) roll += 0.03f;
        return Mth.clamp(roll, -0.05f, 0.05f);
    }
    /**
     * Each call advances suspensionVelocity toward sine waves on tickCount whose size is speed *
     * 0.6, capped at 0.06 from speed 0.1. The result therefore depends on how often it is called,
     * and it falls to zero off the ground.
     */
    public float getSuspensionBob(float pt) {
        double speedInfluence = Math.min(Math.abs(this.currentSpeed) * 0.6, 0.06);
        double targetF = onGround() ? Math.sin(tickCount * 0.28) * speedInfluence : 0.0;
        double targetR = onGround() ? Math.sin(tickCount * 0.53 + 1.2) * speedInfluence * 0.4 : 0.0;
        this.suspensionVelocity = (suspensionVelocity + (targetF + targetR) * 0.12) * 0.55;
        return Mth.clamp((float) suspensionVelocity, -0.08f, 0.08f);
    }
    public float getFrontLeftSuspension(float pt) { return flSuspOffset; }
    public float getFrontRightSuspension(float pt) { return frSuspOffset; }
    public float getRearLeftSuspension(float pt) { return rlSuspOffset; }
    public float getRearRightSuspension(float pt) { return rrSuspOffset; }
    public float getFrontSteering() { return entityData.get(FRONT_STEERING); }
    /**
     * Speed as a fraction of land top speed, so boosting past 0.82 still reads 1.
     */
    public float getEngineSpeedSignal() { return Mth.clamp((float) (Math.abs(this.currentSpeed) / LAND_TOP_SPEED), 0.0f, 1.0f); }
    /**
     * Load grows with time in gear, for example 17 ticks gives 17 / 35, about 0.49, and is held at
     * 0.92 or more while boosting.
     */
    public float getEngineLoadSignal() {
        float accelerationLoad = Mth.clamp(this.accelerationTicks / 35.0f, 0.0f, 1.0f);
        if (boostTicks > 0) {
            accelerationLoad = Math.max(accelerationLoad, 0.92f);
        }
        return accelerationLoad;
    }
    public boolean isEngineBoosting() { return boostTicks > 0; }
    /** @return true if the synced headlight state of this QuadCart is on. */
    public boolean isHeadlightsOn() { return entityData.get(HEADLIGHTS_ON); }
    /** Sets the synced headlight state; turning them off on the server also removes the placed vehicle lights. */
    public void setHeadlightsOn(boolean on) { entityData.set(HEADLIGHTS_ON, on); if (!on && !level().isClientSide()) clearVehicleLights(); }
    /** @return the number of ticks remaining in the temporary boost state. */
    public int getBoostTicks() { return this.boostTicks; }

    /**
     * Starts a boost only when no cooldown is running and fuel is at least BOOST_START_COST;
     * otherwise the call does nothing.
     */
    public void activateBoost() {
        if (this.boostCooldown > 0) {
            return;
        }
        if (getFuelTicks() < BOOST_START_COST) {
            return;
        }
        this.boostTicks = BOOST_DURATION_TICKS;
        this.boostCooldown = BOOST_COOLDOWN_TICKS;
    }

    /** @return the remaining boost cooldown in ticks. */
    public int getBoostCooldown() { return this.boostCooldown; }
    /**
     * Read from synced data, so client and server agree once the value has synced.
     */
    public int getFuelTicks() { return entityData.get(FUEL_TICKS); }
    public int getMaxFuelTicks() { return MAX_FUEL_TICKS; }
    /**
     * Goes through setFuelTicks, so the result is clamped: -100 at 50 fuel gives 0, and +500 at
     * 4500 gives 4800.
     */
    public void modifyFuel(int diff) {
        setFuelTicks(getFuelTicks() + diff);
    }
    /** Sets fuel directly while clamping to the valid vehicle fuel range. */
    private void setFuelTicks(int ticks) { entityData.set(FUEL_TICKS, Mth.clamp(ticks, 0, MAX_FUEL_TICKS)); }
    private int fuelPercent() { return getFuelTicks() * 100 / MAX_FUEL_TICKS; }

    /**
     * Fills the free animal seats out of two with living animals within 3 blocks of the hitbox
     * that are not already riding. A failed startRiding does not use up a seat, and the return
     * value is the number loaded.
     */
    private int loadNearbyAnimals() {
        int availableSeats = 2 - (int) getPassengers().stream().filter(Animal.class::isInstance).count();
        if (availableSeats <= 0) {
            return 0;
        }

        int loaded = 0;
        for (Entity entity : level().getEntities(this, getBoundingBox().inflate(3.0), candidate -> candidate instanceof Animal && candidate.isAlive() && !candidate.isPassenger())) {
            if (loaded >= availableSeats) {
                break;
            }

            if (entity.startRiding(this)) {
                loaded++;
            }
        }

        return loaded;
    }

    /**
     * An unowned cart is claimed by this rider; only the owner then binds a controller, and the
     * message appears only when a binding was made.
     */
    private void claimAndBindController(Player player) {
        if (this.ownerUuid == null) {
            this.ownerUuid = player.getUUID();
        }
        if (!this.ownerUuid.equals(player.getUUID())) return;

        if (bindFirstOpenController(player)) {
            player.sendSystemMessage(Component.literal("QuadCart linked to your controller."));
        }
    }

    /**
     * Binds the first controller in inventory order that is not stored and is unbound or already
     * bound to this cart, and reports whether one was found.
     */
    private boolean bindFirstOpenController(Player player) {
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (!stack.is(ModItems.QUAD_CONTROLLER)) {
                continue;
            }

            CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
            CompoundTag tag = customData == null ? new CompoundTag() : customData.copyTag();
            boolean stored = tag.getBooleanOr("Stored", false);
            String boundUuid = tag.getStringOr("BoundUUID", "");
            if (stored || (!boundUuid.isEmpty() && !boundUuid.equals(this.getUUID().toString()))) {
                continue;
            }

            QuadControllerItem.bindToVehicle(stack, this.getUUID(), player.getUUID());
            return true;
        }

        return false;
    }

    /**
     * Sets the owner only when the cart is unowned or already has this owner, so a different
     * existing owner is never replaced; null is ignored.
     */
    public void restoreControllerOwner(UUID ownerUuid) {
        if (ownerUuid == null) {
            return;
        }
        if (this.ownerUuid == null || this.ownerUuid.equals(ownerUuid)) {
            this.ownerUuid = ownerUuid;
        }
    }

    /**
     * False for a null player or an unowned cart.
     */
    public boolean isOwnedBy(UUID playerUuid) {
        return playerUuid != null && this.ownerUuid != null && this.ownerUuid.equals(playerUuid);
    }

    /**
     * An owned cart can be stored only by its owner. An unowned one can be stored with a
     * controller that is unbound or bound to this cart.
     */
    public boolean canStoreWithController(UUID playerUuid, String boundUuid) {
        if (playerUuid == null) {
            return false;
        }
        if (this.ownerUuid != null) {
            return this.ownerUuid.equals(playerUuid);
        }
        return boundUuid == null || boundUuid.isEmpty() || boundUuid.equals(this.getUUID().toString());
    }

    /**
     * A controller counts as in use when it is stored or bound to any cart; controllers with no
     * custom data do not count.
     */
    private boolean playerHasOwnedController(Player player) {
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (!stack.is(ModItems.QUAD_CONTROLLER)) {
                continue;
            }

            CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
            if (customData == null) {
                continue;
            }
            CompoundTag tag = customData.copyTag();
            if (tag.getBooleanOr("Stored", false) || !tag.getStringOr("BoundUUID", "").isEmpty()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Gates only unowned carts, since owned carts are checked against ownerUuid elsewhere. A
     * player may claim one with a controller already bound to it, or when none of their
     * controllers is in use.
     */
    private boolean canClaimUnownedCart(Player player) {
        if (ownerUuid != null) {
            return true;
        }
        if (playerHasControllerBoundToThisCart(player)) {
            return true;
        }
        return !playerHasOwnedController(player);
    }

    private boolean playerHasControllerBoundToThisCart(Player player) {
        String thisUuid = this.getUUID().toString();
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (!stack.is(ModItems.QUAD_CONTROLLER)) {
                continue;
            }

            CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
            if (customData == null) {
                continue;
            }
            if (thisUuid.equals(customData.copyTag().getStringOr("BoundUUID", ""))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Runs on the server only, while fuel remains, input is held and the cart moves. One fuel tick
     * is burned every 4 driving ticks, or every 2 while boosting, so a full 4800 tank lasts 19200
     * ticks of plain driving. Idle ticks reset the partial count.
     */
    private void consumeFuelForDriving(double forwardInput) {
        if (level().isClientSide() || getFuelTicks() <= 0 || Math.abs(forwardInput) < 0.05 || Math.abs(this.currentSpeed) < 0.01) {
            this.fuelConsumptionTimer = 0;
            return;
        }

        this.fuelConsumptionTimer++;
        int threshold = boostTicks > 0 ? 2 : 4;
        if (this.fuelConsumptionTimer >= threshold) {
            this.fuelConsumptionTimer = 0;
            setFuelTicks(getFuelTicks() - 1);
        }
    }

    /**
     * Steps toward the target by at most delta without overshooting: approach(0.5, 0, 0.058) gives
     * 0.442, and approach(0.03, 0, 0.058) gives 0.
     */
    private static double approach(double current, double target, double delta) {
        if (current < target) return Math.min(current + delta, target);
        if (current > target) return Math.max(current - delta, target);
        return current;
    }

    /**
     * Gear steps by ticks of held input: 1 to 4 gives 0.34, up to 10 gives 0.50, up to 17 gives
     * 0.66, up to 27 gives 0.82, up to 39 gives 0.94, and full speed from 40.
     */
    private static double gearMultiplier(int accelerationTicks) {
        if (accelerationTicks <= 0) return 0.0;
        if (accelerationTicks < 5) return 0.34;
        if (accelerationTicks < 11) return 0.50;
        if (accelerationTicks < 18) return 0.66;
        if (accelerationTicks < 28) return 0.82;
        if (accelerationTicks < 40) return 0.94;
        return 1.0;
    }

    /**
     * Keeps the angle within plus or minus two pi, so it stays small over long drives.
     */
    private static float wrapWheelRotation(float angle) {
        while (angle > TWO_PI) angle -= TWO_PI;
        while (angle < -TWO_PI) angle += TWO_PI;
        return angle;
    }
    
    /**
     * Clears last tick's lights, then collects block positions one block above the cart's feet: a
     * centre beam 1 to 7 blocks ahead, side beams 0.65 to either side at 2 to 5 blocks, and tail
     * lights 0.55 to either side 1 to 3 blocks behind. Using a set merges offsets that round into
     * the same block.
     */
    private void updateVehicleLights() {
        clearVehicleLights();
        if (!isHeadlightsOn() || isRemoved()) return;

        Set<BlockPos> desired = new HashSet<>();
        double yawRadians = Math.toRadians(getYRot());
        double forwardX = -Math.sin(yawRadians);
        double forwardZ = Math.cos(yawRadians);
        double sideX = Math.cos(yawRadians);
        double sideZ = Math.sin(yawRadians);
        double y = getY() + 1.0;
        // Center beam, widened by two side beams in the mid range
        for (int distance = 1; distance <= 7; distance++) {
            addLightPosition(desired, forwardX, forwardZ, sideX, sideZ, distance, 0.0, y);
            if (distance >= 2 && distance <= 5) {
                addLightPosition(desired, forwardX, forwardZ, sideX, sideZ, distance, -0.65, y);
                addLightPosition(desired, forwardX, forwardZ, sideX, sideZ, distance, 0.65, y);
            }
        }
        addTailLights(desired, forwardX, forwardZ, sideX, sideZ, y);

        for (BlockPos pos : desired) {
            placeVehicleLight(pos);
        }

        activeVehicleLights.addAll(desired);
    }

    private void addBeamLights(Set<BlockPos> desired, double forwardX, double forwardZ, double sideX, double sideZ, double y) {
        for (int distance = 1; distance <= 7; distance++) {
            addLightPosition(desired, forwardX, forwardZ, sideX, sideZ, distance, 0.0, y);
        }
    }

    /**
     * Negative distances place these positions behind the cart.
     */
    private void addTailLights(Set<BlockPos> desired, double forwardX, double forwardZ, double sideX, double sideZ, double y) {
        for (int distance = -1; distance >= -3; distance--) {
            addLightPosition(desired, forwardX, forwardZ, sideX, sideZ, distance, -0.55, y);
            addLightPosition(desired, forwardX, forwardZ, sideX, sideZ, distance, 0.55, y);
        }
    }

    /**
     * Offsets the cart's position along the facing and side vectors, then takes the block that
     * contains the point.
     */
    private void addLightPosition(Set<BlockPos> desired, double forwardX, double forwardZ, double sideX, double sideZ, int distance, double side, double y) {
        double worldX = getX() + forwardX * distance + sideX * side;
        double worldZ = getZ() + forwardZ * distance + sideZ * side;
        desired.add(BlockPos.containing(worldX, y, worldZ));
    }

    /**
     * Only air or an existing light block is replaced, so lights never overwrite solid blocks;
     * unloaded or out-of-bounds positions are skipped.
     */
    private void placeVehicleLight(BlockPos pos) {
        if (!level().isInWorldBounds(pos) || !level().isLoaded(pos)) return;

        BlockState currentState = level().getBlockState(pos);
        if (!currentState.isAir() && currentState.getBlock() != Blocks.LIGHT) return;

        BlockState lightState = Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, VEHICLE_LIGHT_LEVEL);
        level().setBlock(pos, lightState, LIGHT_UPDATE_FLAGS);
    }

    /**
     * Only positions that still hold a light block are removed, so blocks placed there since then
     * are left alone.
     */
    private void clearVehicleLights() {
        if (activeVehicleLights.isEmpty()) {
            return;
        }

        for (BlockPos pos : activeVehicleLights) {
            if (level().isInWorldBounds(pos) && level().isLoaded(pos) && level().getBlockState(pos).getBlock() == Blocks.LIGHT) {
                level().removeBlock(pos, false);
            }
        }
        activeVehicleLights.clear();
    }
    
    /**
     * A damped spring per wheel: velocity gains 0.18 of the gap to the target, keeps 62% of
     * itself, and the offset is clamped to plus or minus 0.15. At 0.82 speed the load shift puts
     * the front target at -0.1005 and the rear at +0.1005.
     */
    private void updateWheelSuspension() {
        float k = 0.18f;
        float damp = 0.62f;
        float maxOffset = 0.15f;
        double forwardLoadShift = this.currentSpeed * 0.35;
        float frontBase = (float)(-forwardLoadShift * 0.35f);
        float rearBase = (float)(forwardLoadShift * 0.35f);

        float bumpTarget = 0.0f;
        // During a bump cooldown against a wall, every wheel is pushed 0.08 further.
        if (horizontalCollision && bumpCooldown > 0) bumpTarget = 0.08f;

        // Road roughness comes from waves over position and time, up to about 0.8 in size, scaled
        // by speed up to full at 0.4 and applied only on the ground.
        float speedFactor = (float)Mth.clamp(Math.abs(this.currentSpeed) * 2.5, 0.0, 1.0);
        float roughLayer = (float)(Math.sin(getX() * 0.3 + getZ() * 0.2 + tickCount * 0.05) * 0.5
            + Math.cos(getX() * 0.4 + getZ() * 0.35 + tickCount * 0.07) * 0.3);
        float microBump = onGround() ? roughLayer * 0.025f * speedFactor : 0.0f;

        float frontCommon = frontBase + bumpTarget + microBump * 0.4f;
        float rearCommon = rearBase + bumpTarget + microBump * 0.5f;

        // Each wheel adds its own 0.01 wobble at a different rate, so the four corners never move
        // in lockstep.
        float flTarget = frontCommon + (float)Math.sin(tickCount * 0.11) * 0.01f;
        float frTarget = frontCommon + (float)Math.cos(tickCount * 0.13) * 0.01f;
        float rlTarget = rearCommon + (float)Math.sin(tickCount * 0.17 + 1.0) * 0.01f;
        float rrTarget = rearCommon + (float)Math.cos(tickCount * 0.19 + 2.0) * 0.01f;

        flSuspVel += (flTarget - flSuspOffset) * k;
        flSuspVel *= damp;
        flSuspOffset = Mth.clamp(flSuspOffset + flSuspVel, -maxOffset, maxOffset);

        frSuspVel += (frTarget - frSuspOffset) * k;
        frSuspVel *= damp;
        frSuspOffset = Mth.clamp(frSuspOffset + frSuspVel, -maxOffset, maxOffset);

        rlSuspVel += (rlTarget - rlSuspOffset) * k;
        rlSuspVel *= damp;
        rlSuspOffset = Mth.clamp(rlSuspOffset + rlSuspVel, -maxOffset, maxOffset);

        rrSuspVel += (rrTarget - rrSuspOffset) * k;
        rrSuspVel *= damp;
        rrSuspOffset = Mth.clamp(rrSuspOffset + rrSuspVel, -maxOffset, maxOffset);
    }
}
