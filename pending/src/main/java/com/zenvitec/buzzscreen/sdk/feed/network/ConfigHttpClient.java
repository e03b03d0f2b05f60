package com.zenvitec.buzzscreen.sdk.feed.network;

import com.zenvitec.buzzscreen.sdk.config.data.ConfigResponse;

import java.util.Map;

import o.b;
import o.z.f;
import o.z.t;

public interface ConfigHttpClient {
    /**
     * Configs are fetched with caller-built query parameters; the response maps to ConfigResponse.
     */
    @f("v3/configs")
    b<ConfigResponse> requestConfigs(@t Map<String, String> query);
}
