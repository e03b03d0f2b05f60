/*
 * Fixed ad sizes, each holding its width and height in density-free units as given, e.g. BANNER is
 * 320 by 50.
 */
package com.zenvitec.core;

public enum AdSize2 {
    BANNER(320, 50),
    LARGE_BANNER(320, 100),
    MEDIUM_RECTANGLE(300, 250);
    
    public final int height;
    public final int width;

    /**
     * Arguments are width first, then height, though the fields are declared the other way round.
     */
    private AdSize2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
