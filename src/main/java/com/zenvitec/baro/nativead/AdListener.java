package com.zenvitec.baro.nativead;

/**
 * Listener that handle the native ad loading lifecycle for {@link NativeAd}.
 *
 * @see NativeAd
 */
@SuppressWarnings("WeakerAccess")
@Deprecated
public interface AdListener extends NativeAdListener {
}
