/*
 * Tracks a VAST video ad's click flow on top of the shared click request. A successful click
 * response is parsed into a ClickTrackingInfo, which then drives the rest of the class. Its
 * presence marks the ad as clicked and enables the postback, its fields give the overlay flag, the
 * postback URL and the session id, and its type and value set the minimum watch time.
 * getMinimumTime and the postback getters only give real results after performClickAndGetParams
 * has succeeded.
 */
package com.zenvitec.locker;

import android.content.Context;

import com.zenvitec.buzzcore.utils.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VastVideoAdTracker extends VideoAdTracker {
	static final String TAG3 = VastVideoAdTracker.class.getName();

	/**
	 * Beacons given at construction, fired together with the final landing beacon.
	 */
	private List<String> beaconUrls;
	/**
	 * Cached minimum time in whole seconds; -1 means not computed yet, and a computed -1 leaves it
	 * unset so a later call tries again.
	 */
	private int minimumTime = -1;
	private ClickTrackingInfo clickTrackingInfo;

	VastVideoAdTracker(BuzzCampaign campaign, List<String> vastClickBeacons) {
		super(campaign);
		this.beaconUrls = vastClickBeacons;
	}

	/**
	 * Needs a prior successful click, since the final landing beacon is read from the parsed click
	 * info.
	 */
	void sendFinalLandingBeacon() {
		List<String> autoFiredUrls = beaconUrls != null ? beaconUrls : new ArrayList<String>();
		autoFiredUrls.add(clickTrackingInfo.finalLandingBeacon);
		sendTrackingUrls(autoFiredUrls);
	}

	@Override
	public boolean isShowLandingPageOnOverlay() {
		if (clickTrackingInfo == null)
			return false;
		return clickTrackingInfo.visibleFinal;
	}

	@Override
	public void trackPlayTime(long playTime) {
		// noop for Vast Video Ad
	}

	@Override
	public void performClickAndGetParams(final Context context, final boolean rewardable, final ClickResponseListener listener) {
		// The base class calls onEnd before onSuccess, so the caller's onEnd arrives before the
		// click info is parsed below.
		performClick(context, rewardable, new ClickResponseListener() {
			@Override
			public void onEnd() {
				if (listener != null) {
					listener.onEnd();
				}
			}

			@Override
			public void onSuccess(JSONObject result) {
				try {
					if(LogHelper.isEnabled()) {
						LogHelper.d(TAG3, "performClickAndGetParams onSuccess : " + result.toString());
					}
					// A missing "code" reads as 0 and takes the error path; only 200 stores the
					// click info and reports success.
					int code = result.optInt("code");
					if (code == RESPONSE_CODE_SUCCESS) {
						// getJSONObject, getString and getInt throw when minimum_time, its type or
						// value, final_landing_beacon, postback_url or session_id is absent, and
						// that is reported as a JSON error; visible_final is optional and defaults
						// to false.
						clickTrackingInfo = new ClickTrackingInfo(
								result.getJSONObject("minimum_time").getString("type"),
								result.getJSONObject("minimum_time").getInt("value"),
								result.getString("final_landing_beacon"),
								result.getString("postback_url"),
								result.getString("session_id"),
								result.optBoolean("visible_final")
								);

						if (listener != null) {
							listener.onSuccess(result);
						}
					} else {
						if (listener != null) {
							listener.onError(code, result.optString("msg"));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError(ERROR_CODE_RESPONSE_JSON_EXCEPTION, null);
					}
				}
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				if (listener != null) {
					listener.onError(errorCode, errorMessage);
				}

			}
		});
	}

	@Override
	public int getMinimumTime(long videoDuration) {
		if(minimumTime == -1) {
			minimumTime = calculateMinimumTime(videoDuration);
		}
		
		return minimumTime;
	}
	
	/**
	 * Returns -1 when there is no click info or no positive duration. With 30000 ms, "percentage"
	 * 50 gives 15, "time" 45 is capped to 30 and "play_start" gives 1, while "play_end" and any
	 * unknown type keep the full 30.
	 */
	private int calculateMinimumTime(long videoDuration) {
		if (clickTrackingInfo == null || videoDuration <= 0) {
			return -1;
		}

		int actualMinTime = (int)(videoDuration / 1000);
		switch (clickTrackingInfo.type) {
			case "time":
				actualMinTime = clickTrackingInfo.value;
				break;
			case "percentage":
				// Integer math truncates: 7 seconds at 33 percent gives 231 / 100 = 2.
				actualMinTime = (actualMinTime * clickTrackingInfo.value / 100);
				break;
			case "play_end":
				break;
			case "play_start":
				actualMinTime = 1;
				break;
		}

		actualMinTime = Math.min(actualMinTime, (int)(videoDuration / 1000));
		// Sets a floor of one second; a 500 ms video gives 0 from the division and ends at 1.
		actualMinTime = Math.max(actualMinTime, 1);
		return actualMinTime;
	}

	@Override
	public boolean isAdAlreadyClicked() {
		if (clickTrackingInfo != null) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	String getPostbackUrl() {
		if (clickTrackingInfo == null) {
			return null;
		}
		else {
			return clickTrackingInfo.postbackUrl;
		}
	}

	@Override
	Map<String, String> getPostbackParams() {
		Map<String, String> params = new HashMap<>();
		// Only reached through requestPostback after isAdAlreadyClicked, so the click info is set
		// here.
		params.put("session_id", clickTrackingInfo.sessionId);
		return params;
	}

	private class ClickTrackingInfo {
		private boolean visibleFinal = false;
		String type;
		int value;
		private String finalLandingBeacon = null;
		private String postbackUrl = null;
		private String sessionId = null;

		ClickTrackingInfo(String type, int value, String finalLandingBeacon, String postbackUrl, String sessionId, boolean visible) {
			this.visibleFinal = visible;
			this.type = type;
			this.value = value;
			this.finalLandingBeacon = finalLandingBeacon;
			this.postbackUrl =postbackUrl;
			this.sessionId = sessionId;
		}
	}
}
