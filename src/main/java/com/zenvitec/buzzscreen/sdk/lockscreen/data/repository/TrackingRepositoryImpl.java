package com.zenvitec.buzzscreen.sdk.lockscreen.data.repository;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.source.TrackingDataSource;
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.TrackingRepository;

import java.util.List;

public class TrackingRepositoryImpl implements TrackingRepository {
    private final TrackingDataSource trackingDataSource;

    public TrackingRepositoryImpl(TrackingDataSource trackingDataSource) {
        this.trackingDataSource = trackingDataSource;
    }

    @Override
    public void requestTrackersWithPlaceKey(List<String> trackers, String sessionId, String placeKey, RequestCallback<String> callback) {
        trackingDataSource.requestTrackersWithPlaceKey(trackers, sessionId, placeKey, callback);
    }

    @Override
    public void requestTrackersWithRollingPosition(List<String> trackers, String sessionId, int rollingPosition, RequestCallback<String> callback) {
        trackingDataSource.requestTrackersWithUserAgent(trackers, sessionId, rollingPosition, callback);
    }
}
