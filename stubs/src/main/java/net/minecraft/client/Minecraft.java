// Stand-in for the game's client: starting it runs the mods' client entrypoints, as the loader's
// hook does before the first frame. It holds the camera entity and the open screen.
package net.minecraft.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    private static Minecraft instance;

    public Entity cameraEntity;
    public Screen screen;

    public Minecraft() {
        instance = this;
        for (ClientModInitializer initializer : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            initializer.onInitializeClient();
        }
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Entity getCameraEntity() {
        return cameraEntity;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
    }
}
