package net.prilelor.cleanview.mixin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_2394;
import net.minecraft.class_2940;
import net.minecraft.class_310;
import net.prilelor.cleanview.CleanViewConfig;
import net.prilelor.cleanview.client.CleanView;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

    @Unique
    private static class_2940<List<class_2394>> cleanview$potionSwirls;
    
    @Unique
    private static class_2940<List<class_2394>> cleanview$getPotionSwirls() {
        // Caches the key once it is found; a null result is retried on the next call.
        if (cleanview$potionSwirls == null) {
            cleanview$potionSwirls = LivingEntityAccessor.getPotionSwirlsTrackedData();
        }

        return cleanview$potionSwirls;
    }

    /**
     * Targets the end of updatePotionVisibility to filter status effect particles
     * after Minecraft has set the potion swirls tracked data.
     */
    @Inject(method = "method_6050", at = @At("TAIL"))
    private void cleanview$filterStatusEffectParticles(CallbackInfo ci) {
        if (CleanView.isDisabled()) return;

        class_1309 self = (class_1309) (Object) this;

        if (!self.method_73183().method_8608()) return;

        class_310 client = class_310.method_1551();
        // Filters only for the entity that is the client's method_1560.
        if (client.method_1560() != self) return;

        double keepChance = CleanViewConfig.get().statusEffectParticlesKept;
        // Values of 1.0 or more keep every entry, so skip copying and writing back.
        if (keepChance >= 1.0) return;

        class_2940<List<class_2394>> potionSwirls = cleanview$getPotionSwirls();
        if (potionSwirls == null) return;

        List<class_2394> current = self.method_5841().method_12789(potionSwirls);
        if (current == null || current.isEmpty()) return;

        List<class_2394> filtered = new ArrayList<>();
        for (class_2394 effect : current) {
            // Each entry survives on its own with probability keepChance. With 0.25, about one in
            // four is kept. With zero or less, none are kept, since Math.random is always below 1.
            if (Math.random() < keepChance) {
                filtered.add(effect);
            }
        }

        // Runs at the method's tail, so this filtered list replaces the value just written.
        self.method_5841().method_12778(potionSwirls, filtered);
    }
}
