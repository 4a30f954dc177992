/*
 * Slider widget that maps its 0..1 position in field_22753 linearly onto min..max and draws its
 * own label, value text, track, fill and handle inside a 30px row. The constructor turns the
 * starting value into a clamped position. On each change, method_25344 turns the position back
 * into a value, passes it to the callback and saves the config.
 */
package net.prilelor.cleanview.gui;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.prilelor.cleanview.CleanViewConfig;

public class ConfigSlider extends class_357 {
    private final String label;
    private final float min;
    private final float max;
    private final Consumer<Float> onValueChanged;

    /**
     * Public because the screen uses it to space rows and to decide when a slider is hidden.
     */
    public static final int ENTRY_HEIGHT = 30;
    private static final int LABEL_HEIGHT = 12;
    private static final int SLIDER_TRACK_HEIGHT = 10;

    private static final int SLIDER_BG = 0xFF1A1A2E;
    private static final int SLIDER_FILL = 0xFF3D3D6B;
    private static final int SLIDER_FILL_ACTIVE = 0xFF5050A0;
    private static final int SLIDER_HANDLE = 0xFFE94560;
    private static final int SLIDER_HANDLE_HOVER = 0xFFFF6B8A;
    private static final int SLIDER_BORDER = 0xFF2A2A50;
    private static final int TEXT_COLOR = 0xFFCCCCDD;
    private static final int VALUE_COLOR = 0xFF7DD3FC;


    public ConfigSlider(int x, int y, int width, String label, float min, float max, float initialValue, Consumer<Float> onValueChanged) {
        // The starting value becomes a position, e.g. 1.5 on 0..2 gives 0.75; values outside the
        // range clamp to 0 or 1.
        super(x, y, width, ENTRY_HEIGHT, class_2561.method_30163(label), clamp((initialValue - min) / (max - min)));
        this.label = label;
        this.min = min;
        this.max = max;
        this.onValueChanged = onValueChanged;
    }

    private static double clamp(double val) {
        return Math.max(0, Math.min(1, val));
    }

    @Override
    protected void method_25346() {}

    @Override
    protected void method_25344() {
        // E.g. position 0.25 on 0..2 yields 0.5. Saving here writes the config on every change
        // while dragging, not only on Done.
        float actualValue = min + (float) this.field_22753 * (max - min);
        onValueChanged.accept(actualValue);
        CleanViewConfig.save();
    }

    public float getValue() {
        return min + (float) this.field_22753 * (max - min);
    }

    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        class_310 client = class_310.method_1551();

        context.method_27535(client.field_1772, class_2561.method_30163(label),
                this.method_46426(), this.method_46427(), TEXT_COLOR);


        float actualValue = getValue();
        String valueStr;

        // A max of at most 1 selects percent text, e.g. 0.35 shows "35%"; other ranges show two
        // decimals and an x, e.g. 1.25 shows "1.25x".
        if (max <= 1.0f) {
            valueStr = String.format("%.0f%%", actualValue * 100);
        } else {
            valueStr = String.format("%.2fx", actualValue);
        }

        // The measured width right-aligns the value text to the widget's right edge.
        int valueWidth = client.field_1772.method_1727(valueStr);
        context.method_27535(client.field_1772, class_2561.method_30163(valueStr),
                this.method_46426() + this.method_25368() - valueWidth, this.method_46427(), VALUE_COLOR);

        // The track starts 18px below the label and is 10px tall, so it ends 2px above the bottom
        // of the 30px row.
        int trackY = this.method_46427() + LABEL_HEIGHT + 6;
        int handleWidth = 8;

        context.method_25294(this.method_46426(), trackY,
                this.method_46426() + this.method_25368(), trackY + SLIDER_TRACK_HEIGHT, SLIDER_BORDER);

        context.method_25294(this.method_46426() + 1, trackY + 1,
                this.method_46426() + this.method_25368() - 1, trackY + SLIDER_TRACK_HEIGHT - 1, SLIDER_BG);

        // The fill covers the interior inset by 1px on each side in proportion to position; e.g.
        // width 320 at 0.5 fills 159px, and nothing is drawn at 0.
        int fillWidth = (int) (this.field_22753 * (this.method_25368() - 2));
        int fillColor = this.method_49606() ? SLIDER_FILL_ACTIVE : SLIDER_FILL;
        if (fillWidth > 0) {
            context.method_25294(this.method_46426() + 1, trackY + 1,
                    this.method_46426() + 1 + fillWidth, trackY + SLIDER_TRACK_HEIGHT - 1, fillColor);
        }

        // The handle travels the width minus its own 8px, so at position 1 it ends flush with the
        // right edge of the track.
        int handleX = this.method_46426() + (int) (this.field_22753 * (this.method_25368() - handleWidth));
        int handleColor = this.method_49606() ? SLIDER_HANDLE_HOVER : SLIDER_HANDLE;

        context.method_25294(handleX, trackY - 1,
                handleX + handleWidth, trackY + SLIDER_TRACK_HEIGHT + 1, handleColor);
    }
}
