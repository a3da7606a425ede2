// Stand-in for the host class of this name (Minecraft 26.1): health, damage, input and plain gravity travel.
package net.minecraft.world.entity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH = SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.FLOAT);

    private final AttributeSupplier attributes;
    public float xxa;
    public float yya;
    public float zza;
    protected boolean jumping;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier registered = FabricDefaultAttributeRegistry.get(type);
        this.attributes = registered != null ? registered : createLivingAttributes().build();
        setHealth(getMaxHealth());
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH, 20.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_HEALTH, 1.0F);
    }

    public float getHealth() {
        return entityData.get(DATA_HEALTH);
    }

    public void setHealth(float health) {
        entityData.set(DATA_HEALTH, Mth.clamp(health, 0.0F, getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) attributes.getValue(Attributes.MAX_HEALTH);
    }

    public void heal(float amount) {
        if (getHealth() > 0) {
            setHealth(getHealth() + amount);
        }
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && getHealth() > 0;
    }

    public boolean isJumping() {
        return jumping;
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    /** Takes the damage and plays the hurt sound; at no health it plays the death sound and is removed. */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (!isAlive()) return false;
        // No invulnerability ticks or armor apply here, so each hit lands in full, and death only
        // removes the entity, with no loot dropped as the game's death path does.
        setHealth(getHealth() - amount);
        playSound(getHurtSound(source), 1.0F, 1.0F);
        if (getHealth() <= 0) {
            playSound(getDeathSound(), 1.0F, 1.0F);
            remove(RemovalReason.KILLED);
        }
        return true;
    }

    /** Three blocks fall free, then one point per block. */
    @Override
    public boolean causeFallDamage(double fallDistance, float damageModifier, DamageSource source) {
        // The free distance is fixed at three here; the game reads it, and a damage multiplier,
        // from attributes.
        int damage = (int) Math.ceil((fallDistance - 3.0) * damageModifier);
        if (damage <= 0 || !(level() instanceof ServerLevel serverLevel)) return false;
        hurtServer(serverLevel, source, damage);
        return true;
    }

    protected SoundEvent getHurtSound(DamageSource source) {
        // Both sound hooks return null here, where the game gives the generic hurt and death
        // sounds.
        return null;
    }

    protected SoundEvent getDeathSound() {
        return null;
    }

    protected boolean shouldDropLoot(ServerLevel level) {
        return true;
    }

    @Override
    public void tick() {
        super.tick();
        if (!isPassenger()) {
            travel(new Vec3(xxa, yya, zza));
        }
    }

    /** Plain gravity with drag, sinking slowly in water, and ground friction. */
    public void travel(Vec3 travelVector) {
        // The travel vector is never read, so input moves nothing here, unlike the game, which
        // turns it into walking speed.
        Vec3 motion = getDeltaMovement();
        setDeltaMovement(new Vec3(motion.x, isInWater() ? motion.y * 0.8 - 0.02 : motion.y - 0.08, motion.z));
        move(MoverType.SELF, getDeltaMovement());
        Vec3 after = getDeltaMovement();
        double friction = onGround() ? 0.546 : 0.91;
        setDeltaMovement(new Vec3(after.x * friction, after.y * 0.98, after.z * friction));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putFloat("Health", getHealth());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        setHealth(input.getFloatOr("Health", getMaxHealth()));
    }
}
