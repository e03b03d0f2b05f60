package com.zenvitec.baro.log.request;

import com.zenvitec.baro.log.callback.Callback;
import com.zenvitec.baro.log.service.ReportService;

/**
 * Sends an SDK request report and hides the raw response behind an empty Result.
 */
public class RegistrationRepository {
    private final ReportService api;

    public RegistrationRepository(ReportService api) {
        this.api = api;
    }

    /**
     * The response string is dropped; callers only learn whether the request succeeded. Errors
     * pass through unchanged.
     */
    public void sendSdkRequest(Request2 request, Callback<Result> callback) {
        api.sendSdkRequest(request.lineItemId, request.publisherId, request.placementId, request.filled, request.viewed, request.adid, new Callback<String>() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(new Result());
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Immutable bundle of the SDK request arguments; fields are read only by the enclosing
     * class.
     */
    public static final class Request2 {
        private final String lineItemId;
        private final String publisherId;
        private final String placementId;
        private final boolean filled;
        private final boolean viewed;
        private final String adid;

        public Request2(String lineItemId, String publisherId, String placementId, boolean filled, boolean viewed, String adid) {
            this.lineItemId = lineItemId;
            this.publisherId = publisherId;
            this.placementId = placementId;
            this.filled = filled;
            this.viewed = viewed;
            this.adid = adid;
        }
    }

    public static final class Result {}
}
