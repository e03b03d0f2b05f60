package io.eldavik.hover;

/**
 * Colours of the hover library.
 */
final class HoverColor {
    static final int hover_navigator_color = R.color.hover_navigator_color;

    private HoverColor() {
    }
}
