// Stand-in for the host class of this name (Fabric Loader): loads the mod from its fabric.mod.json and applies its Gui injectors.
package net.fabricmc.loader.impl;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class FabricLoaderImpl {
    /** The one mixin target the stand-in host has is Gui, so every listed mixin applies to it. */
    private static final List<Object> MIXINS = new ArrayList<>();
    private static boolean loaded;

    private FabricLoaderImpl() {}

    /** Once per process, as the real loader: mixins, then the main entrypoints, then the client ones. */
    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        JsonObject mod = readJson("fabric.mod.json");
        // Fabric Loader weaves each mixin into the bytecode of the class it targets. This stub
        // only instantiates every listed mixin and calls its @Inject handlers reflectively from
        // inject().
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            JsonObject mixins = readJson(config.getAsString());
            String pkg = mixins.get("package").getAsString();
            for (String side : List.of("mixins", "client")) {
                if (mixins.has(side)) {
                    for (JsonElement name : mixins.getAsJsonArray(side)) {
                        MIXINS.add(create(pkg + "." + name.getAsString()));
                    }
                }
            }
        }
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        // Here "main" and "client" must both be present, and each must hold plain class-name
        // strings. Fabric Loader also accepts entrypoint objects and allows either key to be
        // absent.
        for (JsonElement main : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(main.getAsString())).onInitialize();
        }
        for (JsonElement client : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(client.getAsString())).onInitializeClient();
        }
    }

    /**
     * Calls each @Inject handler for that method and point, with the method's arguments (or none)
     * and a CallbackInfo. Returns whether one cancelled.
     */
    public static boolean inject(String method, String at, Object... args) {
        boolean cancelled = false;
        for (Object mixin : MIXINS) {
            for (Method handler : mixin.getClass().getDeclaredMethods()) {
                Inject inject = handler.getAnnotation(Inject.class);
                if (inject == null || !Arrays.asList(inject.method()).contains(method)
                        || Arrays.stream(inject.at()).noneMatch(point -> point.value().equals(at))) {
                    continue;
                }
                CallbackInfo info = new CallbackInfo(method, inject.cancellable());
                Object[] callArgs = Arrays.copyOf(args, args.length + 1);
                callArgs[args.length] = info;
                try {
                    handler.setAccessible(true);
                    // A handler with one parameter gets only the CallbackInfo; otherwise the call
                    // arguments are passed without checking them against the target method's
                    // signature, as Mixin would.
                    handler.invoke(mixin, handler.getParameterCount() == 1 ? new Object[] {info} : callArgs);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Injector " + handler + " failed", e);
                }
                cancelled |= info.isCancelled();
            }
        }
        return cancelled;
    }

    private static JsonObject readJson(String resource) {
        InputStream in = FabricLoaderImpl.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) throw new IllegalStateException("Missing " + resource);
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Unreadable " + resource, e);
        }
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + className, e);
        }
    }
}
