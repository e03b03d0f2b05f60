package com.zenvitec.baro.log.request;

import com.zenvitec.baro.log.callback.Callback;
import com.zenvitec.baro.log.service.ReportService;
import com.zenvitec.baro.log.service.TokenService;
import com.zenvitec.core.util.StringUtils2;

/**
 * Links an account by fetching a token first and then reporting the link with it.
 */
public class AccountLinker {

    private final TokenService tokenService;
    private final ReportService reportService;

    public AccountLinker(TokenService tokenService, ReportService reportService) {
        this.tokenService = tokenService;
        this.reportService = reportService;
    }

    public void linkAccount(Request2 request, Callback<Result> callback) {
        // An empty user id fails at once, without any network call.
        if (StringUtils2.isEmpty(request.userId)) {
            callback.onError(new IllegalArgumentException());
            return;
        }

        // The token must arrive before linkAccount can be sent, so the two calls are nested.
        tokenService.fetchToken(new Callback<String>() {
            @Override
            public void onSuccess(String token) {
                reportService.replacePackages(request.userId, token, new Callback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(new Result());
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Errors from either step reach the caller the same way, so it cannot tell
                        // which step failed.
                        callback.onError(error);
                    }
                });
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    public static final class Request2 {
        private final String userId;

        public Request2(String userId) {
            this.userId = userId;
        }
    }

    public static final class Result {
    }
}
