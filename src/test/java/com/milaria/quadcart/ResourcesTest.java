/*
 * Checks that the assets the mod refers to are on the classpath. Every sound event registered
 * under jnky_quadcart needs an entry in the mod's sounds.json, and each file listed there must
 * exist as an .ogg. Then a cart with headlights on is rendered on the client, and each texture its
 * submissions use must exist with the same size as the QUADCART model layer.
 */
package com.milaria.quadcart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milaria.quadcart.client.model.QuadCartModelLayers;
import com.milaria.quadcart.entity.QuadCartEntity;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;

class ResourcesTest extends GameTest {
    /**
     * Builds assets/<namespace>/<folder><path><suffix>. For example, namespace jnky_quadcart, path
     * sounds, folder "" and suffix ".json" give assets/jnky_quadcart/sounds.json. A missing
     * resource yields null rather than an exception.
     */
    private static InputStream asset(Identifier id, String folder, String suffix) {
        return ResourcesTest.class.getClassLoader().getResourceAsStream("assets/" + id.namespace() + "/" + folder + id.path() + suffix);
    }

    @Test
    void everySoundEventAndTextureTheModNamesShipsWithIt() throws Exception {
        JsonObject sounds;
        try (InputStream in = asset(Identifier.fromNamespaceAndPath("jnky_quadcart", "sounds"), "", ".json")) {
            sounds = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        List<Identifier> events = BuiltInRegistries.SOUND_EVENT.keySet().stream().filter(id -> id.namespace().equals("jnky_quadcart")).toList();
        // The count pins the registry to exactly six mod sound events, so adding or removing one
        // means updating this number.
        assertEquals(6, events.size());
        for (Identifier event : events) {
            JsonObject entry = sounds.getAsJsonObject(event.path());
            assertNotNull(entry, event.toString());
            for (JsonElement sound : entry.getAsJsonArray("sounds")) {
                // Each listed sound must be written as namespace:path; a name without a colon
                // leaves no name[1] and fails here.
                String[] name = sound.getAsString().split(":");
                // try-with-resources accepts a null resource, so a missing .ogg reaches
                // assertNotNull and is reported by name.
                try (InputStream file = asset(Identifier.fromNamespaceAndPath(name[0], name[1]), "sounds/", ".ogg")) {
                    assertNotNull(file, sound.getAsString());
                }
            }
        }

        QuadCartEntity cart = placeCart();
        // The flag is set on the server cart, and the tick copies its synced data to the client
        // copy that gets rendered.
        cart.setHeadlightsOn(true);
        game.tick();
        SubmitNodeCollector frame = new SubmitNodeCollector();
        game.getEntityRenderer(cart.getType()).render(game.level.getEntity(cart.getId()), 1.0f, frame);
        assertEquals(2, frame.submissions().size());
        LayerDefinition layer = ModelLayerRegistry.get(QuadCartModelLayers.QUADCART);
        for (SubmitNodeCollector.Submission submitted : frame.submissions()) {
            Identifier texture = submitted.renderType().texture();
            try (InputStream file = asset(texture, "", "")) {
                assertNotNull(file, texture.toString());
                BufferedImage image = ImageIO.read(file);
                // Comparing two-element lists makes a failure show both width and height at once.
                assertEquals(List.of(layer.textureWidth(), layer.textureHeight()), List.of(image.getWidth(), image.getHeight()));
            }
        }
    }
}
