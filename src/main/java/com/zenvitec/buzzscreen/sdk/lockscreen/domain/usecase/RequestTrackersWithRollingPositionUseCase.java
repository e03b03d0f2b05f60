package com.zenvitec.buzzscreen.sdk.lockscreen.domain.usecase;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.TrackingRepository;

import java.util.List;

/** Calls tracking URLs of a lock-screen campaign with the rolling session and the page it was on. */
public class RequestTrackersWithRollingPositionUseCase {
    private final TrackingRepository trackingRepository;

    public RequestTrackersWithRollingPositionUseCase(TrackingRepository trackingRepository) {
        this.trackingRepository = trackingRepository;
    }

    public void execute(Params params, RequestCallback<String> callback) {
        trackingRepository.requestTrackersWithRollingPosition(params.trackers, params.sessionId, params.rollingPosition, callback);
    }

    public static class Params {
        final List<String> trackers;
        final String sessionId;
        final int rollingPosition;

        public Params(List<String> trackers, String sessionId, int rollingPosition) {
            this.trackers = trackers;
            this.sessionId = sessionId;
            this.rollingPosition = rollingPosition;
        }
    }
}
