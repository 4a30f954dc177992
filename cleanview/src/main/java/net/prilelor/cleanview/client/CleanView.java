package net.prilelor.cleanview.client;

/**
 * The switch the mixins check before changing anything. No setting of the current version turns
 * CleanView off.
 */
public final class CleanView {
    private CleanView() {
    }

    public static boolean isDisabled() {
        return false;
    }
}
