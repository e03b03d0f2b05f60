package com.zenvitec.buzzscreen.sdk.lockscreen.data.source;

import com.zenvitec.buzzcore.data.RequestCallback;

import java.util.List;

public interface TrackingDataSource {
    void requestTrackersWithPlaceKey(List<String> trackers, String sessionId, String placeKey, RequestCallback<String> callback);

    void requestTrackersWithUserAgent(List<String> trackingUrls, String sessionId, int keyword, RequestCallback<String> callback);
}
