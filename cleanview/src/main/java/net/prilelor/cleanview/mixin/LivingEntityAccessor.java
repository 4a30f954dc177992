/*
 * Exposes the target class's static list-valued tracked-data key, which LivingEntityMixin caches
 * to read and replace that list on the client.
 */
package net.prilelor.cleanview.mixin;

import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_2394;
import net.minecraft.class_2940;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1309.class)
public interface LivingEntityAccessor {
    @Accessor("field_49792")
    static class_2940<List<class_2394>> getPotionSwirlsTrackedData() {
        // Mixin replaces this body with a field read, so the throw runs only if the accessor was
        // never applied.
        throw new AssertionError();
    }
}
