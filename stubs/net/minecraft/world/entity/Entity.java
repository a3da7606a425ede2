// Stand-in for the host class of this name (Minecraft 26.1): position, box collision, riding, synced data, saving.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private final Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    public double xo;
    public double yo;
    public double zo;
    private float yRot;
    private float xRot;
    public float yRotO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround;
    public boolean horizontalCollision;
    public double fallDistance;
    public int tickCount;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private RemovalReason removalReason;
    private boolean shiftKeyDown;
    private boolean invisible;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public void setYHeadRot(float yHeadRot) {
    }

    public void setYBodyRot(float yBodyRot) {
    }

    public Vec3 getLookAngle() {
        return Vec3.directionFromRotation(xRot, yRot);
    }

    public AABB getBoundingBox() {
        double half = type.getWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
    }

    public float distanceTo(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public boolean onGround() {
        return onGround;
    }

    public float maxUpStep() {
        return 0.0F;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean isPushedByFluid() {
        return true;
    }

    public boolean shouldShowName() {
        // Always false here, while Minecraft shows the name when the entity has a custom name that
        // is set visible.
        return false;
    }

    public void tick() {
        // Here tick itself saves the old position and yaw and counts tickCount, which Minecraft's
        // level does before it calls tick, so an override that skips super.tick() leaves them
        // stale.
        xo = x;
        yo = y;
        zo = z;
        yRotO = yRot;
        tickCount++;
    }

    /**
     * Moves axis by axis (y, then x, then z) as far as solid blocks allow. A horizontal stop on the
     * ground is retried stepped up by maxUpStep. Stopped axes lose their motion; landing ends a fall.
     */
    public void move(MoverType moverType, Vec3 delta) {
        // Here only whole solid cubes block movement, other entities never do, and moverType is
        // ignored, while Minecraft uses each block's collision shape and the shapes of collidable
        // entities, and limits piston moves.
        AABB box = getBoundingBox();
        Vec3 moved = collide(box, delta);
        if (maxUpStep() > 0 && onGround && delta.y <= 0 && (moved.x != delta.x || moved.z != delta.z)) {
            Vec3 stepped = collide(box, new Vec3(delta.x, maxUpStep(), delta.z));
            stepped = stepped.add(0, clip(box.move(stepped.x, stepped.y, stepped.z), -stepped.y, 1), 0);
            if (stepped.x * stepped.x + stepped.z * stepped.z > moved.x * moved.x + moved.z * moved.z) {
                moved = stepped;
            }
        }
        horizontalCollision = moved.x != delta.x || moved.z != delta.z;
        setPos(x + moved.x, y + moved.y, z + moved.z);
        onGround = delta.y <= 0 && clip(getBoundingBox(), -1.0E-3, 1) > -1.0E-3;
        Vec3 motion = deltaMovement;
        deltaMovement = new Vec3(moved.x != delta.x ? 0 : motion.x, moved.y != delta.y ? 0 : motion.y, moved.z != delta.z ? 0 : motion.z);
        if (!onGround) {
            fallDistance = Math.max(0.0, fallDistance - moved.y);
        } else if (fallDistance > 0) {
            causeFallDamage(fallDistance, 1.0F, new DamageSource("fall", null));
            fallDistance = 0;
        }
    }

    private Vec3 collide(AABB box, Vec3 delta) {
        double dy = clip(box, delta.y, 1);
        double dx = clip(box.move(0, dy, 0), delta.x, 0);
        double dz = clip(box.move(dx, dy, 0), delta.z, 2);
        return new Vec3(dx, dy, dz);
    }

    /** How far the box may go along one axis before it meets a solid block. */
    private double clip(AABB box, double distance, int axis) {
        for (BlockPos pos : blocksIn(box.expandTowards(axis, distance))) {
            if (!level.getBlockState(pos).isSolid()) continue;
            AABB block = new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
            boolean overlapsAcross = true;
            for (int other = 0; other < 3; other++) {
                if (other != axis && (box.max(other) <= block.min(other) || box.min(other) >= block.max(other))) {
                    overlapsAcross = false;
                }
            }
            if (!overlapsAcross) continue;
            if (distance > 0 && box.max(axis) <= block.min(axis)) {
                distance = Math.min(distance, block.min(axis) - box.max(axis));
            } else if (distance < 0 && box.min(axis) >= block.max(axis)) {
                distance = Math.max(distance, block.max(axis) - box.min(axis));
            }
        }
        return distance;
    }

    private static List<BlockPos> blocksIn(AABB box) {
        List<BlockPos> positions = new ArrayList<>();
        for (int bx = Mth.floor(box.minX()); bx < Math.ceil(box.maxX()); bx++) {
            for (int by = Mth.floor(box.minY()); by < Math.ceil(box.maxY()); by++) {
                for (int bz = Mth.floor(box.minZ()); bz < Math.ceil(box.maxZ()); bz++) {
                    positions.add(new BlockPos(bx, by, bz));
                }
            }
        }
        return positions;
    }

    public boolean isInWater() {
        // Checked live against the blocks the box touches, while Minecraft's isInWater returns a
        // flag it updates once a tick from fluid heights.
        return blocksIn(getBoundingBox()).stream().anyMatch(pos -> level.getBlockState(pos).is(Blocks.WATER));
    }

    public boolean causeFallDamage(double fallDistance, float damageModifier, DamageSource source) {
        // Returns false and does nothing here, while Minecraft's base Entity passes the fall on to
        // its passengers before returning false.
        return false;
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    public boolean hurtClient(DamageSource source) {
        return false;
    }

    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        // Always uses the NEUTRAL source and has no silence check here, while Minecraft uses
        // getSoundSource() and stays quiet for silent entities.
        if (sound != null) {
            level.playSound(null, x, y, z, sound, SoundSource.NEUTRAL, volume, pitch);
        }
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    public void remove(RemovalReason reason) {
        removalReason = reason;
        ejectPassengers();
        stopRiding();
        level.removeEntity(this);
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public List<Entity> getPassengers() {
        return List.copyOf(passengers);
    }

    public boolean hasPassenger(Entity entity) {
        return passengers.contains(entity);
    }

    public boolean isVehicle() {
        return !passengers.isEmpty();
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public LivingEntity getControllingPassenger() {
        return null;
    }

    public boolean startRiding(Entity vehicle) {
        return startRiding(vehicle, false);
    }

    /** force skips the vehicle's canAddPassenger, as the client does when the server says who rides. */
    public boolean startRiding(Entity vehicle, boolean force) {
        if (vehicle == this.vehicle || vehicle == this || (!force && !vehicle.canAddPassenger(this))) {
            return false;
        }
        stopRiding();
        this.vehicle = vehicle;
        vehicle.addPassenger(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            Entity oldVehicle = vehicle;
            vehicle = null;
            oldVehicle.removePassenger(this);
        }
    }

    public void ejectPassengers() {
        for (Entity passenger : getPassengers()) {
            passenger.stopRiding();
        }
    }

    protected boolean canAddPassenger(Entity passenger) {
        return passengers.isEmpty();
    }

    protected void addPassenger(Entity passenger) {
        passengers.add(passenger);
    }

    protected void removePassenger(Entity passenger) {
        passengers.remove(passenger);
    }

    public final void positionRider(Entity passenger) {
        positionRider(passenger, Entity::setPos);
    }

    protected void positionRider(Entity passenger, MoveFunction moveFunction) {
        // Puts the rider at the top centre with no hasPassenger check, while Minecraft places it
        // from the riding position and the rider's attachment point.
        moveFunction.accept(passenger, x, y + type.getHeight(), z);
    }

    protected void addAdditionalSaveData(ValueOutput output) {
    }

    protected void readAdditionalSaveData(ValueInput input) {
    }

    /** Writes what the entity saves of itself into a new tag. */
    public CompoundTag saveWithoutId() {
        // Only subclass data goes in here, and load reads only that back, while Minecraft also
        // saves and restores position, motion, rotation and UUID.
        CompoundTag tag = new CompoundTag();
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        readAdditionalSaveData(tag);
    }

    @FunctionalInterface
    public interface MoveFunction {
        void accept(Entity entity, double x, double y, double z);
    }

    public enum RemovalReason {
        KILLED,
        DISCARDED
    }
}
