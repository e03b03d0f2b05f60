/*
 * Tracks whether a floating tab currently holds control of a HoverView, and throws a
 * RuntimeException on a second takeControl or on a giveUpControl without control.
 */
package io.eldavik.hover;

/**
 * Base {@link ControlState} implementation that stubs the required
 * behavior for a {@link ControlState}.
 */
abstract class BaseFloatingTab implements ControlState {

    private boolean controlled = false;
    /**
     * Set on takeControl and cleared on giveUpControl, so it is null whenever the tab is not
     * controlled.
     */
    protected HoverView hoverView;

    @Override
    public void takeControl(HoverView hoverView, Runnable onRemovalCallback) {
        if (controlled) {
            throw new RuntimeException("Cannot take control of a FloatingTab when we already control one.");
        }

        controlled = true;
        this.hoverView = hoverView;
    }

    @Override
    public void giveUpControl(ControlState sucessor) {
        if (!controlled) {
            throw new RuntimeException("Cannot give up control of a FloatingTab when we don't have the control");
        }

        controlled = false;
        hoverView = null;
    }

    protected final boolean isControlled() {
        return controlled;
    }

    /**
     * The callback is discarded here; a subclass that needs it has to override this.
     */
    @Override
    public void onCallbackSet(StateCallback callback) {
        // no-op
    }

}
