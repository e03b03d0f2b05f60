/*
 * Names the three ad formats: banner, native and interstitial.
 */
package com.zenvitec.core;

public enum AdType2 {
    BANNER,
    NATIVE,
    INTERSTITIAL
}
