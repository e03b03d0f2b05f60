/*
 * Shared base for video ad tracking: it sends a campaign's click request, grants the click reward,
 * fires tracking URLs and sends a postback once the ad counts as clicked. performClick guards
 * against overlapping clicks with clickInProgress, and requestPostback guards against overlapping
 * postbacks with postbackRequested. Each flag is set before its request and cleared in both
 * response callbacks. Subclasses supply the click parsing in performClickAndGetParams, plus the
 * postback URL, params and clicked state that requestPostback reads.
 */
package com.zenvitec.locker;

import com.zenvitec.buzzcore.model.adnetwork.LocalString;
import android.content.Context;

import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.LogHelper;
import com.zenvitec.buzzcore.utils.StringUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class VideoAdTracker {
	static final String TAG = VideoAdTracker.class.getName();
	protected static final int SECOND_IN_MS = 1000;
	protected static final int TIME_UNSET = -1;

	protected BuzzCampaign campaign;
	private boolean clickInProgress = false;
	private boolean postbackRequested = false;

	VideoAdTracker(BuzzCampaign campaign) {
		this.campaign = campaign;
	}

	/**
	 * Fire-and-forget: each URL gets its own request and both outcomes are ignored; a null or
	 * empty list does nothing.
	 */
	void sendTrackingUrls(List<String> urls) {
		if (urls == null || urls.isEmpty()) {
			return;
		}

		for(String url : urls) {
			LockerRequest.requestTracking(url, null, null, new ResponseStringListener() {

				@Override
				public void onSuccess(String result) {
				}

				@Override
				public void onError() {
				}
			});
		}
	}

	abstract public boolean isShowLandingPageOnOverlay();
	abstract public void trackPlayTime(long playTime);
	abstract public int getMinimumTime(long videoDuration);
	abstract public boolean isAdAlreadyClicked();
	abstract String getPostbackUrl();
	abstract Map<String, String> getPostbackParams();

	/**
	 * Every path calls the listener's onEnd first, then onSuccess or onError; the two early
	 * rejections never set clickInProgress.
	 */
	protected void performClick(Context context, boolean showReward, final ClickResponseListener listener) {
		if(clickInProgress) {
			if (listener != null) {
				listener.onEnd();
				listener.onError(ClickResponseListener.ERROR_CODE_ALREADY_REQUESTED, LocalString.get("player_error_cannot_play"));
			}
			return;
		}

		String clickUrl = campaign.getCreative().getClickUrl().trim();

		if(StringUtils.isEmpty(clickUrl)) {
			LogHelper.w(TAG, "empty click url");
			if (listener != null) {
				listener.onEnd();
				listener.onError(ClickResponseListener.ERROR_CODE_EMPTY_CLICK_URL, null);
			}
			return;
		}

		String processedClickUrl = BuzzLocker.getInstance().getParsedClickUrl(clickUrl, campaign);

		// Set only after both checks pass, so a rejected call does not block the next one.
		clickInProgress = true;

		// Click beacons and the reward happen when the request is sent, not when it succeeds. The
		// reward also needs positive landing points and a network connection, and rewardReceived
		// records the campaign and counts it toward the hourly limit.
		if (showReward) {
			sendTrackingUrls(campaign.getClickBeacons());

			if (campaign.getLandingPointsWithoutActionPoints() > 0 && DeviceUtils.isNetworkConnected(context)) {
				RewardInternalManager rewardMgr = BuzzLocker
						.getInstance()
						.getLockScreenProvider()
						.getRewardInternalManager();

				rewardMgr.rewardReceived(campaign.getId());
			}
		}

		LockerRequest.requestApi(0, processedClickUrl, null, new ResponseListener() {
			@Override
			public void onSuccess(JSONObject result) {
				clickInProgress = false;

				if (listener != null) {
					listener.onEnd();
					listener.onSuccess(result);
				}

			}

			@Override
			public void onError() {
				clickInProgress = false;

				if (listener != null) {
					listener.onEnd();
					listener.onError(ClickResponseListener.ERROR_CODE_REQUEST_ERROR, null);
				}
			}
		}, false);
	}


	/**
	 * Does nothing when the campaign's action is already participated, the subclass reports no
	 * click yet, or a postback is in flight. The listener is called without a null check, so
	 * callers must pass one.
	 */
	public void requestPostback(final ResponseListener listener) {
		if ((campaign.isActionParticipated()) || !isAdAlreadyClicked() || postbackRequested) {
			return;
		}

		Map<String, String> params = getPostbackParams();
		postbackRequested = true;

		LockerRequest.requestApi(1, getPostbackUrl(), params, new ResponseListener() {
			@Override
			public void onSuccess(JSONObject result) {
				if(LogHelper.isEnabled()) {
					LogHelper.d(TAG, "requestPostback onSuccess : " + result.toString());
				}
				postbackRequested = false;

				// Only a body with status "ok" reaches onSuccess; any other body is reported
				// through onError.
				if (result.optString("status").equals("ok")) {
					listener.onSuccess(result);
				}
				else {
					listener.onError();
				}
			}

			@Override
			public void onError() {
				postbackRequested = false;

				listener.onError();
			}
		}, false);
	}

	public abstract void performClickAndGetParams(Context context, boolean showReward, final ClickResponseListener listener);

	public interface ClickResponseListener {
		public int ERROR_CODE_ALREADY_REQUESTED = -1;
		public int ERROR_CODE_REQUEST_ERROR = -2;
		public int RESPONSE_CODE_SUCCESS = 200;
		public int ERROR_CODE_RESPONSE_JSON_EXCEPTION = -3;
		public int ERROR_CODE_EMPTY_CLICK_URL = -4;

		void onEnd();
		void onSuccess(JSONObject result);
		void onError(int errorCode, String errorMessage);
	}
}
