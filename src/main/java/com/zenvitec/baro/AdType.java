package com.zenvitec.baro;

/**
 * {@link AdType} is a value that represents an advertisement type.
 */

public enum AdType {
    /**
     * Ad formats this SDK distinguishes between.
     */
    NATIVE,
    FULLSCREEN,
    BANNER,
    INTERSTITIAL
}
