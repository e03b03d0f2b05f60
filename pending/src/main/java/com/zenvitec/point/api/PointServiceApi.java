package com.zenvitec.point.api;

import com.zenvitec.point.model.V1GetAppConfigResponse;
import com.zenvitec.point.model.V1GetBalanceResponse;

/**
 * The point service: the user's point balance and the app's point settings. Calls block; the
 * user is the one of the Authorization header.
 */
public class PointServiceApi {
    private final ApiClient apiClient = new ApiClient();

    public ApiClient getApiClient() {
        return apiClient;
    }

    public V1GetBalanceResponse getBalance() throws ApiException {
        return apiClient.get("/v1/balance", V1GetBalanceResponse.class);
    }

    public V1GetAppConfigResponse getAppConfig() throws ApiException {
        return apiClient.get("/v1/app-config", V1GetAppConfigResponse.class);
    }
}
