package io.eldavik.hover;

/**
 * A part that takes control of a {@link HoverView} while it is in one state and gives it up to
 * its successor.
 */
interface ControlState {

    void takeControl(HoverView hoverView, Runnable onRemovalCallback);

    void giveUpControl(ControlState sucessor);

    void onCallbackSet(StateCallback callback);
}
