package io.eldavik.hover;

/**
 * The current state of a {@link HoverView}; {@link #getType()} gives its type.
 */
public final class HoverViewState {

    private final HoverViewStateType type;

    HoverViewState(HoverViewStateType type) {
        this.type = type;
    }

    public HoverViewStateType getType() {
        return type;
    }
}
