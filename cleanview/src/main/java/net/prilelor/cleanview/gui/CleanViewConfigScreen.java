/*
 * Builds a scrollable settings panel of sliders grouped under section headings, where each slider
 * writes its value straight into the CleanViewConfig singleton. method_25426 lays out the panel
 * and records each entry with a base offset inside the content area, then creates one widget per
 * entry. Each frame, method_25394 eases scrollOffset toward targetScrollOffset, moves every widget
 * from its base offset, and draws the headers and widgets over the content area. Wheel input only
 * changes targetScrollOffset, so these shared offset fields tie input, layout and drawing
 * together. The Done button and method_25419 both save the config before parent is shown again.
 */
package net.prilelor.cleanview.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.prilelor.cleanview.CleanViewConfig;

public class CleanViewConfigScreen extends class_437 {
    /**
     * Screen passed to method_1507 when this one closes.
     */
    private final class_437 parent;

    /**
     * Colors are packed as 0xAARRGGBB, so BACKGROUND_COLOR with alpha 0xC0 is partly see-through,
     * and SEPARATOR_COLOR at 0x40 is faint.
     */
    private static final int BACKGROUND_COLOR = 0xC0101020;
    private static final int PANEL_COLOR = 0xE8181830;
    private static final int PANEL_BORDER = 0xFF2A2A50;
    private static final int TITLE_COLOR = 0xFFFF6B8A;
    private static final int SECTION_COLOR = 0xFFE94560;
    private static final int SEPARATOR_COLOR = 0x40FFFFFF;

    private static final int PADDING = 16;
    private static final int SECTION_HEADER_HEIGHT = 20;
    private static final int ENTRY_SPACING = 6;
    /**
     * Panel and content geometry in screen pixels, recomputed on every method_25426 call;
     * contentAreaTop and contentAreaBottom bound the wheel and click hit tests, the header culling
     * and the widget visibility checks.
     */
    private int panelX, panelY, panelWidth, panelHeight;
    private int contentAreaTop, contentAreaBottom;
    private int contentX, contentWidth;

    /**
     * scrollOffset is what is drawn; targetScrollOffset is where wheel input points, kept within
     * 0..maxScroll. Neither is reset by method_25426, so a rebuild places the new widgets at the
     * old position.
     */
    private double scrollOffset = 0;
    private double targetScrollOffset = 0;

    /**
     * totalContentHeight is the summed height of all rows; visibleContentHeight is the content
     * area's height. The scrollbar is drawn only when the total is larger.
     */
    private int totalContentHeight = 0;
    private int visibleContentHeight = 0;

    /**
     * Rows in layout order; cleared at the start of each rebuild so repeated builds don't add
     * duplicate rows.
     */
    private final List<Entry> entries = new ArrayList<>();

    private class_4185 doneButton;

    public CleanViewConfigScreen(class_437 parent) {
        super(class_2561.method_30163("CleanView Settings"));
        this.parent = parent;
    }

