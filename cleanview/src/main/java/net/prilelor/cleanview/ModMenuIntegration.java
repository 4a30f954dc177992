/*
 * Loads the CleanView settings when the client starts and gives Mod Menu a factory that builds the
 * settings screen. The screen has a "Right Hand" and a "Left Hand" tab, each with a scale slider
 * and nested Translations and Rotations tabs, then categories for particles, totem effects and
 * eating. Each slider is bound by a getter and a setter lambda to one field of
 * `CleanViewConfig.get()`. The mixins read those fields on every frame or particle, and the save
 * handler hands persistence to `CleanViewConfig.save`.
 */
package net.prilelor.cleanview;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.prilelor.nebsconfiglib.NebsConfigLib;

/**
 * One class serves as both the client entry point and the Mod Menu API entry point.
 */
public class ModMenuIntegration implements ModMenuApi, ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Fills the config before any mixin calls `CleanViewConfig.get()` during rendering.
        CleanViewConfig.load();
    }

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Each lambda calls `CleanViewConfig.get()` on every read and write instead of capturing
        // an instance, so sliders always use whatever instance `get()` returns at that moment.
        // Scale sliders run from 0 to 2 in steps of 0.01, where 1.0 leaves things unchanged and 0
        // shrinks to nothing. Translations run from -1 to 1. Rotations run from -180 to 180
        // degrees in whole-degree steps. Each nested `startTab` is closed by its own `endTab`
        // before the outer hand tab's `endTab`. "Right Hand" binds the `mainhand*` fields and
        // "Left Hand" binds the `offhand*` fields, matching how the held-item mixin selects fields
        // by physical arm. "Status Effect %" is a 0–1 fraction that the particle filter uses
        // directly as a keep probability.
        return parent -> NebsConfigLib.screenBuilder("CleanView Settings")
            .setParent(parent)
            .setSaveHandler(CleanViewConfig::save)
            .startTab("Right Hand")
                .addFloatSlider("Scale", 0.0f, 2.0f, 0.01f,
                    () -> CleanViewConfig.get().mainhandScale, v -> CleanViewConfig.get().mainhandScale = v)
                .startTab("Translations")
                    .addFloatSlider("X", -1.0f, 1.0f, 0.01f,
                        () -> CleanViewConfig.get().mainhandTranslateX, v -> CleanViewConfig.get().mainhandTranslateX = v)
                    .addFloatSlider("Y", -1.0f, 1.0f, 0.01f,
                        () -> CleanViewConfig.get().mainhandTranslateY, v -> CleanViewConfig.get().mainhandTranslateY = v)
                    .addFloatSlider("Z", -1.0f, 1.0f, 0.01f,
                        () -> CleanViewConfig.get().mainhandTranslateZ, v -> CleanViewConfig.get().mainhandTranslateZ = v)
                .endTab()
                .startTab("Rotations")
                    .addFloatSlider("X", -180.0f, 180.0f, 1.0f,
                        () -> CleanViewConfig.get().mainhandRotateX, v -> CleanViewConfig.get().mainhandRotateX = v)
                    .addFloatSlider("Y", -180.0f, 180.0f, 1.0f,
                        () -> CleanViewConfig.get().mainhandRotateY, v -> CleanViewConfig.get().mainhandRotateY = v)
                    .addFloatSlider("Z", -180.0f, 180.0f, 1.0f,
                        () -> CleanViewConfig.get().mainhandRotateZ, v -> CleanViewConfig.get().mainhandRotateZ = v)
                .endTab()
            .endTab()
            .startTab("Left Hand")
                .addFloatSlider("Scale", 0.0f, 2.0f, 0.01f,
                    () -> CleanViewConfig.get().offhandScale, v -> CleanViewConfig.get().offhandScale = v)
                .startTab("Translations")
                    .addFloatSlider("X", -1.0f, 1.0f, 0.01f,
                        () -> CleanViewConfig.get().offhandTranslateX, v -> CleanViewConfig.get().offhandTranslateX = v)
                    .addFloatSlider("Y", -1.0f, 1.0f, 0.01f,
                        () -> CleanViewConfig.get().offhandTranslateY, v -> CleanViewConfig.get().offhandTranslateY = v)
                    .addFloatSlider("Z", -1.0f, 1.0f, 0.01f,
                        () -> CleanViewConfig.get().offhandTranslateZ, v -> CleanViewConfig.get().offhandTranslateZ = v)
                .endTab()
                .startTab("Rotations")
                    .addFloatSlider("X", -180.0f, 180.0f, 1.0f,
                        () -> CleanViewConfig.get().offhandRotateX, v -> CleanViewConfig.get().offhandRotateX = v)
                    .addFloatSlider("Y", -180.0f, 180.0f, 1.0f,
                        () -> CleanViewConfig.get().offhandRotateY, v -> CleanViewConfig.get().offhandRotateY = v)
                    .addFloatSlider("Z", -180.0f, 180.0f, 1.0f,
                        () -> CleanViewConfig.get().offhandRotateZ, v -> CleanViewConfig.get().offhandRotateZ = v)
                .endTab()
            .endTab()
            .category("Particles")
                .addFloatSlider("Particle Scale", 0.0f, 2.0f, 0.01f,
                    () -> CleanViewConfig.get().particleScale, v -> CleanViewConfig.get().particleScale = v)
                .addFloatSlider("Status Effect %", 0.0f, 1.0f, 0.01f,
                    () -> CleanViewConfig.get().statusEffectParticlesKept, v -> CleanViewConfig.get().statusEffectParticlesKept = v)
            .category("Totem Effects")
                .addFloatSlider("Totem Pop Scale", 0.0f, 2.0f, 0.01f,
                    () -> CleanViewConfig.get().totemPopScale, v -> CleanViewConfig.get().totemPopScale = v)
                .addFloatSlider("Totem Particle Scale", 0.0f, 2.0f, 0.01f,
                    () -> CleanViewConfig.get().TotemParticleScale, v -> CleanViewConfig.get().TotemParticleScale = v)
            .category("Eating")
                .addFloatSlider("Eating Crumbs Scale", 0.0f, 2.0f, 0.01f,
                    () -> CleanViewConfig.get().eatingCrumbsScale, v -> CleanViewConfig.get().eatingCrumbsScale = v)
            .build();
    }
}
