package io.eldavik.hover;

/**
 * Lets a {@link ControlState} ask the {@link HoverView} that controls it to move to another state.
 */
public interface StateCallback {
    void onStateChangeRequested(HoverViewStateType newState);
}
