// Stand-in for the settings library NebsConfigLib: builds a settings screen of nested tabs,
// categories and float sliders. A category lasts until the next category, tab or tab end.
package net.prilelor.nebsconfiglib;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.gui.screens.Screen;
import net.prilelor.nebsconfiglib.ConfigScreen.Group;
import net.prilelor.nebsconfiglib.ConfigScreen.Slider;

public class ConfigScreenBuilder {
    private final String title;
    private final Group root = new Group(false);
    private final Deque<Group> open = new ArrayDeque<>();
    private Screen parent;
    private Runnable saveHandler = () -> { };

    ConfigScreenBuilder(String title) {
        this.title = title;
        open.push(root);
    }

    public ConfigScreenBuilder setParent(Screen parent) {
        this.parent = parent;
        return this;
    }

    public ConfigScreenBuilder setSaveHandler(Runnable saveHandler) {
        this.saveHandler = saveHandler;
        return this;
    }

    public ConfigScreenBuilder startTab(String name) {
        return open(name, false);
    }

    public ConfigScreenBuilder endTab() {
        closeCategory();
        open.pop();
        return this;
    }

    public ConfigScreenBuilder category(String name) {
        return open(name, true);
    }

    public ConfigScreenBuilder addFloatSlider(String label, float min, float max, float step,
                                              Supplier<Float> getter, Consumer<Float> setter) {
        open.peek().sliders.put(label, new Slider(min, max, step, getter, setter));
        return this;
    }

    public ConfigScreen build() {
        return new ConfigScreen(title, parent, saveHandler, root);
    }

    private ConfigScreenBuilder open(String name, boolean category) {
        closeCategory();
        Group group = new Group(category);
        open.peek().groups.put(name, group);
        open.push(group);
        return this;
    }

    private void closeCategory() {
        if (open.peek().category) open.pop();
    }
}
