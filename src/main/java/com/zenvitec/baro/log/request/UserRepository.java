package com.zenvitec.baro.log.request;

import com.zenvitec.baro.log.callback.Callback;
import com.zenvitec.baro.log.service.ReportService;

/**
 * Registers a user and hides the raw response behind an empty Result.
 */
public class UserRepository {
    private final ReportService api;

    public UserRepository(ReportService api) {
        this.api = api;
    }

    public void registerUser(Request2 request, Callback<Result> callback) {
        // The second argument is the device id, passed into the service's userId position, and
        // userId goes into the appId position.
        api.registerUser(request.userId, request.deviceId, new Callback<String>() {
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
     * Immutable bundle of user registration arguments.
     */
    public static final class Request2 {
        private final String userId;
        private final String deviceId;

        public Request2(String userId, String deviceId) {
            this.userId = userId;
            this.deviceId = deviceId;
        }
    }

    public static final class Result {}
}
