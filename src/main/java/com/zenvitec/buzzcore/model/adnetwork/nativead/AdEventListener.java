/*
 * Package-private class that implements the native ad event listener interface and adds no members
 * of its own.
 */
package com.zenvitec.buzzcore.model.adnetwork.nativead;

import com.yandex.mobile.ads.nativeads.NativeAdEventListener;

class AdEventListener implements NativeAdEventListener {
}
