package com.zenvitec.buzzad.benefit.pop;

/**
 * Where the pop icon docks first: a side of the screen and the height of the icon's centre as a
 * fraction of the screen height (0 top, 1 bottom).
 */
public class SidePosition {

    public enum Side {
        LEFT,
        RIGHT
    }

    private final Side side;
    private final float verticalPercentage;

    public SidePosition(Side side, float verticalPercentage) {
        this.side = side;
        this.verticalPercentage = verticalPercentage;
    }

    public Side getSide() {
        return side;
    }

    public float getVerticalPercentage() {
        return verticalPercentage;
    }
}
