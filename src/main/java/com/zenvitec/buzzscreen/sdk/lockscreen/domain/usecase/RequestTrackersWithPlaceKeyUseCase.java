package com.zenvitec.buzzscreen.sdk.lockscreen.domain.usecase;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.TrackingRepository;

import java.util.List;

/** Calls tracking URLs of a feed placement (the place key names where the campaign was shown). */
public class RequestTrackersWithPlaceKeyUseCase {
    private final TrackingRepository trackingRepository;

    public RequestTrackersWithPlaceKeyUseCase(TrackingRepository trackingRepository) {
        this.trackingRepository = trackingRepository;
    }

    public void execute(Params params, RequestCallback<String> callback) {
        trackingRepository.requestTrackersWithPlaceKey(params.trackers, params.sessionId, params.placeKey, callback);
    }

    public static class Params {
        final List<String> trackers;
        final String placeKey;
        final String sessionId;

        public Params(List<String> trackers, String placeKey, String sessionId) {
            this.trackers = trackers;
            this.placeKey = placeKey;
            this.sessionId = sessionId;
        }
    }
}
