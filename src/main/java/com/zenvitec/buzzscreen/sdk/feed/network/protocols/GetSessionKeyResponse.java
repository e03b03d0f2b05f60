package com.zenvitec.buzzscreen.sdk.feed.network.protocols;

import com.google.gson.annotations.SerializedName;

/**
 * Result of the device call: the session key later requests send.
 */
public class GetSessionKeyResponse {
    @SerializedName("session_key")
    private String sessionKey;

    public String getSessionKey() {
        return sessionKey;
    }
}
