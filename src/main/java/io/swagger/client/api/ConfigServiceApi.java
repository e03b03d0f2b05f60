package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.ApiResponse;
import io.swagger.client.Pair;
import io.swagger.client.model.V1GetConfigsResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The remote config service: GET /v1/configs. */
public class ConfigServiceApi {
    private ApiClient apiClient;

    public ConfigServiceApi() {
        this(new ApiClient());
    }

    public ConfigServiceApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * The configs of an app and unit.
     *
     * @param appId app id
     * @param unitId unit id ("0" for the app's own configs)
     * @param ifa advertising id, may be null
     */
    public V1GetConfigsResponse getConfigs(String appId, String unitId, String ifa) throws ApiException {
        ApiResponse<V1GetConfigsResponse> resp = getConfigsWithHttpInfo(appId, unitId, ifa);
        return resp.getData();
    }

    public ApiResponse<V1GetConfigsResponse> getConfigsWithHttpInfo(String appId, String unitId, String ifa) throws ApiException {
        List<Pair> queryParams = new ArrayList<>();
        queryParams.addAll(apiClient.parameterToPair("app_id", appId));
        queryParams.addAll(apiClient.parameterToPair("unit_id", unitId));
        queryParams.addAll(apiClient.parameterToPair("ifa", ifa));
        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("Accept", "application/json");
        Type returnType = new TypeToken<V1GetConfigsResponse>(){}.getType();
        return apiClient.execute(apiClient.buildCall("/v1/configs", "GET", queryParams, null, headerParams), returnType);
    }
}
