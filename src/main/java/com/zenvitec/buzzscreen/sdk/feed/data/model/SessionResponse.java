package com.zenvitec.buzzscreen.sdk.feed.data.model;

import com.google.gson.annotations.SerializedName;

public class SessionResponse {
    @SerializedName("session_key")
    private String sessionKey;

    public String getSessionKey() {
        return sessionKey;
    }
}
