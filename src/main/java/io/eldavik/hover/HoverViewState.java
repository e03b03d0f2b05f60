package io.eldavik.hover;

/**
 * The current state of a {@link HoverView}; {@link #d()} gives its type.
 */
public final class HoverViewState {

    private final q type;

    HoverViewState(q type) {
        this.type = type;
    }

    public q d() {
        return type;
    }
}
