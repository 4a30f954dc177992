/*
 * Keeps every setting as a public float on one shared object that the mixins read through get().
 * load() swaps in a fresh object read from cleanview.json in the loader's config folder, and
 * save() writes the current object back as indented JSON.
 */
package net.prilelor.cleanview;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import net.fabricmc.loader.api.FabricLoader;

/**
 * CleanView's settings, stored as JSON in the loader's config folder. The defaults change
 * nothing: scales 1, offsets and angles 0, and every status effect particle kept.
 */
public class CleanViewConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Starts at the defaults, so get() gives usable values before load() runs. load() replaces the
     * object instead of updating it, so a reference kept from an earlier get() goes stale.
     */
    private static CleanViewConfig instance = new CleanViewConfig();

    public float mainhandScale = 1.0f;
    public float mainhandTranslateX = 0.0f;
    public float mainhandTranslateY = 0.0f;
    public float mainhandTranslateZ = 0.0f;
    public float mainhandRotateX = 0.0f;
    public float mainhandRotateY = 0.0f;
    public float mainhandRotateZ = 0.0f;

    public float offhandScale = 1.0f;
    public float offhandTranslateX = 0.0f;
    public float offhandTranslateY = 0.0f;
    public float offhandTranslateZ = 0.0f;
    public float offhandRotateX = 0.0f;
    public float offhandRotateY = 0.0f;
    public float offhandRotateZ = 0.0f;

    public float particleScale = 1.0f;
    /**
     * Share of the status effect particles near the camera that are kept, where 0 drops them all.
     */
    public float statusEffectParticlesKept = 1.0f;
    public float totemPopScale = 1.0f;
    public float TotemParticleScale = 1.0f;
    public float eatingCrumbsScale = 1.0f;

    public static CleanViewConfig get() {
        return instance;
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("cleanview.json");
    }

    /**
     * Reads cleanview.json. A missing file, or one that isn't valid JSON, leaves the defaults.
     */
    public static void load() {
        // Reset first, so a failed read leaves the defaults rather than the previous values.
        instance = new CleanViewConfig();
        try (Reader reader = Files.newBufferedReader(file())) {
            // Gson builds the object through the no-argument constructor, so keys absent from the
            // file keep their initializer values. An empty file yields null, and the defaults
            // stay.
            CleanViewConfig loaded = GSON.fromJson(reader, CleanViewConfig.class);
            if (loaded != null) instance = loaded;
        } catch (IOException | JsonParseException e) {
            // The defaults stay in place.
        }
    }

    public static void save() {
        Path file = file();
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(instance));
        } catch (IOException e) {
            // A failed save is only reported, and the values in memory stay in force.
            System.err.println("CleanView: could not save " + file + ": " + e);
        }
    }
}
