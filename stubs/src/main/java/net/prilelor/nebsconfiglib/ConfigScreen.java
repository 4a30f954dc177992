// Stand-in for the settings library NebsConfigLib: the settings screen. Each slider shows its
// setting's value when the screen opens; closing the screen saves and shows the parent again.
package net.prilelor.nebsconfiglib;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class ConfigScreen extends Screen {
    private final Screen parent;
    private final Runnable saveHandler;
    private final Group root;

    ConfigScreen(String title, Screen parent, Runnable saveHandler, Group root) {
        super(title);
        this.parent = parent;
        this.saveHandler = saveHandler;
        this.root = root;
    }

    /**
     * Picks the tabs or category on the path, such as "Right Hand/Translations/X", and returns
     * the slider at its end.
     */
    public Slider slider(String path) {
        String[] names = path.split("/");
        Group group = root;
        for (int i = 0; i < names.length - 1 && group != null; i++) {
            group = group.groups.get(names[i]);
        }
        Slider slider = group == null ? null : group.sliders.get(names[names.length - 1]);
        if (slider == null) throw new IllegalArgumentException("No slider " + path + " on " + title);
        return slider;
    }

    public void onClose() {
        saveHandler.run();
        Minecraft.getInstance().setScreen(parent);
    }

    static class Group {
        final boolean category;
        final Map<String, Group> groups = new LinkedHashMap<>();
        final Map<String, Slider> sliders = new LinkedHashMap<>();

        Group(boolean category) {
            this.category = category;
        }
    }

    public static class Slider {
        private final float min;
        private final float max;
        private final float step;
        private final Consumer<Float> setter;
        private float value;

        Slider(float min, float max, float step, Supplier<Float> getter, Consumer<Float> setter) {
            this.min = min;
            this.max = max;
            this.step = step;
            this.setter = setter;
            this.value = getter.get();
        }

        public float getValue() {
            return value;
        }

        /**
         * Moves the slider towards value: it stops within min and max, on a step, and sets the
         * setting. The step is counted in decimal, so 20 steps of 0.01 make 0.2.
         */
        public void moveTo(float value) {
            float clamped = Math.max(min, Math.min(max, value));
            BigDecimal steps = BigDecimal.valueOf(Math.round((clamped - min) / step));
            BigDecimal onStep = new BigDecimal(Float.toString(min)).add(steps.multiply(new BigDecimal(Float.toString(step))));
            this.value = Math.min(max, onStep.floatValue());
            setter.accept(this.value);
        }
    }
}
