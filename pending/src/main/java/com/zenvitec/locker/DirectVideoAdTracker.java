/*
 * Wraps the base tracker's click call so that a click response with code 200 is parsed into a
 * ClickInfo kept in the clickInfo field, then serves that stored data to the other overrides.
 * Play-time reporting, the landing URL, the overlay flag, the minimum watch time and the postback
 * URL and params all read clickInfo. They only return real values after performClickAndGetParams
 * has succeeded; before that they give null, false or -1, and trackPlayTime sends nothing.
 * isAdAlreadyClicked reports whether that state exists.
 */
package com.zenvitec.locker;

import android.content.Context;

import com.zenvitec.buzzcore.utils.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectVideoAdTracker extends VideoAdTracker {
    static final String TAG2 = DirectVideoAdTracker.class.getName();

    /**
     * Holds the values of one click response; every field is set by the constructor, so the
     * initial defaults never survive construction.
     */
    private class ClickInfo {
        private boolean visibleFinal = false;
        private String rawDataClickId = null;
        private String lineitemId = null;
        private String unitId = null;
        private String playtimeUrl = null;
        private String landingUrl = null;
        private String postbackUrl = null;
        private String videoId = null;
        private String sessionId = null;
        private int minimumTime = -1;

        ClickInfo(String rawDataClickId, String lineitemId, String unitId,
                  String playtimeUrl, String landingUrl, String postbackUrl, String videoId, String sessionId, int minimumTime, boolean visibleFinal) {

            this.visibleFinal = visibleFinal;
            this.rawDataClickId = rawDataClickId;
            this.lineitemId = lineitemId;
            this.unitId = unitId;
            this.playtimeUrl = playtimeUrl;
            this.landingUrl = landingUrl;
            this.postbackUrl = postbackUrl;
            this.videoId = videoId;
            this.sessionId = sessionId;
            this.minimumTime = minimumTime;
        }
    }

    /**
     * Null until a click response with code 200 parses fully, and the null checks below read that
     * as not clicked yet. A later successful click replaces it.
     */
    private ClickInfo clickInfo;

    DirectVideoAdTracker(BuzzCampaign campaign) {
        super(campaign);
    }

    @Override
    public void performClickAndGetParams(Context context, boolean isEndcard, final ClickResponseListener listener) {
        performClick(context, isEndcard, new ClickResponseListener() {

            @Override
            public void onEnd() {
                if(listener != null) {
                    listener.onEnd();
                }
            }

            @Override
            public void onSuccess(JSONObject json) {
                try {
                    if(LogHelper.isEnabled()) {
                        LogHelper.d(TAG2, "performClickAndGetParams onSuccess : " + json.toString());
                    }
                    // optInt gives 0 when code is missing, so such a response goes to the error
                    // branch with code 0.
                    int code = json.optInt("code");
                    if(code == 200) { // response success handling
                        // All the getters run before the constructor, so a missing or mistyped key
                        // throws JSONException before the assignment. clickInfo then keeps its
                        // previous value, and the listener gets onError(-3, null) instead of
                        // onSuccess.
                        clickInfo = new ClickInfo(
                                json.getString("rawDataClickId"),
                                json.getString("lineitemId"),
                                json.getString("unitId"),
                                json.getString("playtimeUrl"),
                                json.getString("landingUrl"),
                                json.getString("postbackUrl"),
                                json.getString("videoId"),
                                json.getString("sessionId"),
                                json.getInt ("minimumTime"),
                                json.getBoolean("visible_final")
                        );

                        if(listener != null) {
                            listener.onSuccess(json);
                        }

                    } else { // response error handling
                        if(listener != null) {
                            listener.onError(code, json.optString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    // error handling
                    if(listener != null) {
                        listener.onError(-3, null);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if(listener != null) {
                    listener.onError(errorCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void trackPlayTime(long playTime /* in millis */) {
        if(clickInfo == null) return;

        // Rounds up to whole seconds: 1500 ms gives 1.5 and then 2, and 1 ms gives 1. Zero or a
        // negative value gives 0 or less and is not reported.
        long time = (long) Math.ceil(playTime / 1000.0f); // millis to seconds (integer)
        if(time <= 0) return;

        JSONObject params = new JSONObject();
        try {
            params.put("time", time);
            params.put("raw_data_click_id", clickInfo.rawDataClickId);
            params.put("lineitem_id", clickInfo.lineitemId);
            params.put("unit_id", clickInfo.unitId);

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Posts the seconds and the click identifiers as JSON to the URL taken from the click
        // response. A success is only logged and a failure is ignored.
        LockerRequest.requestApiWithJson(1, clickInfo.playtimeUrl, params, new ResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogHelper.d(TAG2, "PlayTime Track Success");
            }

            @Override
            public void onError() {
                // nothing to return here
            }
        }, false);
    }

    @Override
    public boolean isShowLandingPageOnOverlay() {
        if(clickInfo == null) return false;

        return clickInfo.visibleFinal;
    }

    public String getLandingUrl() {
        if(clickInfo == null) return null;
        return clickInfo.landingUrl;
    }

    @Override
    public int getMinimumTime(long videoDurationMs) {
        if(clickInfo == null) return -1;
        return clickInfo.minimumTime;
    }

    @Override
    public boolean isAdAlreadyClicked() {
        return clickInfo != null;
    }

    @Override
    String getPostbackUrl() {
        if(clickInfo == null) return null;
        return clickInfo.postbackUrl;
    }

    @Override
    Map<String, String> getPostbackParams() {
        Map<String, String> params = new HashMap<>();
        params.put("cpy_video_id", clickInfo.videoId);
        params.put("session_id", clickInfo.sessionId);
        return params;
    }
}
