package com.zenvitec.core.model.object;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A campaign the ad server allocated: its creative (read into the Creative class its "type"
 * names), tracker urls and the tracking params collected while it is shown.
 */
public class Campaign {
    @SerializedName("id")
    protected int id;

    /**
     * Seconds the campaign may be kept before showing it.
     */
    @SerializedName("ttl")
    protected int ttl;

    @SerializedName("callToAction")
    protected String callToAction;

    @SerializedName("creative")
    protected JsonObject creative;

    @SerializedName("impressionTrackers")
    protected List<String> impressionTrackers;

    @SerializedName("clickTrackers")
    protected List<String> clickTrackers;

    @SerializedName("failTrackers")
    protected List<String> failTrackers;

    private transient Creative parsedCreative;
    private transient Map<String, String> trackingParams;

    public int getId() {
        return id;
    }

    public int getTtl() {
        return ttl;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    /**
     * Read on first use; a type no creative class names throws IllegalArgumentException.
     */
    public Creative getCreative() {
        if (parsedCreative == null && creative != null) {
            JsonElement type = creative.get("type");
            Class<? extends Creative> cls;
            switch (Creative.CreativeType.valueOf(type == null ? "" : type.getAsString())) {
                case SDK:
                    cls = Creative.Sdk.class;
                    break;
                case NATIVE:
                    cls = Creative.Native.class;
                    break;
                case WEB:
                case JS:
                case HTML:
                    cls = Creative.Web.class;
                    break;
                default:
                    cls = Creative.Image.class;
            }
            parsedCreative = new Gson().fromJson(creative, cls);
        }
        return parsedCreative;
    }

    public List<String> getImpressionTrackers() {
        return orEmpty(impressionTrackers);
    }

    public List<String> getClickTrackers() {
        return orEmpty(clickTrackers);
    }

    public List<String> getFailTrackers() {
        return orEmpty(failTrackers);
    }

    private static List<String> orEmpty(List<String> list) {
        return list != null ? list : new ArrayList<String>();
    }

    public void put(String key, String value) {
        getTrackingParams().put(key, value);
    }

    public void putAll(Map<String, String> params) {
        if (params != null) {
            getTrackingParams().putAll(params);
        }
    }

    public Map<String, String> getTrackingParams() {
        if (trackingParams == null) {
            trackingParams = new HashMap<>();
        }
        return trackingParams;
    }

    @Override
    public String toString() {
        return "Campaign(" + id + ")";
    }
}
