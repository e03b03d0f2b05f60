/*
 * Retrofit GET that reads v3 configs into a ConfigResponse, with the map's entries sent as query
 * parameters.
 */
package com.zenvitec.buzzscreen.sdk.feed.network;

import com.zenvitec.buzzscreen.sdk.config.data.ConfigResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ConfigHttpClient {
    @GET("v3/configs")
    Call<ConfigResponse> requestConfigs(@QueryMap Map<String, String> query);
}
