/*
 * Holds the click details of a VAST video ad, parsed from snake_case JSON keys in the constructor
 * and kept in final fields behind getters.
 */
package com.zenvitec.buzzscreen.sdk.model.video.vo;

import org.json.JSONException;
import org.json.JSONObject;

public class VastVideoAdClickInfo extends VideoAdClickInfo {
    private final String minimumTimeType;
    private final int minimumTimeValue;
    private final String finalLandingBeacon;
    private final String postbackUrl;
    private final String sessionId;
    private final boolean showLandingPageOnOverlay;

    public VastVideoAdClickInfo(JSONObject json) throws JSONException {
        super(json);

        // Both minimum-time values come from the nested minimum_time object, which is looked up
        // twice; a missing object or inner key throws JSONException.
        minimumTimeType = json.getJSONObject("minimum_time").getString("type");
        minimumTimeValue = json.getJSONObject("minimum_time").getInt("value");
        finalLandingBeacon = json.getString("final_landing_beacon");
        postbackUrl = json.getString("postback_url");
        sessionId = json.getString("session_id");
        // Unlike the other keys, visible_final is optional here: optBoolean yields false when it
        // is absent or can't be read as a boolean, so the overlay flag defaults off.
        showLandingPageOnOverlay = json.optBoolean("visible_final");
    }

    public String getFinalLandingBeacon() {
        return finalLandingBeacon;
    }

    public String getMinimumTimeType() {
        return minimumTimeType;
    }

    public int getMinimumTimeValue() {
        return minimumTimeValue;
    }

    public String getPostbackUrl() {
        return postbackUrl;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isShowLandingPageOnOverlay() {
        return showLandingPageOnOverlay;
    }
}
