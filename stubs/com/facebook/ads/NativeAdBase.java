/* Stand-in for Facebook Audience Network (audience-network-sdk, not served): only the members this project calls; loads answer "no fill", never any network. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class NativeAdBase implements Ad {
    private final String placementId;
    private NativeAdListener adListener;

    protected NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.adListener = listener;
    }

    /** Answers no fill on the main thread. */
    public void loadAd() {
        final NativeAdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NativeAdBase.this, AdError.NO_FILL);
                }
            });
        }
    }

    /** Never loaded: every load answers no fill. */
    public boolean isAdLoaded() {
        return false;
    }

    public String getAdHeadline() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public String getAdChoicesLinkUrl() {
        return null;
    }

    public void unregisterView() {
    }

    @Override
    public void destroy() {
    }
}
