/*
 * Holds the click details of a direct video ad as immutable values, read once from a JSON object
 * in the constructor and exposed through getters. Every field is required, so the constructor
 * fails rather than leave one unset.
 */
package com.zenvitec.buzzscreen.sdk.model.video.vo;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectVideoAdClickInfo extends VideoAdClickInfo {

    private final String clickId;
    private final String lineitemId;
    private final String unitId;
    private final String landingUrl;
    private final String postbackUrl;
    private final String sessionId;
    private final int minimumTime;
    private final boolean showLandingPageOnOverlay;
    private final String playTimeTrackingUrl;
    private final String videoId;

    /**
     * Reads ten keys with the strict org.json getters, so a missing key, or a value that can't be
     * read as the requested type, throws JSONException and no object is built. Several keys differ
     * from the field names: rawDataClickId feeds clickId, playtimeUrl feeds playTimeTrackingUrl,
     * and visible_final feeds showLandingPageOnOverlay.
     */
    public DirectVideoAdClickInfo(JSONObject json) throws JSONException {
        super(json);

        clickId = json.getString("rawDataClickId");
        lineitemId = json.getString("lineitemId");
        unitId = json.getString("unitId");
        playTimeTrackingUrl = json.getString("playtimeUrl");
        landingUrl = json.getString("landingUrl");
        postbackUrl = json.getString("postbackUrl");
        videoId = json.getString("videoId");
        sessionId = json.getString("sessionId");
        minimumTime = json.getInt("minimumTime");
        showLandingPageOnOverlay = json.getBoolean("visible_final");
    }

    public String getClickId() {
        return clickId;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getLineitemId() {
        return lineitemId;
    }

    public int getMinimumTime() {
        return minimumTime;
    }

    public String getPlayTimeTrackingUrl() {
        return playTimeTrackingUrl;
    }

    public String getPostbackUrl() {
        return postbackUrl;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isShowLandingPageOnOverlay() {
        return showLandingPageOnOverlay;
    }
}
