/*
 * Connects an interstitial ad to the AdAdapter contract and keeps its own state. It registers as
 * the ad's event listener and starts a load from INIT, then moves to FILL, NO_FILL or DESTROYED on
 * load success, load failure or close. Load results go to the AdEventListener passed to request().
 * Click, impression, dismissal and leave-application events go to the optional Listener set
 * through setListener(), and show() displays the loaded ad.
 */
package com.zenvitec.core.adapter;

import com.zenvitec.core.interstitialad.BaseInterstitialAd;
import com.zenvitec.core.nativead.NativeAdTypes;
import com.zenvitec.core.presenter.BasePresenter;

import java.util.Collection;

public class InterstitialAdapter extends AdAdapter implements BaseInterstitialAd.EventListener {
    private BaseInterstitialAd interstitialAd;
    private InterstitialAdapter.Listener listener;
    /**
     * Set by request(); onAdLoaded and onAdFailed expect it to hold the requester.
     */
    private NativeAdTypes.AdEventListener pendingRequest;
    /**
     * Starts at INIT, and only INIT accepts request(), so each adapter starts its load at most
     * once.
     */
    private BasePresenter.State state = BasePresenter.State.INIT;

    public interface Listener {
        void onAdClicked();

        void onAdDismissed();

        void onAdImpressed();

        void onAdLeftApplication();
    }

    @Override
    public void destroy() {
    }

    /**
     * Always false, so a keyword check never matches an interstitial.
     */
    @Override
    public boolean containsKeyword(Collection<String> keywords) {
        return false;
    }

    public InterstitialAdapter(BaseInterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
        // Registering in the constructor routes every ad event to this adapter from creation
        // onward.
        this.interstitialAd.setListener(this);
    }

    public void setListener(InterstitialAdapter.Listener listener) {
        this.listener = listener;
    }

    @Override
    public BasePresenter.State getState() {
        return this.state;
    }

    @Override
    public String getName() {
        return this.interstitialAd.getNetworkName();
    }

    @Override
    public void onAdLoaded() {
        this.state = BasePresenter.State.FILL;
        // A successful load is reported to the requester through onSuccess().
        this.pendingRequest.onSuccess();
    }

    @Override
    public void onAdFailed() {
        this.state = BasePresenter.State.NO_FILL;
        // A failed load is reported through onFail(), after the state moves to NO_FILL.
        this.pendingRequest.onFail();
    }

    @Override
    public void onAdClosed() {
        // Closing moves the state to DESTROYED, so the adapter can no longer be requested.
        this.state = BasePresenter.State.DESTROYED;
        // The Listener is optional; while none is set, this and the other forwarded events are
        // dropped.
        if (this.listener != null) {
            this.listener.onAdDismissed();
        }
    }

    @Override
    public void onImpression() {
        if (this.listener != null) {
            this.listener.onAdImpressed();
        }
    }

    @Override
    public void onAdClicked() {
        if (this.listener != null) {
            this.listener.onAdClicked();
        }
    }

    @Override
    public void onLeftApplication() {
        if (this.listener != null) {
            this.listener.onAdLeftApplication();
        }
    }

    @Override
    public String toString() {
        return this.interstitialAd.toString();
    }

    public void show(boolean immersionMode) {
        // immersionMode is passed to the ad unchanged.
        this.interstitialAd.show(immersionMode);
    }

    @Override
    public void request(NativeAdTypes.AdEventListener adEventListener) {
        // The listener is stored and told onStart() before load() starts, so a synchronous load
        // callback still finds pendingRequest set.
        if (this.state == BasePresenter.State.INIT) {
            this.pendingRequest = adEventListener;
            adEventListener.onStart();
            this.interstitialAd.load();
            return;
        }
        // Any other state, e.g. FILL after a successful load, throws IllegalStateException naming
        // that state.
        throw new IllegalStateException("Request Failed because of wrong campaign state. Expected INIT, but " + this.state.name());
    }

    @Override
    public void setAdMetadata(NativeAdTypes.AdMetadata adMetadata) {
        // Metadata goes to the ad as its SDK helper rather than to a presenter.
        this.interstitialAd.setSdkHelper(adMetadata);
    }
}
