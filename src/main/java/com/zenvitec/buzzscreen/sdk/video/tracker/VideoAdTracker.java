/*
 * Shared click, beacon and postback flow for video ads, with subclasses supplying the click-info
 * details. performClickAndGetParams copies a Campaign's click data into ClickParams and passes it
 * to performClick. performClick builds the click URL, may fire beacons and a landing reward, and
 * sends the request; on response code 200 it calls initClickInfo so the subclass can parse the
 * result. requestPostback then sends the subclass's postback URL and params, and runs only once
 * isAdAlreadyClicked is true. Two flags block a second click or postback while one is pending, and
 * each response callback clears them.
 */
package com.zenvitec.buzzscreen.sdk.video.tracker;

import android.content.Context;

import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.DirectClickHelper;
import com.zenvitec.buzzscreen.sdk.model.session.RollingSession;
import com.zenvitec.buzzscreen.sdk.video.tracker.vo.ClickParams;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.BuzzLocker;
import com.zenvitec.buzzcore.model.adnetwork.LocalString;
import com.zenvitec.locker.LockerRequest;
import com.zenvitec.locker.ResponseListener;
import com.zenvitec.locker.ResponseStringListener;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class VideoAdTracker {
    protected final static int SECOND_IN_MS = 1000;
    protected final static int TIME_UNSET = -1;
    static final String TAG = VideoAdTracker.class.getName();
    private final Context context;
    /**
     * Last click response given to initClickInfo; null until then.
     */
    private JSONObject rawClickInfo;
    /**
     * Set just before the click request is sent and cleared in both of its callbacks; while it is
     * set, further clicks fail with ERROR_CODE_ALREADY_REQUESTED.
     */
    private boolean clickInProgress = false;
    /**
     * Guards requestPostback in the same way; a call made while it is set returns without
     * notifying its listener.
     */
    private boolean postbackInProgress = false;

    public VideoAdTracker(Context context) {
        this.context = context;
    }

    private void performClick(final ClickParams clickRawData, RollingSession impression,
                              final boolean allowLandingPointReward,
                              final ClickResponseListener callback) {
        // Every path that reaches the callback calls onEnd first, then onError or onSuccess.
        if (clickInProgress) {
            if (callback != null) {
                callback.onEnd();
                callback.onError(ClickResponseListener.ERROR_CODE_ALREADY_REQUESTED,
                        LocalString.get("player_error_cannot_play"));
            }
            return;
        }

        // Checked before the flag is set, so an empty or blank URL leaves the tracker free to
        // click again.
        if (StringUtils.isEmpty(clickRawData.getClickUrl().trim())) {
            BuzzLog.e(TAG, "empty click url");
            if (callback != null) {
                callback.onEnd();
                callback.onError(ClickResponseListener.ERROR_CODE_EMPTY_CLICK_URL, null);
            }
            return;
        }

        String clickUrl = DirectClickHelper.getClickUrl(clickRawData, impression);

        clickInProgress = true;
        // allowLandingPointReward is the showHistory argument of performClickAndGetParams; beacons
        // and the reward fire before the click request, whatever its outcome.
        if (allowLandingPointReward) {
            callTrackingUrls(clickRawData.getClickBeacons());
            // ActionPoint와 LandingPoint를 함께 지급받을 경우 더이상 LandingPoint는 지급하지 않는다.
            if (clickRawData.getLandingPointsWithoutActionPoints() > 0
                    && DeviceUtils.isNetworkConnected(context)) {
                BuzzLocker.getInstance()
                        .getLockScreenProvider()
                        .getRewardInternalManager()
                        .rewardReceived(clickRawData.getCampaignId());
            }
        }

        LockerRequest.requestApi(0, clickUrl, null, new ResponseListener() {
            @Override
            public void onError() {
                clickInProgress = false;
                if (callback != null) {
                    callback.onEnd();
                    callback.onError(ClickResponseListener.ERROR_CODE_REQUEST_ERROR, null);
                }
            }

            @Override
            public void onSuccess(JSONObject res) {
                clickInProgress = false;
                if (callback != null) {
                    try {
                        BuzzLog.d(TAG, "performClickAndGetParams onSuccess : " + res.toString());

                        // A missing code reads as 0, so only an explicit 200 counts as success;
                        // other codes reach onError with the response's msg.
                        int code = res.optInt("code");
                        if (code == ClickResponseListener.RESPONSE_CODE_SUCCESS) {
                            // If the subclass cannot parse the response, the JSONException is
                            // reported as ERROR_CODE_RESPONSE_JSON_EXCEPTION.
                            initClickInfo(res);

                            callback.onEnd();
                            callback.onSuccess(res);
                        } else {
                            callback.onEnd();
                            callback.onError(code, res.optString("msg"));
                        }
                    } catch (JSONException e) {
                        BuzzLog.e(TAG, e);
                        callback.onEnd();
                        callback.onError(ClickResponseListener.ERROR_CODE_RESPONSE_JSON_EXCEPTION, null);
                    }
                }
            }
        }, false);
    }

    protected abstract Map<String, String> getPostbackParams();

    protected abstract String getPostbackUrl();

    /**
     * Fires each URL independently and ignores every outcome; a null or empty list sends nothing.
     */
    protected void callTrackingUrls(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }

        for (String url : urls) {
            LockerRequest.requestTracking(url, null, null, new ResponseStringListener() {
                @Override
                public void onError() {
                    // do nothing
                }

                @Override
                public void onSuccess(String response) {
                    // do nothing
                }
            });
        }
    }

    /**
     * Video Click시 response로 오는 json.
     */
    public JSONObject getRawClickInfo() {
        return rawClickInfo;
    }

    public void initClickInfo(JSONObject rawClickInfo) throws JSONException {
        this.rawClickInfo = rawClickInfo;
    }

    public abstract boolean isAdAlreadyClicked();

    public abstract boolean isShowLandingPageOnOverlay();

    public abstract void trackPlayTime(long playTime);

    public abstract int getMinimumTime(long videoDuration);

    /**
     * click을 수행하고, 성공 응답 json으로 click info를 초기화한다.
     */
    public void performClickAndGetParams(Campaign campaign, RollingSession impression,
                                         boolean showHistory,
                                         final ClickResponseListener callback) {
        // ClickParams here carries only campaign data; performClick combines it with the
        // impression through DirectClickHelper.
        ClickParams params = new ClickParams();

        params.setClickUrl(campaign.getCreative().getClickUrl());
        params.setClickBeacons(campaign.getClickBeacons());
        params.setCampaignId(campaign.getId());
        params.setCampaignExtra(campaign.getExtraByJsonString());
        params.setCampaignPayload(campaign.getPayload());
        params.setCalculatedBaseReward(campaign.getCalculatedBaseReward());
        params.setLandingPointsWithoutActionPoints(campaign.getLandingPointsWithoutActionPoints());

        performClick(params, impression, showHistory, callback);
    }

    public void requestPostback(final ResponseListener listener) {
        // Skipped silently before a successful click or while a postback is pending; the listener
        // gets no callback in that case.
        if (!isAdAlreadyClicked() || postbackInProgress) {
            return;
        }

        Map<String, String> params = getPostbackParams();
        this.postbackInProgress = true;

        LockerRequest.requestApi(1, getPostbackUrl(), params, new ResponseListener() {
            @Override
            public void onError() {
                postbackInProgress = false;
                listener.onError();
            }

            @Override
            public void onSuccess(JSONObject res) {
                BuzzLog.d(TAG, "requestPostback onSuccess : " + res.toString());

                postbackInProgress = false;
                // A missing status fails the equals check, so only a literal ok reaches onSuccess.
                String status = res.optString("status");
                if (status.equals("ok")) {
                    listener.onSuccess(res);
                } else {
                    listener.onError();
                }
            }
        }, false);
    }

    /**
     * Negative codes are raised locally, 200 is the server's success code, and any other server
     * code is passed to onError unchanged.
     */
    public interface ClickResponseListener {
        int ERROR_CODE_ALREADY_REQUESTED = -1;
        int ERROR_CODE_REQUEST_ERROR = -2;
        int ERROR_CODE_RESPONSE_JSON_EXCEPTION = -3;
        int ERROR_CODE_EMPTY_CLICK_URL = -4;
        int RESPONSE_CODE_SUCCESS = 200;

        void onSuccess(JSONObject res);

        void onError(int code, String message);

        void onEnd();
    }
}
