package com.zenvitec.baro.api;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import com.zenvitec.baro.data.model.ApiResponse2;

public interface IconItem {
    /**
     * Requests ad information
     *
     * @param args request arguments
     * @return API response
     */
    @GET("/api/ads")
    Call<ApiResponse2> getAds(@QueryMap
    Map<String, String> args);
}
