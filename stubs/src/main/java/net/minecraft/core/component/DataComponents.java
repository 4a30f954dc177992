// Stand-in for the game's DataComponents: the component that CleanView checks.
package net.minecraft.core.component;

public enum DataComponents {
    DEATH_PROTECTION
}
