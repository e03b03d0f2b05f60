package com.zenvitec.buzzscreen.sdk.lockscreen.domain;

import com.zenvitec.buzzcore.data.RequestCallback;

import java.util.List;

/** Calls a campaign's tracking URLs (impression and click beacons). */
public interface TrackingRepository {
    void requestTrackersWithPlaceKey(List<String> trackers, String sessionId, String placeKey, RequestCallback<String> callback);

    void requestTrackersWithRollingPosition(List<String> trackers, String sessionId, int rollingPosition, RequestCallback<String> callback);
}
