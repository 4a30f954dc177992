/*
 * Checks the settings round trip. Starting the client loads cleanview.json. The settings screen
 * shows the current values, writes slider moves into CleanViewConfig with snapping and clamping,
 * saves on close and returns to the screen it was opened from. Each test starts with the file
 * deleted.
 */
package net.prilelor.cleanview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.prilelor.nebsconfiglib.ConfigScreen;

class SettingsTest {
    /**
     * The same location CleanViewConfig reads and writes, inside the loader's config folder.
     */
    private final Path file = FabricLoader.getInstance().getConfigDir().resolve("cleanview.json");

    @BeforeEach
    void removeSavedSettings() throws IOException {
        Files.deleteIfExists(file);
    }

    @Test
    void gameStartReadsSavedSettingsAndKeepsDefaultsForAFileThatIsNotJson() throws IOException {
        Files.createDirectories(file.getParent());
        // Only two keys are given. Gson matches them by exact field name, TotemParticleScale
        // included, and mainhandScale keeps its initializer value of 1.0.
        Files.writeString(file, "{\"particleScale\": 0.5, \"TotemParticleScale\": 1.5}");
        new Minecraft();
        assertEquals(0.5f, CleanViewConfig.get().particleScale);
        assertEquals(1.5f, CleanViewConfig.get().TotemParticleScale);
        assertEquals(1.0f, CleanViewConfig.get().mainhandScale);

        // This is not JSON, so parsing fails. load has already reset to the defaults, so the 0.5
        // read before does not carry over.
        Files.writeString(file, "particleScale = 0.5");
        new Minecraft();
        assertEquals(1.0f, CleanViewConfig.get().particleScale);
    }

    @Test
    void settingsScreenSetsClampsAndSavesValuesThenShowsTheParent() throws IOException {
        Minecraft minecraft = new Minecraft();
        CleanViewConfig.get().offhandRotateZ = 30.0f;
        Screen parent = new Screen("Mods");
        ConfigScreen screen = (ConfigScreen) new ModMenuIntegration().getModConfigScreenFactory().create(parent);
        minecraft.setScreen(screen);
        assertEquals(30.0f, screen.slider("Left Hand/Rotations/Z").getValue());

        // 0.254 snaps to 0.25, and the 5.0 below is clamped to the slider's top of 2.0.
        screen.slider("Right Hand/Translations/X").moveTo(0.254f);
        screen.slider("Totem Effects/Totem Pop Scale").moveTo(5.0f);
        screen.onClose();

        assertEquals(0.25f, CleanViewConfig.get().mainhandTranslateX);
        assertEquals(0.0f, CleanViewConfig.get().offhandTranslateX);
        assertEquals(2.0f, CleanViewConfig.get().totemPopScale);
        // onClose has written the file, so the saved JSON holds the same snapped and clamped
        // values.
        JsonObject saved = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        assertEquals(0.25f, saved.get("mainhandTranslateX").getAsFloat());
        assertEquals(2.0f, saved.get("totemPopScale").getAsFloat());
        assertSame(parent, minecraft.screen);
    }
}
