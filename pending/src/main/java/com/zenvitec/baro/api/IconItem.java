package com.zenvitec.baro.api;

import java.util.Map;

import o.z.f;
import o.z.t;

import com.zenvitec.baro.data.model.AdsResponse;

public interface IconItem {
    /**
     * Requests ad information
     *
     * @param args request arguments
     * @return API response
     */
    @f("/api/ads")
    o.b<AdsResponse> getAds(@t
    Map<String, String> args);
}
