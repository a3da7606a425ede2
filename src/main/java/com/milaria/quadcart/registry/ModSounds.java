/*
 * Registers six QuadCart sound events under the jnky_quadcart namespace as static fields. init
 * only logs, but calling it forces class initialization, which runs every register call in
 * declaration order.
 */
package com.milaria.quadcart.registry;

import com.milaria.quadcart.QuadCartMod;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;

public final class ModSounds {

    private ModSounds() {}

    public static final SoundEvent QUADCART_ENGINE_IDLE    = register("entity.quadcart.engine_idle");
    public static final SoundEvent QUADCART_ENGINE_DRIVE   = register("entity.quadcart.engine_drive");
    public static final SoundEvent QUADCART_ENGINE_START   = register("entity.quadcart.engine_start");
    public static final SoundEvent QUADCART_ENGINE_STOP    = register("entity.quadcart.engine_stop");
    public static final SoundEvent QUADCART_BUMP           = register("entity.quadcart.bump");
    public static final SoundEvent QUADCART_HORN           = register("entity.quadcart.horn");

    private static SoundEvent register(String path) {
        Identifier id = Identifier.fromNamespaceAndPath("jnky_quadcart", path);
        ResourceKey<SoundEvent> key = ResourceKey.create(Registries.SOUND_EVENT, id);

        // A variable-range event has no fixed hearing distance; its range follows the volume it is
        // played at.
        return Registry.register(
                BuiltInRegistries.SOUND_EVENT,
                key,
                SoundEvent.createVariableRangeEvent(id)
        );
    }

    /**
     * Calling this during setup is what loads the class and registers the fields above.
     */
    public static void init() {
        QuadCartMod.LOGGER.info("Registering sounds for {}", "jnky_quadcart");
    }
}
