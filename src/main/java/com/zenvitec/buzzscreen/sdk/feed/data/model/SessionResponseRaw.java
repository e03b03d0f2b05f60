package com.zenvitec.buzzscreen.sdk.feed.data.model;

import com.google.gson.annotations.SerializedName;

public class SessionResponseRaw {
    @SerializedName("code")
    private String code;

    @SerializedName("result")
    private SessionResponse result;

    public String getCode() {
        return code;
    }

    public SessionResponse getResult() {
        return result;
    }
}
