package com.zenvitec.buzzcore.model.creative;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.annotations.SerializedName;
import com.zenvitec.buzzcore.model.adnetwork.AdnetworkFactory;
import com.zenvitec.buzzcore.model.adnetwork.nativead.BaseNativeSdk;
import com.zenvitec.buzzcore.model.adnetwork.nativead.NativeSdkInterface;

/**
 * A native ad served by an ad network SDK (network ADMOB, MOPUB, ...); the network's ad is
 * the native SDK made for it by AdnetworkFactory.
 */
public class CreativeSdk extends Creative {
    public interface OnFetchPrivacyPolicyListener {
        void onFetchFinished(String policyText);
    }

    @SerializedName("network")
    protected String network;

    @SerializedName("placement_id")
    protected String placementId;

    @SerializedName("publisher_id")
    protected String publisherId;

    @SerializedName("referrer_url")
    protected String referrerUrl;

    private transient BaseNativeSdk nativeSdk;
    private transient boolean nativeSdkCreated;

    public String getNetwork() {
        return network;
    }

    public String getPlacementId() {
        return placementId;
    }

    /**
     * 0 when the placement id is not a number.
     */
    public int getPlacementIdAsInt() {
        try {
            return Integer.parseInt(placementId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getPublisherId() {
        return publisherId;
    }

    public String getReferrerUrl() {
        return referrerUrl;
    }

    /**
     * Made once, on first use, with the context of the campaign loader that loads it; null when
     * the network is not integrated in this build.
     */
    public BaseNativeSdk getNativeSdk(Context context) {
        if (!nativeSdkCreated) {
            nativeSdkCreated = true;
            nativeSdk = AdnetworkFactory.create(context, this);
        }
        return nativeSdk;
    }

    /**
     * The native SDK the campaign loader made; null before that.
     */
    public BaseNativeSdk getNativeSdk() {
        return nativeSdk;
    }

    /**
     * Clicks the network ad reports go to delegator.
     */
    public void setClickTrackerDelegator(NativeSdkInterface.ClickTrackerDelegator delegator) {
        BaseNativeSdk sdk = getNativeSdk();
        if (sdk != null) {
            sdk.setClickTrackerDelegator(delegator);
        }
    }

    /** The network's ad-choices mark for the ad, when the network gives one. */
    public View getAdchoiceView() {
        BaseNativeSdk sdk = getNativeSdk();
        return sdk != null ? sdk.getAdchoiceView() : null;
    }

    public ViewGroup getWrapperView() {
        BaseNativeSdk sdk = getNativeSdk();
        return sdk != null ? sdk.getWrapperView() : null;
    }
}
