package io.eldavik.hover;

/**
 * The states a {@link HoverView} can be in.
 */
public enum q {
    CLOSED,
    HIDDEN,
    COLLAPSED,
    PREVIEWED
}
