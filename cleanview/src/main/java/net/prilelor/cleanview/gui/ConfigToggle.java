/*
 * On/off widget that flips its own boolean when clicked, passes the new state to the callback and
 * saves the config. It draws its label, a colored ON/OFF word and a switch whose knob sits left or
 * right by state. The widget keeps its own copy in toggled, so the callback is the only path by
 * which a change reaches the config.
 */
package net.prilelor.cleanview.gui;

import java.util.function.Consumer;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;
import net.prilelor.cleanview.CleanViewConfig;

public class ConfigToggle extends class_339 {
    private final String label;
    private boolean toggled;
    private final Consumer<Boolean> onValueChanged;

    public static final int ENTRY_HEIGHT = 30;
    private static final int LABEL_HEIGHT = 12;

    private static final int TOGGLE_OFF_BG = 0xFF1A1A2E;
    private static final int TOGGLE_ON_BG = 0xFF1A3A2E;
    private static final int TOGGLE_BORDER_OFF = 0xFF2A2A50;
    private static final int TOGGLE_BORDER_ON = 0xFF2A5040;
    private static final int TOGGLE_HANDLE_OFF = 0xFF505070;
    private static final int TOGGLE_HANDLE_ON = 0xFF4ADE80;
    private static final int TEXT_COLOR = 0xFFBBBBCC;
    private static final int STATUS_ON = 0xFF4ADE80;
    private static final int STATUS_OFF = 0xFFEF4444;

    public ConfigToggle(int x, int y, int width, String label, boolean initialValue, Consumer<Boolean> onValueChanged) {
        super(x, y, width, ENTRY_HEIGHT, class_2561.method_30163(label));
        this.label = label;
        this.toggled = initialValue;
        this.onValueChanged = onValueChanged;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // A click counts only when field_22763, field_22764 and method_49606 all hold; these are
        // the flags ToggleEntry.updatePosition sets together. Returning false leaves the click for
        // other handlers.
        if (this.field_22763 && this.field_22764 && this.method_49606()) {
            toggled = !toggled;
            onValueChanged.accept(toggled);
            CleanViewConfig.save();
            return true;
        }
        return false;
    }

    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        class_310 client = class_310.method_1551();

        context.method_27535(client.field_1772, class_2561.method_30163(label),
                this.method_46426(), this.method_46427(), TEXT_COLOR);


        String status = toggled ? "ON" : "OFF";
        int statusColor = toggled ? STATUS_ON : STATUS_OFF;
        // The status word is placed 8px after the label's measured width.
        int labelWidth = client.field_1772.method_1727(label);
        context.method_27535(client.field_1772, class_2561.method_30163(status),
                this.method_46426() + labelWidth + 8, this.method_46427(), statusColor);

        int toggleWidth = 40;
        int toggleHeight = 14;
        // The switch is right-aligned, and toggleY works out to the widget top + 12 + 4 - 14 = top
        // + 2, so it sits level with the label rather than below it.
        int toggleX = this.method_46426() + this.method_25368() - toggleWidth;
        int toggleY = this.method_46427() + LABEL_HEIGHT + 4 - toggleHeight;

        int borderColor = toggled ? TOGGLE_BORDER_ON : TOGGLE_BORDER_OFF;
        int bgColor = toggled ? TOGGLE_ON_BG : TOGGLE_OFF_BG;

        // The border is drawn 1px larger on every side, then the background is filled over it.
        drawRoundedRect(context, toggleX - 1, toggleY - 1, toggleWidth + 2, toggleHeight + 2, borderColor);
        drawRoundedRect(context, toggleX, toggleY, toggleWidth, toggleHeight, bgColor);

        int handleSize = 10;
        // The knob is inset 2px: at toggleX + 2 when off and toggleX + 28 (40 - 10 - 2) when on.
        int handleX = toggled ? toggleX + toggleWidth - handleSize - 2 : toggleX + 2;
        int handleY = toggleY + 2;

        int handleColor = toggled ? TOGGLE_HANDLE_ON : TOGGLE_HANDLE_OFF;

        // Translucent shadow offset 1px down and right, drawn before the knob so the knob covers
        // most of it.
        context.method_25294(handleX + 1, handleY + 1, handleX + handleSize + 1, handleY + handleSize + 1, 0x40000000);
        drawRoundedRect(context, handleX, handleY, handleSize, handleSize, handleColor);

    }

    /**
     * Three overlapping fills, one narrowed 2px at each side, one shortened 2px at top and bottom,
     * and one inset 1px, leave the outermost corner pixels empty for a rounded look.
     */
    private void drawRoundedRect(class_332 context, int x, int y, int width, int height, int color) {
        context.method_25294(x + 2, y, x + width - 2, y + height, color);
        context.method_25294(x, y + 2, x + width, y + height - 2, color);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, color);
    }

    @Override
    protected void method_47399(class_6382 builder) {}
}
