package com.zenvitec.baro.log.request;

import com.zenvitec.baro.log.callback.Callback;
import com.zenvitec.baro.log.service.ReportService;

/**
 * Registers a device and hides the raw response behind an empty Result.
 */
public class RegistrationRepository {
    private final ReportService api;

    public RegistrationRepository(ReportService api) {
        this.api = api;
    }

    /**
     * The response string is dropped; callers only learn whether registration succeeded. Errors
     * pass through unchanged.
     */
    public void register(Request2 request, Callback<Result> callback) {
        api.sendSdkRequest(request.appId, request.userId, request.token, request.testMode, request.debug, request.locale, new Callback<String>() {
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
     * Immutable bundle of the device registration arguments; fields are read only by the enclosing
     * class.
     */
    public static final class Request2 {
        private final String appId;
        private final String userId;
        private final String token;
        private final boolean testMode;
        private final boolean debug;
        private final String locale;

        public Request2(String appId, String userId, String token, boolean testMode, boolean debug, String locale) {
            this.appId = appId;
            this.userId = userId;
            this.token = token;
            this.testMode = testMode;
            this.debug = debug;
            this.locale = locale;
        }
    }

    public static final class Result {}
}
