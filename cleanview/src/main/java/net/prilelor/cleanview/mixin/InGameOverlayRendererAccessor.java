package net.prilelor.cleanview.mixin;

import net.minecraft.class_1799;
import net.minecraft.class_4603;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the overlay renderer's floating item so the totem-scale mixin can check
 * which item the pop-up overlay is currently showing.
 */
@Mixin(class_4603.class)
public interface InGameOverlayRendererAccessor {
    /**
     * The string must match the target class's field name, or Mixin cannot bind this accessor.
     */
    @Accessor("field_59972")
    class_1799 getFloatingItem();
}
