package com.zenvitec.baro.log.request;

import com.zenvitec.baro.log.callback.Callback;
import com.zenvitec.baro.log.service.ReportService;
import com.zenvitec.baro.log.service.TokenService;
import com.zenvitec.core.util.StringUtils2;

/**
 * Replaces the device's package list on the server: fetches the installed package names first
 * and then sends them with the ifa.
 */
public class AccountLinker {

    private final TokenService tokenService;
    private final ReportService reportService;

    public AccountLinker(TokenService tokenService, ReportService reportService) {
        this.tokenService = tokenService;
        this.reportService = reportService;
    }

    public void replacePackages(Request2 request, Callback<Result> callback) {
        // An empty ifa fails at once, without any network call.
        if (StringUtils2.isEmpty(request.ifa)) {
            callback.onError(new IllegalArgumentException());
            return;
        }

        // The package names must arrive before replacePackages can be sent, so the two calls are
        // nested.
        tokenService.fetchToken(new Callback<String>() {
            @Override
            public void onSuccess(String packages) {
                reportService.replacePackages(request.ifa, packages, new Callback<String>() {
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
        private final String ifa;

        public Request2(String ifa) {
            this.ifa = ifa;
        }
    }

    public static final class Result {
    }
}
