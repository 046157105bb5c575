package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Stand-in for Fabric Loader itself, run as a Java agent: starts Mixin, registers the mixin
 * configs of every fabric.mod.json on the class path, applies them to classes as they load, then
 * calls each mod's main entry points and then its client ones.
 */
public final class Agent implements ClassFileTransformer {
    /** Libraries that no mixin targets; Mixin and its helpers must not pass through themselves. */
    private static final String[] SKIP = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
        "org/objectweb/", "com/llamalad7/", "com/google/", "org/slf4j/", "org/junit/", "org/opentest4j/",
        "org/apache/", "it/unimi/", "net/fabricmc/"};

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        System.setProperty("mixin.service", AgentMixinService.class.getName());
        MixinBootstrap.init();
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
            try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                mods.add(mod);
                if (mod.has("mixins")) {
                    for (JsonElement config : mod.getAsJsonArray("mixins")) {
                        // The environment key of an object entry is ignored, so client mixins
                        // apply too; Fabric Loader skips a config outside its environment.
                        Mixins.addConfiguration(config.isJsonObject() ? config.getAsJsonObject().get("config").getAsString() : config.getAsString());
                    }
                }
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        MixinExtrasBootstrap.init();
        instrumentation.addTransformer(new Agent());

        for (Object entry : entrypoints(mods, "main")) ((ModInitializer) entry).onInitialize();
        // Client entry points always run here; Fabric Loader calls them only on a client.
        for (Object entry : entrypoints(mods, "client")) ((ClientModInitializer) entry).onInitializeClient();
    }

    private static List<Object> entrypoints(List<JsonObject> mods, String kind) throws ReflectiveOperationException {
        List<Object> entries = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject points = mod.getAsJsonObject("entrypoints");
            if (points == null || !points.has(kind)) continue;
            for (JsonElement name : points.getAsJsonArray(kind)) {
                // Only plain class names work here; Fabric Loader also accepts object entries with
                // adapter and value, and Class::member references.
                entries.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
            }
        }
        return entries;
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || name == null) return null;
        for (String prefix : SKIP) if (name.startsWith(prefix)) return null;
        try {
            String binaryName = name.replace('/', '.');
            byte[] out = AgentMixinService.transformer.transformClassBytes(binaryName, binaryName, bytes);
            return out == bytes ? null : out;
        } catch (Throwable t) {
            // The JVM would swallow this and load the class unchanged: a mixin that fails ends the run.
            System.err.println("Mixin failed on " + name);
            t.printStackTrace();
            System.err.flush();
            Runtime.getRuntime().halt(1);
            return null;
        }
    }
}
