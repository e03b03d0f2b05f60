/*
 * Loads and shows one interstitial ad per placement. load checks for a placementId, a listener and
 * a running loader, then starts an AdLoader for a batch of one, with this object as its callback.
 * The loader answers through onFill, onNoFill, onNetworkError or onException. onFill keeps the
 * adapter and subscribes to its events, which are forwarded to the InterstitialAdListener. Because
 * load checks both values, setPlacementId and setInterstitialAdListener must be called before
 * load, and show has an effect only after onFill.
 */
package com.zenvitec.baro.interstitialad;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenvitec.baro.AdType;
import com.zenvitec.baro.BuzzAdError;
import com.zenvitec.baro.BuzzPreferences;
import com.zenvitec.baro.BuzzSDKInternal;
import com.zenvitec.baro.common.AdFilter;
import com.zenvitec.baro.common.AdLoader;
import com.zenvitec.core.adapter.AdAdapter;
import com.zenvitec.core.adapter.InterstitialAdapter;
import com.zenvitec.core.interstitialad.InterstitialAdModel;
import com.zenvitec.core.log.Logger;

import java.util.EnumSet;

public class InterstitialAd implements AdLoader.AdLoaderInterface, InterstitialAdapter.Listener {
    private static final String TAG = "InterstitialAd";
    private final EnumSet<AdType> adTypes;
    /**
     * Always null, so every loader is created without an AdFilter.
     */
    private final AdFilter adOptions = null;
    private final Context context;
    private String placementId;
    private AdLoader adLoader;
    private InterstitialAdapter loadedAd;
    /**
     * Read only by show and passed to the adapter, so a change applies to the next show call.
     */
    private boolean immersiveMode = false;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
        this.adTypes = EnumSet.of(AdType.INTERSTITIAL);

        // The SDK is initialised at construction, before any load can run.
        BuzzSDKInternal.init(context);
    }

    private InterstitialAdModel createRequestConfig() {
        return new InterstitialAdModel();
    }

    /**
     * Preferences are scoped by ad type plus placementId, so they depend on the placementId
     * current at load time.
     */
    private SharedPreferences getPreferences() {
        return BuzzPreferences.getInstance(AdType.INTERSTITIAL + "_" + placementId);
    }

    /**
     * Clearing the listener first means no event from the adapter reaches the caller after
     * destroy; a later load fails its listener check until a new listener is set.
     */
    public void destroy() {
        this.listener = null;

        if (this.loadedAd != null) {
            this.loadedAd.destroy();
            this.loadedAd = null;
        }
    }

    public boolean isLoaded() {
        return (this.loadedAd != null);
    }

    /**
     * The loader asks this, so it keeps looking only while no ad is held.
     */
    @Override
    public boolean isMoreAdNeeded() {
        return !this.isLoaded();
    }

    public void load() {
        if (TextUtils.isEmpty(this.placementId)) {
            Logger.debug(TAG, "Please set the placementId.");
            return;
        }

        if (this.listener == null) {
            Logger.debug(TAG, "Please set the InterstitialAdListener");
            return;
        }

        // Prevents overlapping loads; a loader that has finished is simply replaced by a new one.
        if (this.adLoader != null && this.adLoader.isRunning()) {
            Logger.debug(TAG, "There is an ad loading task running");
            return;
        }
        this.adLoader = new AdLoader(this.context, this.placementId, this.getPreferences(), this,
                this.adTypes, this.createRequestConfig(), null, false, this.adOptions);

        adLoader.load(/* batch size= */ 1);
    }

    @Override
    public void onAdClicked() {
        if (this.listener != null) {
            this.listener.onAdClicked();
        }
    }

    @Override
    public void onAdDismissed() {
        if (this.listener != null) {
            this.listener.onAdDismissed();
        }
    }

    @Override
    public void onAdImpressed() {
        if (this.listener != null) {
            this.listener.onAdImpressed();
        }
    }

    @Override
    public void onAdLeftApplication() {
        if (this.listener != null) {
            this.listener.onAdLeftApplication();
        }
    }

    /**
     * The throwable is not passed on; the listener only receives INTERNAL_ERROR.
     */
    @Override
    public void onException(Throwable exception) {
        if (this.listener != null) {
            this.listener.onError(BuzzAdError.INTERNAL_ERROR);
        }
    }

    /**
     * The cast assumes the loader fills with an InterstitialAdapter, and a different adapter
     * throws ClassCastException. The listener is attached before onAdLoaded is sent, so an
     * immediate show still routes the adapter's events back here.
     */
    @Override
    public void onFill(AdAdapter adapter) {
        this.loadedAd = (InterstitialAdapter) adapter;
        this.loadedAd.setListener(this);

        if (this.listener != null) {
            this.listener.onAdLoaded();
        }
    }

    @Override
    public void onNetworkError() {
        if (this.listener != null) {
            this.listener.onError(BuzzAdError.NETWORK_ERROR);
        }
    }

    @Override
    public void onNoFill() {
        if (this.listener != null) {
            this.listener.onError(BuzzAdError.NOFILL);
        }
    }

    public void setImmersiveMode(boolean immersiveMode) {
        this.immersiveMode = immersiveMode;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Does nothing when no ad is held. loadedAd is not cleared after showing, so isLoaded stays
     * true until destroy.
     */
    public void show() {
        if (this.loadedAd != null) {
            this.loadedAd.show(this.immersiveMode);
        }
    }
}
