package net.prilelor.cleanview.mixin;

import net.minecraft.class_155;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_757;
import net.minecraft.class_9334;
import net.prilelor.cleanview.CleanViewConfig;
import net.prilelor.cleanview.client.CleanView;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Mixin(class_757.class)
public abstract class GameRendererMixin {

    /**
     * Only the first method_22905 call in method_3171 has its arguments replaced; later calls in
     * that method keep theirs.
     */
    @ModifyArgs(
            method = "method_3171",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_4587;method_22905(FFF)V",
                    ordinal = 0
            )
    )
    private void modifyTotemScaleArgs(Args args) {
        if (CleanView.isDisabled()) return; // CleanView is disabled, fallback to default scale
        class_1799 stack = ((GameRendererAccessor) this).getFloatingItem();
        // With no stack there is nothing to test, so the call keeps its original arguments.
        if (stack == null) return;

        // Dynamically check if it's a totem. We check the exact version to handle the new component structure.
        String versionStr = class_155.method_16673().method_48019(); // Get current game version
        
        boolean is1212OrHigher;
        boolean isDeathProtectionItem;

        is1212OrHigher = isVersionAtLeast(versionStr, 1, 21, 2);
        if (is1212OrHigher) {
            // In 1.21.2+, totems use the DEATH_PROTECTION component
            isDeathProtectionItem = stack.method_57826(class_9334.field_54274);
        } else {
            // Older 1.21 versions just use the TOTEM_OF_UNDYING item ID
            isDeathProtectionItem = stack.method_31574(class_1802.field_8288);
        }

        if (!isDeathProtectionItem) return;

        // Scale every axis by the configured factor, keeping the original sign of the Y-axis scale
        float originalX = args.get(0);
        float originalY = args.get(1);
        float originalZ = args.get(2);
        
        // A negative Y stays negative: -1.0 with totemPopScale 0.5 becomes -0.5.
        float ySign = originalY < 0.0F ? -1.0F : 1.0F;
        float yMagnitude = Math.abs(originalY);

        args.set(0, originalX * CleanViewConfig.get().totemPopScale);
        args.set(1, ySign * (yMagnitude * CleanViewConfig.get().totemPopScale));
        args.set(2, originalZ * CleanViewConfig.get().totemPopScale);
    }

    /**
     * Simple version string comparator. Parses major.minor.patch from string.
     * Returns true if current >= major.minor.patch
     */
    private static boolean isVersionAtLeast(String versionStr, int major, int minor, int patch) {
        try {
            // "1.21.2-pre1" splits into 1, 21, 2 and "pre1". Parts after the third are ignored and
            // a missing patch counts as 0, so "1.21" reads as 1.21.0.
            String[] parts = versionStr.split("[.-]");
            int vMajor = parts.length > 0 ? Integer.parseInt(parts[0]) : 0;
            int vMinor = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            int vPatch = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;

            // The most significant part decides first: 1.20.5 against 1.21.2 stops at minor and
            // returns false.
            if (vMajor != major) return vMajor > major;
            if (vMinor != minor) return vMinor > minor;
            return vPatch >= patch;
        } catch (NumberFormatException e) {
            // If the parsing fails, assume it's a newer, modded, or weirdly named version
            return true; 
        }
    }
}
