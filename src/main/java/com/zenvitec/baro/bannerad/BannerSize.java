package com.zenvitec.baro.bannerad;

import com.zenvitec.core.util.DimenUtils;

/**
 * Banner sizes in dp, in the order of the baroBannerSize attribute values.
 */
public enum BannerSize {
    BANNER(320, 50),
    LARGE_BANNER(320, 100),
    MEDIUM_RECTANGLE(300, 250);

    private final int widthDp;
    private final int heightDp;

    BannerSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /**
     * The size for an attribute value; BANNER for a value out of range.
     */
    public static BannerSize valueOf(int value) {
        BannerSize[] values = values();
        return (value >= 0 && value < values.length) ? values[value] : BANNER;
    }

    public int getWidthInPx() {
        return DimenUtils.dpToPx(widthDp);
    }

    public int getHeightInPx() {
        return DimenUtils.dpToPx(heightDp);
    }
}
