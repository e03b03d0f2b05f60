package com.zenvitec.core.model.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zenvitec.core.exception.BindViewException;
import com.zenvitec.core.exception.WrappedException;
import com.zenvitec.core.log.Logger;
import com.zenvitec.core.model.Adchoice;
import com.zenvitec.core.nativead.NativeAdTypes.AdContainer;
import com.zenvitec.core.view.ClickHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad of an ad network SDK, behind the assets an SdkPresenter shows. A subclass requests the
 * ad (requestAd, or loadAd where the network loads on its own), fills the assets when it is
 * loaded (applyAdData, then super.applyAdData) or reports onFailed, and binds the shown view.
 */
public abstract class AdBaseModel<T extends AdContainer> {
    /**
     * How a network ad reports to its presenter.
     */
    public interface NetworkAdListener {
        void onLoaded();

        void onFailed();

        void onClicked();
    }

    /**
     * Clicks the network reports; both forms are the same click.
     */
    protected class ClickListener {
        public void onClick() {
            if (networkAdListener != null) {
                networkAdListener.onClicked();
            }
        }

        public void onAdClicked() {
            onClick();
        }
    }

    protected final Context context;
    protected String title;
    protected String description;
    protected String body;
    protected String callToAction;
    protected String age;
    protected String warning;
    protected Uri iconUri;
    protected Uri imageUri;
    protected Uri landingUri;
    protected Adchoice adchoice;
    protected View adView;
    protected ClickListener listener;

    private NetworkAdListener networkAdListener;
    private T attachedView;
    private final long loadTimeoutMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            onFailed("load timed out after " + loadTimeoutMillis + "ms");
        }
    };

    protected AdBaseModel(Context context) {
        this(context, 0);
    }

    /**
     * A load that has not answered within loadTimeoutMillis (0: no limit) counts as failed.
     */
    protected AdBaseModel(Context context, long loadTimeoutMillis) {
        this.context = context;
        this.loadTimeoutMillis = loadTimeoutMillis;
    }

    /**
     * Requests the ad; the result goes to networkAdListener.
     */
    public void loadAd(NetworkAdListener networkAdListener) {
        this.networkAdListener = networkAdListener;
        this.listener = new ClickListener();
        if (loadTimeoutMillis > 0) {
            handler.postDelayed(timeout, loadTimeoutMillis);
        }
        loadAd();
    }

    public void loadAd() {
        requestAd();
    }

    protected void requestAd() {
    }

    protected void onLoaded() {
        applyAdData();
    }

    /**
     * Called by subclasses once their assets are filled.
     */
    protected void applyAdData() {
        handler.removeCallbacks(timeout);
        if (networkAdListener != null) {
            networkAdListener.onLoaded();
        }
    }

    protected void onFailed(String message) {
        Logger.debug(getLogTag(), "onFailed: " + message);
        handler.removeCallbacks(timeout);
        NetworkAdListener l = networkAdListener;
        // Reported once: a late answer after a timeout is dropped.
        networkAdListener = null;
        if (l != null) {
            l.onFailed();
        }
    }

    public final void attachView(T container) throws WrappedException {
        attachedView = container;
        bindView(container);
    }

    public final void detachView() {
        if (attachedView != null) {
            detach();
            attachedView = null;
        }
    }

    public void bindView(T container) throws BindViewException {
        Logger.debug(getLogTag(), "bindView");
    }

    public void detach() {
        Logger.debug(getLogTag(), "detach");
    }

    public void destroy() {
        detachView();
        networkAdListener = null;
    }

    public void onPause() {
    }

    /**
     * The network's own icon; none unless the network has one.
     */
    public Drawable getIcon() {
        return null;
    }

    public void onImpression() {
        Logger.debug(getLogTag(), "onImpression");
    }

    public void prepareClick(Context context) {
    }

    public void performClick(Context context) {
        if (landingUri != null) {
            ClickHelper.openUrl(context, landingUri.toString());
        }
    }

    /**
     * The view the network shows its media in; none unless the network has one.
     */
    public View createMediaView(Context context) {
        return null;
    }

    public View createView(Context context) {
        return createMediaView(context);
    }

    public Adchoice getAdchoice(String adchoiceClickUrl) {
        if (adchoice == null) {
            adchoice = new Adchoice.Builder().clickUrl(adchoiceClickUrl).build();
        }
        return adchoice;
    }

    public final Adchoice createAdchoice(String adchoiceClickUrl) {
        return getAdchoice(adchoiceClickUrl);
    }

    public void openAdchoice(Context context) {
        Adchoice choice = getAdchoice(null);
        if (choice != null && choice.getClickUrl() != null) {
            ClickHelper.openUrl(context, choice.getClickUrl());
        }
    }

    public abstract String getNetworkName();

    public String getLogTag() {
        return "[SDK:" + getNetworkName() + "]";
    }

    /**
     * Params added to the campaign's trackers once the ad is filled.
     */
    public Map<String, String> getTrackingParams() {
        Map<String, String> params = new HashMap<>();
        params.put("network", getNetworkName());
        return params;
    }

    public Map<String, Object> getAssets() {
        Map<String, Object> assets = new HashMap<>();
        assets.put("title", getTitle());
        assets.put("description", getDescription());
        assets.put("cta", getCallToAction());
        return assets;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description != null ? description : body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getSubtitle() {
        return age;
    }

    public String getBadgeText() {
        return warning;
    }

    public Drawable getAdLogo() {
        return null;
    }

    public Uri getIconUri() {
        return iconUri;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public void setLandingUri(Uri landingUri) {
        this.landingUri = landingUri;
    }

    public String getClickUrl() {
        return landingUri != null ? landingUri.toString() : getNetworkName();
    }
}
