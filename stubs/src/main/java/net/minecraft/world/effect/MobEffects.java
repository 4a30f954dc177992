// Stand-in for the game's MobEffects: the effects that CleanView checks.
package net.minecraft.world.effect;

public enum MobEffects {
    OOZING, TRIAL_OMEN, RAID_OMEN
}
