package com.zenvitec.weather.api;

import com.google.gson.reflect.TypeToken;
import com.zenvitec.weather.model.V1Forecast;
import com.zenvitec.weather.model.V1GetCitiesResponse;
import com.zenvitec.weather.model.V1Region;
import com.zenvitec.weather.model.V1Weather;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.Pair;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The weather service: cities (regions) by name or coordinates, current weather and forecasts of a region. */
public class WeatherServiceApi {
    private ApiClient apiClient;

    public WeatherServiceApi() {
        this(new ApiClient());
    }

    public WeatherServiceApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** GET /v1/cities: the regions whose name matches the query, named in the given language. */
    public V1GetCitiesResponse getCities(String lang, String country, String query) throws ApiException {
        List<Pair> queryParams = new ArrayList<>();
        queryParams.addAll(apiClient.parameterToPair("lang", lang));
        queryParams.addAll(apiClient.parameterToPair("country", country));
        queryParams.addAll(apiClient.parameterToPair("query", query));
        return get("/v1/cities", queryParams, new TypeToken<V1GetCitiesResponse>(){}.getType());
    }

    /** GET /v1/city: the region at the given coordinates. */
    public V1Region getCity(Float latitude, Float longitude, String lang) throws ApiException {
        List<Pair> queryParams = new ArrayList<>();
        queryParams.addAll(apiClient.parameterToPair("latitude", latitude));
        queryParams.addAll(apiClient.parameterToPair("longitude", longitude));
        queryParams.addAll(apiClient.parameterToPair("lang", lang));
        return get("/v1/city", queryParams, new TypeToken<V1Region>(){}.getType());
    }

    /** GET /v1/weather: the current weather of a region. */
    public V1Weather getWeather(String regionCode, String lang, Integer maxCount) throws ApiException {
        return get("/v1/weather", regionParams(regionCode, lang, maxCount), new TypeToken<V1Weather>(){}.getType());
    }

    /** GET /v1/forecasts/3hourly: the next maxCount three-hour forecasts of a region. */
    public V1Forecast get3HourlyForecast(String regionCode, String lang, Integer maxCount) throws ApiException {
        return get("/v1/forecasts/3hourly", regionParams(regionCode, lang, maxCount), new TypeToken<V1Forecast>(){}.getType());
    }

    /** GET /v1/forecasts/daily: the next maxCount daily forecasts of a region. */
    public V1Forecast getDailyForecast(String regionCode, String lang, Integer maxCount) throws ApiException {
        return get("/v1/forecasts/daily", regionParams(regionCode, lang, maxCount), new TypeToken<V1Forecast>(){}.getType());
    }

    private List<Pair> regionParams(String regionCode, String lang, Integer maxCount) {
        List<Pair> queryParams = new ArrayList<>();
        queryParams.addAll(apiClient.parameterToPair("region_code", regionCode));
        queryParams.addAll(apiClient.parameterToPair("lang", lang));
        queryParams.addAll(apiClient.parameterToPair("max_count", maxCount));
        return queryParams;
    }

    private <T> T get(String path, List<Pair> queryParams, Type returnType) throws ApiException {
        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("Accept", "application/json");
        return apiClient.<T>execute(apiClient.buildCall(path, "GET", queryParams, null, headerParams), returnType).getData();
    }
}
