/*
 * Exposes the target class's floating-item stack field through a Mixin-generated getter, reached
 * by casting a target instance to this interface.
 */
package net.prilelor.cleanview.mixin;

import net.minecraft.class_1799;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_757.class)
public interface GameRendererAccessor {
    /**
     * Mixin binds this getter to the named field when the class loads.
     */
    @Accessor("field_4006")
    class_1799 getFloatingItem();
}