    protected void method_25426() {
        entries.clear();

        // The panel is capped at 360 by 420 but keeps a margin on small windows; e.g. a
        // field_22789 of 300 gives panelWidth 268 and panelX 16, so it stays centred.
        panelWidth = Math.min(360, field_22789 - 32);
        panelHeight = Math.min(420, field_22790 - 40);
        panelX = (field_22789 - panelWidth) / 2;
        panelY = (field_22790 - panelHeight) / 2;

        // The 30px above the content is for the title and separator line, and the 40px below is
        // for the Done button row.
        contentAreaTop = panelY + 30;
        contentAreaBottom = panelY + panelHeight - 40;
        visibleContentHeight = contentAreaBottom - contentAreaTop;

        contentX = panelX + PADDING;
        // Content starts 16px in from the left, and the width leaves 24px on the right so rows
        // stop short of the scrollbar at panelX + panelWidth - 8.
        contentWidth = panelWidth - PADDING * 2 - 8;
        // y is an offset from contentAreaTop, not a screen coordinate: a header adds 20, a slider
        // adds 30 + 6, and each section ends with 10 extra pixels.
        int y = 0;

        entries.add(new SectionEntry("Held Items", y));
        y += SECTION_HEADER_HEIGHT;
        // Each slider starts from the current config field and gets a callback that writes the new
        // value back into that same field.
        entries.add(new SliderEntry(y, "Mainhand Scale", 0f, 2f,
                CleanViewConfig.get().mainhandScale, val -> CleanViewConfig.get().mainhandScale = val));
        y += ConfigSlider.ENTRY_HEIGHT + ENTRY_SPACING;
        entries.add(new SliderEntry(y, "Offhand Scale", 0f, 2f,
                CleanViewConfig.get().offhandScale, val -> CleanViewConfig.get().offhandScale = val));
        y += ConfigSlider.ENTRY_HEIGHT + ENTRY_SPACING + 10;

        entries.add(new SectionEntry("Particles", y));
        y += SECTION_HEADER_HEIGHT;
        entries.add(new SliderEntry(y, "Particle Scale", 0f, 2f,
                CleanViewConfig.get().particleScale, val -> CleanViewConfig.get().particleScale = val));
        y += ConfigSlider.ENTRY_HEIGHT + ENTRY_SPACING;
        // A 0..1 range makes ConfigSlider show this value as a percentage instead of a multiplier.
        entries.add(new SliderEntry(y, "Status Effect %", 0f, 1f,
                CleanViewConfig.get().statusEffectParticlesKept, val -> CleanViewConfig.get().statusEffectParticlesKept = val));
        y += ConfigSlider.ENTRY_HEIGHT + ENTRY_SPACING + 10;

        entries.add(new SectionEntry("Totem Effects", y));
        y += SECTION_HEADER_HEIGHT;
        entries.add(new SliderEntry(y, "Totem Pop Scale", 0f, 2f,
                CleanViewConfig.get().totemPopScale, val -> CleanViewConfig.get().totemPopScale = val));
        y += ConfigSlider.ENTRY_HEIGHT + ENTRY_SPACING;
        entries.add(new SliderEntry(y, "Totem Particle Scale", 0f, 2f,
                CleanViewConfig.get().TotemParticleScale, val -> CleanViewConfig.get().TotemParticleScale = val));
        y += ConfigSlider.ENTRY_HEIGHT + ENTRY_SPACING + 10;

        entries.add(new SectionEntry("Eating", y));
        y += SECTION_HEADER_HEIGHT;
        entries.add(new SliderEntry(y, "Eating Crumbs Scale", 0f, 2f,
                CleanViewConfig.get().eatingCrumbsScale, val -> CleanViewConfig.get().eatingCrumbsScale = val));
        y += ConfigSlider.ENTRY_HEIGHT + ENTRY_SPACING;

        // Traced through: the sections start at 0, 102, 204 and 306, and the last slider ends at
        // 362. With a 420px panel the visible height is 350, so the content can scroll 12px.
        totalContentHeight = y;

        // Widgets are made only after every entry and contentX and contentWidth exist; each starts
        // at y 0 and is placed by updateWidgetPositions.
        for (Entry entry : entries) {
            entry.createWidget();
        }

        int buttonWidth = 80;
        // The Done button is centred in the bottom strip reserved above and kept in a field, so
        // clicks and drawing can handle it apart from the content area.
        doneButton = this.method_37063(
                class_4185.method_46430(class_2561.method_30163("Done"), button -> {
                            CleanViewConfig.save();
                            this.method_25419();
                        })
                        .method_46434((field_22789 - buttonWidth) / 2, panelY + panelHeight - 32, buttonWidth, 20)
                        .method_46431()
        );

        // Places the new widgets at the current scroll position right away, before the first frame
        // is drawn.
        updateWidgetPositions(scrollOffset);
    }

    private void updateWidgetPositions(double scrollY) {
        for (Entry entry : entries) {
            entry.updatePosition(contentAreaTop, scrollY, contentAreaBottom);
        }
    }

