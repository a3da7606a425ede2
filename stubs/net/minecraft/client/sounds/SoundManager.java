// Stand-in for the host class of this name (Minecraft 26.1): plays sounds silently, ticks tickable ones, drops stopped ones.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;

public class SoundManager {
    private final List<AbstractSoundInstance> playing = new ArrayList<>();
    private final List<AbstractSoundInstance> started = new ArrayList<>();

    public void play(AbstractSoundInstance sound) {
        if (sound.getVolume() <= 0.0F && !sound.canStartSilent()) return;
        playing.add(sound);
        started.add(sound);
    }

    /** A one-shot sound lasts one tick here. */
    public void tick() {
        playing.removeIf(sound -> {
            if (!(sound instanceof AbstractTickableSoundInstance tickable)) return true;
            if (!tickable.isStopped()) tickable.tick();
            return tickable.isStopped();
        });
    }

    public List<AbstractSoundInstance> getPlaying() {
        return playing;
    }

    /** Every sound started so far, in order. */
    public List<AbstractSoundInstance> getStarted() {
        return started;
    }
}
