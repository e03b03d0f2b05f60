package com.zenvitec.buzzcore.model.creative;

import android.view.ViewGroup;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The creative of a campaign (its "creative" object), read by Gson into the subclass its type
 * names (see BaseCampaign.getCreative).
 */
public abstract class Creative {
    public enum Type {IMAGE, HTML, JS, NATIVE, SDK, BANNER_SDK, VAST, VIDEO}

    public enum SizeType {FULLSCREEN, INTERSTITIAL, RECTANGLE}

    @SerializedName("type")
    protected String type;

    @SerializedName("click_url")
    protected String clickUrl;

    @SerializedName("call_to_action")
    protected String callToAction;

    @SerializedName("landing_type")
    protected String landingType;

    @SerializedName("adchoice_url")
    protected String adchoiceUrl;

    @SerializedName("extra_data")
    protected Map<String, String> extraData;

    /** Whether the user may hide the campaign from the lock screen's context menu. */
    @SerializedName("filterable")
    protected boolean filterable = true;

    /**
     * The creative's JSON as received; two creatives with the same string are the same.
     */
    private transient String creativeString;

    /**
     * Throws IllegalArgumentException for a type no Type names.
     */
    public Type getType() {
        return Type.valueOf(type);
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getCallToAction() {
        return callToAction;
    }

    /**
     * "browser", "overlay", "cardview", ...
     */
    public String getLandingType() {
        return landingType;
    }

    public String getAdchoiceUrl() {
        return adchoiceUrl;
    }

    public Map<String, String> getExtraData() {
        return extraData;
    }

    /** A view the ad network wants around the ad's view; only network (SDK) creatives have one. */
    public ViewGroup getWrapperView() {
        return null;
    }

    public boolean isFilterable() {
        return filterable;
    }

    public String getCreativeString() {
        return creativeString;
    }

    void setCreativeString(String creativeString) {
        this.creativeString = creativeString;
    }
}
