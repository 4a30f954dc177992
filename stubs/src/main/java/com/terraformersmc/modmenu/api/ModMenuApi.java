// Stand-in for Mod Menu's API: the `modmenu` entrypoint, which hands Mod Menu a mod's settings screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
