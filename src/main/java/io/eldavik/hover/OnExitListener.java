package io.eldavik.hover;

/**
 * Told when the user drags the floating tab to the exit zone and lets go there.
 */
public interface OnExitListener {
    void onExit();
}
