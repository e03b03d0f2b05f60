package com.zenvitec.buzzscreen.sdk.config.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** Answer of v3/configs. */
public class ConfigResponse {
    @SerializedName("configs")
    private List<Config> configs;

    public List<Config> getConfigs() {
        return configs == null ? new ArrayList<Config>() : configs;
    }
}