    /**
     * Moves 15% of the remaining gap per call and snaps once within 0.1px; e.g. from 0 toward 30
     * it goes 4.5, then 8.325. The step is per call, so its speed depends on how often frames are
     * drawn, not on delta.
     */
    private void updateSmoothScroll(float delta) {
        if (Math.abs(scrollOffset - targetScrollOffset) > 0.1) {
            scrollOffset += (targetScrollOffset - scrollOffset) * 0.15;
        } else {
            scrollOffset = targetScrollOffset;
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Only a wheel over the content area scrolls the panel, and it only changes the target,
        // which method_25394 then eases toward. Each unit of verticalAmount is 30px, and negative
        // values scroll down; e.g. with maxScroll 12, -1 from 0 gives 30, clamped to 12.
        if (mouseX >= panelX && mouseX <= panelX + panelWidth
                && mouseY >= contentAreaTop && mouseY <= contentAreaBottom) {
            int maxScroll = Math.max(0, totalContentHeight - visibleContentHeight);
            targetScrollOffset -= verticalAmount * 30;
            targetScrollOffset = Math.max(0, Math.min(targetScrollOffset, maxScroll));
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Checked first because the button lies below contentAreaBottom, where the panel branch
        // further down would swallow the click.
        if (doneButton.method_25405(click.comp_4798(), click.comp_4799())) {
            return doneButton.method_25402(click, doubled);
        }
        // Clicks in the content area go through normal child handling, which reaches the sliders.
        if (click.comp_4798() >= panelX && click.comp_4798() <= panelX + panelWidth
                && click.comp_4799() >= contentAreaTop && click.comp_4799() <= contentAreaBottom) {
            return super.method_25402(click, doubled);
        }
        // Other clicks on the panel, such as on the title or margins, are consumed and reach no
        // widget.
        if (click.comp_4798() >= panelX && click.comp_4798() <= panelX + panelWidth
                && click.comp_4799() >= panelY && click.comp_4799() <= panelY + panelHeight) {
            return true;
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Easing and repositioning come before any drawing, so headers and widgets use this
        // frame's offset.
        updateSmoothScroll(delta);
        updateWidgetPositions(scrollOffset);

        context.method_25294(0, 0, field_22789, field_22790, BACKGROUND_COLOR);
        drawPanel(context, panelX, panelY, panelWidth, panelHeight);

        context.method_27534(field_22793, field_22785,
                field_22789 / 2, panelY + 10, TITLE_COLOR);

        int lineY = panelY + 24;
        context.method_25294(panelX + 20, lineY, panelX + panelWidth - 20, lineY + 1, SEPARATOR_COLOR);

        // The rectangle set here is the content area, and method_44380 closes it after the widgets
        // are drawn; headers are still culled by hand below.
        context.method_44379(panelX, contentAreaTop, panelX + panelWidth, contentAreaBottom);

        int scrollY = (int) scrollOffset;

        for (Entry entry : entries) {
            if (entry instanceof SectionEntry section) {
                int entryY = contentAreaTop + section.baseY - scrollY;
                // A header is drawn while its top is no more than one header height above the
                // content area and not past its bottom; others are skipped.
                if (entryY >= contentAreaTop - SECTION_HEADER_HEIGHT && entryY <= contentAreaBottom) {
                    context.method_27535(field_22793, class_2561.method_30163("» " + section.title),
                            contentX, entryY, SECTION_COLOR);
                }
            }
        }

        // The headers are drawn before this call, so the widgets drawn by super are laid on top of
        // them.
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_44380();

        // Drawing the scrollbar only on overflow also keeps thumbRatio below 1.
        if (totalContentHeight > visibleContentHeight) {
            drawScrollbar(context);
        }

        // Drawn again after method_44380, outside the content rectangle, so the button shows in
        // full.
        doneButton.method_25394(context, mouseX, mouseY, delta);
    }

    private void drawScrollbar(class_332 context) {
        int scrollbarX = panelX + panelWidth - 8;
        int scrollbarWidth = 4;

        context.method_25294(scrollbarX, contentAreaTop, scrollbarX + scrollbarWidth, contentAreaBottom, 0x40FFFFFF);

        // scrollRatio is the offset as a share of maxScroll, and the thumb takes visible/total of
        // the track, but never less than 20px. E.g. visible 350, total 362: the thumb is 338px,
        // and at scrollOffset 12 it sits 12px below contentAreaTop.
        float scrollRatio = (float) scrollOffset / Math.max(1, totalContentHeight - visibleContentHeight);
        float thumbRatio = (float) visibleContentHeight / totalContentHeight;
        int thumbHeight = Math.max(20, (int) (visibleContentHeight * thumbRatio));
        int thumbY = contentAreaTop + (int) ((contentAreaBottom - contentAreaTop - thumbHeight) * scrollRatio);

        context.method_25294(scrollbarX, thumbY, scrollbarX + scrollbarWidth, thumbY + thumbHeight, 0x80FFFFFF);
    }

    /**
     * Fills the panel inset by 2px, then draws a two-pixel border whose outer ring starts 3px from
     * each corner, which gives stepped corners. A faint highlight line sits just inside the top
     * edge.
     */
    private void drawPanel(class_332 context, int x, int y, int w, int h) {
        context.method_25294(x + 2, y + 2, x + w - 2, y + h - 2, PANEL_COLOR);
        context.method_25294(x + 3, y, x + w - 3, y + 1, PANEL_BORDER);
        context.method_25294(x + 2, y + 1, x + w - 2, y + 2, PANEL_BORDER);
        context.method_25294(x + 2, y + h - 2, x + w - 2, y + h - 1, PANEL_BORDER);
        context.method_25294(x + 3, y + h - 1, x + w - 3, y + h, PANEL_BORDER);
        context.method_25294(x, y + 3, x + 1, y + h - 3, PANEL_BORDER);
        context.method_25294(x + 1, y + 2, x + 2, y + h - 2, PANEL_BORDER);
        context.method_25294(x + w - 1, y + 3, x + w, y + h - 3, PANEL_BORDER);
        context.method_25294(x + w - 2, y + 2, x + w - 1, y + h - 2, PANEL_BORDER);
        context.method_25294(x + 4, y + 3, x + w - 4, y + 4, 0x20FFFFFF);
    }

    @Override
    public boolean method_25421() { return false; }

    @Override
    public void method_25419() {
        // Saves again even after Done has saved; the null check skips showing parent when
        // field_22787 is unset.
        CleanViewConfig.save();
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }

    // The background is drawn in method_25394 instead.
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}

    /**
     * One row of the content area; baseY is its offset from contentAreaTop before scrolling.
     * createWidget runs once per rebuild and updatePosition runs every frame.
     */
    private abstract class Entry {
        final int baseY;

        Entry(int baseY) {
            this.baseY = baseY;
        }

        abstract void createWidget();
        abstract void updatePosition(int contentTop, double scrollY, int contentBottom);
    }

    /**
     * Header row with no widget: method_25394 draws its title directly, so both hooks do nothing.
     */
    private class SectionEntry extends Entry {
        final String title;

        SectionEntry(String title, int baseY) {
            super(baseY);
            this.title = title;
        }

        @Override
        void createWidget() {}

        @Override
        void updatePosition(int contentTop, double scrollY, int contentBottom) {}
    }

    /**
     * Holds a slider's settings until createWidget builds the ConfigSlider and registers it with
     * method_37063.
     */
    private class SliderEntry extends Entry {
        final String label;
        final float min, max, initial;
        final Consumer<Float> onChanged;
        ConfigSlider slider;

        SliderEntry(int baseY, String label, float min, float max, float initial, Consumer<Float> onChanged) {
            super(baseY);
            this.label = label;
            this.min = min;
            this.max = max;
            this.initial = initial;
            this.onChanged = onChanged;
        }

        @Override
        void createWidget() {
            slider = new ConfigSlider(contentX, 0, contentWidth, label, min, max, initial, onChanged);
            method_37063(slider);
        }

        @Override
        void updatePosition(int contentTop, double scrollY, int contentBottom) {
            // Truncating after subtracting the double offset gives whole-pixel rows. The widget is
            // kept while its top is at or below contentTop minus 30 and not past contentBottom;
            // e.g. with contentTop 100, a top at 70 is kept and one at 69 is hidden.
            int entryY = (int) (contentTop + baseY - scrollY);
            slider.method_46419(entryY);
            slider.field_22764 = (entryY >= contentTop - ConfigSlider.ENTRY_HEIGHT && entryY <= contentBottom);
            // Both flags are set to the same value; ConfigToggle's click handler needs both to be
            // true.
            slider.field_22763 = slider.field_22764;
        }
    }

    /**
     * Same pattern as SliderEntry for an on/off value, building a ConfigToggle instead.
     */
    private class ToggleEntry extends Entry {
        final String label;
        final boolean initial;
        final Consumer<Boolean> onChanged;
        ConfigToggle toggle;

        ToggleEntry(int baseY, String label, boolean initial, Consumer<Boolean> onChanged) {
            super(baseY);
            this.label = label;
            this.initial = initial;
            this.onChanged = onChanged;
        }

        @Override
        void createWidget() {
            toggle = new ConfigToggle(contentX, 0, contentWidth, label, initial, onChanged);
            method_37063(toggle);
        }

        @Override
        void updatePosition(int contentTop, double scrollY, int contentBottom) {
            int entryY = (int) (contentTop + baseY - scrollY);
            toggle.method_46419(entryY);
            // Culls with the toggle's own 30px entry height, so a row is kept while its top is no
            // more than 30px above contentTop.
            toggle.field_22764 = (entryY >= contentTop - ConfigToggle.ENTRY_HEIGHT && entryY <= contentBottom);
            toggle.field_22763 = toggle.field_22764;
        }
    }
}
