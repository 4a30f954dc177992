// Stand-in for the Fabric loader's API: it reads every fabric.mod.json on the class path, hands
// out their entrypoints and mixin configs, and names the game and config folders. The system
// property fabric.gameDir points the game folder elsewhere than the working folder.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class FabricLoader {
    private static FabricLoader instance;

    private final Path gameDir = Path.of(System.getProperty("fabric.gameDir", "."));
    private final List<JsonObject> mods = new ArrayList<>();

    private FabricLoader() {
        try {
            for (URL file : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized FabricLoader getInstance() {
        if (instance == null) instance = new FabricLoader();
        return instance;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JsonElement name : list(key, "entrypoints")) {
            try {
                Class<?> entrypoint = Class.forName(name.getAsString(), true, ClassLoader.getSystemClassLoader());
                entrypoints.add(type.cast(entrypoint.getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not create the " + key + " entrypoint " + name, e);
            }
        }
        return entrypoints;
    }

    public List<String> getMixinConfigs() {
        List<String> configs = new ArrayList<>();
        for (JsonElement config : list("mixins", null)) configs.add(config.getAsString());
        return configs;
    }

    // The array under key in every mod's fabric.mod.json, or in its object named parent.
    private List<JsonElement> list(String key, String parent) {
        List<JsonElement> all = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject holder = parent == null ? mod : mod.getAsJsonObject(parent);
            JsonArray array = holder == null ? null : holder.getAsJsonArray(key);
            if (array != null) array.forEach(all::add);
        }
        return all;
    }
}
