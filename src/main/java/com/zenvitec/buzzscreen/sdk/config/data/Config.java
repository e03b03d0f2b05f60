package com.zenvitec.buzzscreen.sdk.config.data;

import com.google.gson.annotations.SerializedName;

/** One server setting of the lock screen, a key with its value as text. */
public class Config {
    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    public Config(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
