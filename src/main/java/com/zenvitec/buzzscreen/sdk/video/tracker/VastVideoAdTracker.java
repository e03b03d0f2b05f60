/*
 * Tracks a VAST video ad. The click beacons given to the constructor, plus the final landing
 * beacon from the click info, are fired by callClickTrackingUrls. The click response wrapped by
 * initClickInfo supplies the postback URL, the session id and the minimum watch rule, which
 * becomes a minimum watch time in seconds that is cached once computed. Play time is not reported.
 */
package com.zenvitec.buzzscreen.sdk.video.tracker;

import android.content.Context;

import com.zenvitec.buzzscreen.sdk.model.video.vo.VastVideoAdClickInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VastVideoAdTracker extends VideoAdTracker {
	private VastVideoAdClickInfo clickInfo;
	private List<String> clickBeacons;
	private int cachedMinimumTime = VastVideoAdTracker.TIME_UNSET;

	public void callClickTrackingUrls() {
		List<String> clickBeacons = this.clickBeacons;
		if (clickBeacons == null) {
			clickBeacons = new ArrayList<>();
		}

		// Needs initClickInfo to have run. When a list was passed to the constructor, the beacon
		// is appended to that same list, so each call adds one more entry.
		clickBeacons.add(clickInfo.getFinalLandingBeacon());
		callTrackingUrls(clickBeacons);
	}

	private int computeMinimumTime(long videoDuration) {
		if (clickInfo == null || videoDuration <= 0) {
			return VastVideoAdTracker.TIME_UNSET;
		}

		// Integer division truncates to whole seconds: for 95000 ms with percentage 30, this gives
		// 95 s and 30*95/100 = 28. An unknown type keeps the full duration. The result is then
		// capped at the duration and raised to at least 1.
		int videoDurationSec = (int) (videoDuration / VastVideoAdTracker.SECOND_IN_MS);
		int minimumTime = videoDurationSec;

		switch (clickInfo.getMinimumTimeType()) {
			case "percentage":
				minimumTime = clickInfo.getMinimumTimeValue() * videoDurationSec / 100;
				break;
			case "time":
				minimumTime = clickInfo.getMinimumTimeValue();
				break;
			case "play_end":
				minimumTime = videoDurationSec;
				break;
			case "play_start":
				minimumTime = 1;
				break;
		}

		minimumTime = minimumTime > videoDurationSec ? videoDurationSec : minimumTime;
		// playtime should be 1 at least
		return minimumTime > 0 ? minimumTime : 1;
	}

	public VastVideoAdTracker(Context context, List<String> clickBeacons) {
		super(context);
		this.clickBeacons= clickBeacons;
	}

	@Override
	public void trackPlayTime(long playTime) {
		// do nothing actually
	}

	@Override
	public int getMinimumTime(long videoDuration) {
		// A TIME_UNSET result (no click info yet or a non-positive duration) is not cached, so the
		// next call tries again; once a value is stored, later durations are ignored.
		if (cachedMinimumTime == VastVideoAdTracker.TIME_UNSET) {
			cachedMinimumTime = computeMinimumTime(videoDuration);
		}

		return cachedMinimumTime;
	}

	@Override
	protected Map<String, String> getPostbackParams() {
		Map<String, String> params = new HashMap<>();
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
		clickInfo = new VastVideoAdClickInfo(rawClickInfo);
	}

	@Override
	public boolean isAdAlreadyClicked() {
		return clickInfo != null;
	}

	@Override
	public boolean isShowLandingPageOnOverlay() {
		return clickInfo == null ? false : clickInfo.isShowLandingPageOnOverlay();
	}
}
