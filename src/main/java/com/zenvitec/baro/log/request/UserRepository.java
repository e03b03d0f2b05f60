package com.zenvitec.baro.log.request;

import com.zenvitec.baro.log.callback.Callback;
import com.zenvitec.baro.log.service.ReportService;

/**
 * Requests a tracker url and hides the raw response behind an empty Result.
 */
public class UserRepository {
    private final ReportService api;

    public UserRepository(ReportService api) {
        this.api = api;
    }

    public void requestTracker(Request2 request, Callback<Result> callback) {
        api.requestTracker(request.url, request.campaignIdHash, new Callback<String>() {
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
     * Immutable bundle of tracker request arguments: the tracker url and the hashed campaign id.
     */
    public static final class Request2 {
        private final String url;
        private final String campaignIdHash;

        public Request2(String url, String campaignIdHash) {
            this.url = url;
            this.campaignIdHash = campaignIdHash;
        }
    }

    public static final class Result {}
}
