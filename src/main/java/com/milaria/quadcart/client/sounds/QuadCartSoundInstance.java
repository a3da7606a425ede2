/*
 * Drives a looping engine sound that follows a quad cart. Each tick it fades in from silence and
 * eases toward a volume and pitch set by the cart's recent horizontal speed. Once the cart is
 * removed, has no riders, or stopEngineSound is called, it fades out and then stops itself.
 */
package com.milaria.quadcart.client.sounds;

import com.milaria.quadcart.entity.QuadCartEntity;
import com.milaria.quadcart.registry.ModSounds;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

public class QuadCartSoundInstance extends AbstractTickableSoundInstance {
    private static final float VOLUME_MIN = 0.12F;
    private static final float VOLUME_MAX = 0.50F;
    private static final float PITCH_MIN = 0.82F;
    private static final float PITCH_MAX = 1.20F;
    private static final float SPEED_SMOOTHING = 0.08F;
    private static final float FADE_STEP = 0.045F;

    private final QuadCartEntity quadcart;
    private float smoothedSpeed;
    private float fade;
    private boolean stopping;

    public QuadCartSoundInstance(QuadCartEntity quadcart, RandomSource random) {
        super(ModSounds.QUADCART_ENGINE_DRIVE, SoundSource.NEUTRAL, random);
        this.quadcart = quadcart;
        this.looping = true;
        this.smoothedSpeed = 0.0F;
        this.fade = 0.0F;
        this.volume = 0.0F;
        this.pitch = PITCH_MIN;
    }

    @Override
    public void tick() {
        // Stopping is one-way, since nothing here clears the flag, so a cart that is remounted
        // keeps fading out.
        if (this.quadcart.isRemoved() || (!this.quadcart.isVehicle() && !stopping)) {
            stopping = true;
        }

        if (stopping) {
            this.fade = Math.max(0.0F, this.fade - FADE_STEP);
            // Volume is multiplied by the shrinking fade each tick. Fade drops 0.045 per tick, so
            // from full it reaches zero on the 23rd tick and stop() ends the sound.
            this.volume = Mth.lerp(this.fade, 0.0F, this.volume);
            if (this.fade <= 0.0F) {
                this.stop();
            }
            return;
        }

        this.fade = Math.min(1.0F, this.fade + FADE_STEP);

        double dx = this.quadcart.getX() - this.quadcart.xo;
        double dz = this.quadcart.getZ() - this.quadcart.zo;
        float horizontalSpeed = (float) Math.sqrt(dx * dx + dz * dz);
        // This is the distance moved since the last tick, times 4, so 0.25 blocks per tick or more
        // counts as full speed.
        float targetSpeed = Mth.clamp(horizontalSpeed * 4.0F, 0.0F, 1.0F);

        this.smoothedSpeed = Mth.lerp(SPEED_SMOOTHING, this.smoothedSpeed, targetSpeed);

        float speedCurve = this.smoothedSpeed * this.smoothedSpeed;
        // Squaring keeps low speeds near idle. A smoothed speed of 0.5 gives a curve of 0.25, a
        // volume of 0.12 + 0.25 × 0.38 = 0.215 before fade, and a pitch of 0.915 plus a ±0.006
        // sine wobble.
        float targetVolume = Mth.lerp(speedCurve, VOLUME_MIN, VOLUME_MAX) * this.fade;
        float targetPitch = Mth.lerp(speedCurve, PITCH_MIN, PITCH_MAX)
                + (float) Math.sin(this.quadcart.tickCount * 0.11D) * 0.006F;

        this.volume = Mth.lerp(VOLUME_MIN, this.volume, targetVolume);
        this.pitch = Mth.lerp(0.10F, this.pitch, targetPitch);

        this.x = (float) this.quadcart.getX();
        this.y = (float) this.quadcart.getY();
        this.z = (float) this.quadcart.getZ();
    }

    @Override
    public boolean canStartSilent() {
        // Lets the sound start even though its volume begins at zero.
        return true;
    }

    public void stopEngineSound() {
        stopping = true;
    }
}
