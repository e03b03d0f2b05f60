package com.zenvitec.point.api;

import com.google.gson.reflect.TypeToken;
import com.zenvitec.point.model.V1GetAppConfigResponse;
import com.zenvitec.point.model.V1GetBalanceResponse;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The point service: the user's balance and the app's redeem settings. */
public class PointServiceApi {
    private ApiClient apiClient;

    public PointServiceApi() {
        this(new ApiClient());
    }

    public PointServiceApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** GET /v1/balance: the balance of the user the Authorization header names. */
    public V1GetBalanceResponse getBalance() throws ApiException {
        return apiClient.<V1GetBalanceResponse>execute(
                apiClient.buildCall("/v1/balance", "GET", new ArrayList<Pair>(), null, jsonHeaders()),
                new TypeToken<V1GetBalanceResponse>(){}.getType()).getData();
    }

    /** GET /v1/app_config: the redeem settings of the user's app. */
    public V1GetAppConfigResponse getAppConfig() throws ApiException {
        return apiClient.<V1GetAppConfigResponse>execute(
                apiClient.buildCall("/v1/app_config", "GET", new ArrayList<Pair>(), null, jsonHeaders()),
                new TypeToken<V1GetAppConfigResponse>(){}.getType()).getData();
    }

    private static Map<String, String> jsonHeaders() {
        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("Accept", "application/json");
        return headerParams;
    }
}
