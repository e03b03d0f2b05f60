/*
 * Tracks a direct video ad whose click response carries its own settings. After a successful click
 * the base class passes the response to initClickInfo, which wraps it in a DirectVideoAdClickInfo,
 * and the getters read from that object. Until then clickInfo is null, so the ad counts as not
 * clicked, URLs are null, the minimum time is -1 and play time goes unreported.
 */
package com.zenvitec.buzzscreen.sdk.video.tracker;

import android.content.Context;

import com.zenvitec.buzzscreen.sdk.model.video.vo.DirectVideoAdClickInfo;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.LockerRequest;
import com.zenvitec.locker.ResponseListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectVideoAdTracker extends VideoAdTracker {
    private DirectVideoAdClickInfo clickInfo;
    final static String TAG = DirectVideoAdTracker.class.getName();

    public DirectVideoAdTracker(Context context) {
        super(context);
    }

    public String getLandingUrl() {
        return clickInfo == null ? null : clickInfo.getLandingUrl();
    }

    @Override
    public int getMinimumTime(long videoDuration) {
        // Ignores videoDuration: the minimum comes straight from the click response, or -1 before
        // any click.
        return clickInfo == null ? -1 : clickInfo.getMinimumTime();
    }

    @Override
    protected Map<String, String> getPostbackParams() {
        Map<String, String> params = new HashMap<>();
        // Unlike the other getters this reads clickInfo without a null check; requestPostback
        // calls it only after isAdAlreadyClicked returns true.
        params.put("cpy_video_id", clickInfo.getVideoId());
        params.put("session_id", clickInfo.getSessionId());

        return params;
    }

    @Override
    protected String getPostbackUrl() {
        return clickInfo == null ? null : clickInfo.getPostbackUrl();
    }

    @Override
    public void initClickInfo(JSONObject rawClickInfo) throws JSONException {
        super.initClickInfo(rawClickInfo);
        // The base call stores the raw JSON first, so if the DirectVideoAdClickInfo constructor
        // throws, the raw JSON is updated but clickInfo keeps its previous value.
        this.clickInfo = new DirectVideoAdClickInfo(rawClickInfo);
    }

    @Override
    public boolean isAdAlreadyClicked() {
        return clickInfo != null;
    }

    @Override
    public boolean isShowLandingPageOnOverlay() {
        return clickInfo == null ? false : clickInfo.isShowLandingPageOnOverlay();
    }

    /**
     * Direct Video Ad의 play time tracking.
     */
    @Override
    public void trackPlayTime(long totalPlayTime) {
        if (clickInfo == null) {
            return;
        }

        // Rounds up to whole seconds, so 1500 ms becomes 2 and 1 ms becomes 1; only zero or
        // negative totals are skipped.
        long playTime = (long) Math.ceil(totalPlayTime / 1000f);
        if (playTime <= 0) {
            return;
        }

        JSONObject param = new JSONObject();
        try {
            param.put("time", playTime);
            param.put("raw_data_click_id", clickInfo.getClickId());
            param.put("lineitem_id", clickInfo.getLineitemId());
            param.put("unit_id", clickInfo.getUnitId());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        LockerRequest.requestApiWithJson(1, clickInfo.getPlayTimeTrackingUrl(),
                param, new ResponseListener() {
                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onSuccess(JSONObject res) {
                        BuzzLog.d(TAG, "PlayTime Track Success");
                    }
                }, false);
    }

}
