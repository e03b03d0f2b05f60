/*
 * Holds the shared state and event plumbing for the interstitial variants. Subclasses implement
 * load and show and call the protected notify methods, which forward to an optional EventListener.
 * Impression and click notifications first fire the campaign's tracker URLs through the tracking
 * client, and each URL is rewritten by sdkHelper. setSdkHelper must therefore be called before
 * either event can occur with a non-empty tracker list. Listener calls are skipped while no
 * listener is set.
 */
package com.zenvitec.core.interstitialad;

import android.content.Context;

import com.zenvitec.baro.log.callback.Callback;
import com.zenvitec.baro.log.request.UserRepository;
import com.zenvitec.core.log.Logger;
import com.zenvitec.core.model.object.Campaign;
import com.zenvitec.core.nativead.NativeAdTypes.AdMetadata;
import com.zenvitec.core.util.HashUtils;

import java.util.List;

public abstract class BaseInterstitialAd {
    private static final String TAG = "d";
    protected final Context context;
    protected final Campaign campaign;
    /**
     * Used only for fire-and-forget tracker requests, whose results are just logged.
     */
    private final UserRepository trackingClient;
    protected AdMetadata sdkHelper;
    private EventListener listener;

    public BaseInterstitialAd(Context context, Campaign campaign, UserRepository trackingClient) {
        this.context = context;
        this.campaign = campaign;
        this.trackingClient = trackingClient;
    }

    public abstract void load();

    public abstract void show(boolean immersionMode);

    /**
     * Returns null unless a subclass names its network.
     */
    public String getNetworkName() {
        return null;
    }

    /**
     * Sends one request per URL, and a null or empty list sends nothing. Each request carries the
     * campaign id as text, hashed by HashUtils.sha1, alongside the processed URL.
     */
    private void requestTrackers(List<String> urls) {
        Logger.debug(TAG, "requestTrackers - " + urls);
        if (urls == null || urls.size() == 0) return;
        for (String url: urls) {
            url = sdkHelper.processUrl(url, null);
            UserRepository.Request2 req = new UserRepository.Request2(url, HashUtils.sha1(String.valueOf(campaign.getId())));

            trackingClient.requestTracker(req, new Callback<UserRepository.Result>() {
                @Override
                public void onSuccess(UserRepository.Result result) {
                    Logger.debug(TAG, "requestTracking success");
                }

                @Override
                public void onError(Throwable t) {
                    Logger.debug(TAG, "requestTracking failure");
                }
            });
        }
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    protected void notifyLoaded() {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    protected void notifyFailed() {
        if (listener != null) {
            listener.onAdFailed();
        }
    }

    protected void notifyClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    /**
     * Trackers are requested before the listener hears of the impression, and on every call, so
     * repeated notifications fire them again.
     */
    protected void notifyImpression() {
        requestTrackers(campaign.getImpressionTrackers());
        if (listener != null) {
            listener.onImpression();
        }
    }

    protected void notifyClick() {
        requestTrackers(campaign.getClickTrackers());
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    protected void notifyLeftApplication() {
        if (listener != null) {
            listener.onLeftApplication();
        }
    }

    @Override
    public String toString() {
        // Needs a campaign with a non-null creative.
        return campaign.toString() + "," + campaign.getCreative().toString();
    }

    public void setSdkHelper(AdMetadata sdkHelper) {
        this.sdkHelper = sdkHelper;
    }

    public interface EventListener {
        void onAdLoaded();
        void onAdFailed();
        void onAdClosed();
        void onImpression();
        void onAdClicked();
        void onLeftApplication();
    }
}
