package io.eldavik.hover;

/**
 * Where the floating tab docks: a side of the screen and a height on it.
 */
public class SideDock {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    /**
     * A side ({@link #LEFT} or {@link #RIGHT}) and the vertical position of the tab's centre as a
     * fraction of the screen height (0 top, 1 bottom).
     */
    public static class SidePosition {
        private final int side;
        private final float verticalDockPositionPercentage;

        public SidePosition(int side, float verticalDockPositionPercentage) {
            this.side = side;
            this.verticalDockPositionPercentage = Math.max(0f, Math.min(1f, verticalDockPositionPercentage));
        }

        public int getSide() {
            return side;
        }

        public float getVerticalDockPositionPercentage() {
            return verticalDockPositionPercentage;
        }
    }
}
