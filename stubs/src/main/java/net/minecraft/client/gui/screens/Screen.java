// Stand-in for the game's Screen: a title.
package net.minecraft.client.gui.screens;

public class Screen {
    protected final String title;

    public Screen(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
