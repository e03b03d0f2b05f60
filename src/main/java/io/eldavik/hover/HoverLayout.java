package io.eldavik.hover;

/**
 * Layouts of the hover library.
 */
final class HoverLayout {
    static final int view_shade = R.layout.hover_view_shade;

    private HoverLayout() {
    }
}
