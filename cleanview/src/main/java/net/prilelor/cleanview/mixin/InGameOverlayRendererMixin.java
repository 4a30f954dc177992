package net.prilelor.cleanview.mixin;

import net.minecraft.class_1799;
import net.minecraft.class_4603;
import net.minecraft.class_9334;
import net.prilelor.cleanview.CleanViewConfig;
import net.prilelor.cleanview.client.CleanView;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

/**
 * Multiplies the scale applied to the floating-item pop-up overlay by
 * {@code CleanViewConfig.totemPopScale} so the overlay shrinks/grows uniformly.
 * The vertical scale keeps its sign — only magnitude changes.
 */
@Mixin(class_4603.class)
public class InGameOverlayRendererMixin {
    /**
     * ordinal = 0 changes only the first scale call in that method; any later scale calls keep
     * their vanilla arguments.
     */
    @ModifyArgs(
        method = "method_70939",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4587;method_22905(FFF)V", ordinal = 0)
    )
    private void modifyTotemScaleArgs(Args args) {
        if (CleanView.isDisabled()) return;
        // Only scale when the floating item carries the checked data component.
        class_1799 stack = ((InGameOverlayRendererAccessor) this).getFloatingItem();
        // Returning early leaves all three arguments at their vanilla values.
        if (stack == null) return;
        if (!stack.method_57826(class_9334.field_54274)) return;

        float vanillaX = args.get(0);
        float vanillaY = args.get(1);
        float vanillaZ = args.get(2);

        // Pull the sign off the raw Y arg, multiply the magnitude by totemPopScale, and
        // re-apply the sign. X and Z are multiplied directly.
        float ySign = vanillaY < 0 ? -1f : 1f;
        float magnitude = Math.abs(vanillaY);
        float pop = CleanViewConfig.get().totemPopScale;

        args.set(0, vanillaX * pop);
        // Example: vanillaY = -0.5 and pop = 2 gives -1.0, so the overlay keeps its orientation. A
        // pop of 0 shrinks it to nothing.
        args.set(1, ySign * (magnitude * pop));
        args.set(2, vanillaZ * pop);
    }
}
