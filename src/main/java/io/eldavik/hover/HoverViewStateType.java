package io.eldavik.hover;

/**
 * The states a {@link HoverView} can be in.
 */
public enum HoverViewStateType {
    CLOSED,
    HIDDEN,
    COLLAPSED,
    PREVIEWED
}
