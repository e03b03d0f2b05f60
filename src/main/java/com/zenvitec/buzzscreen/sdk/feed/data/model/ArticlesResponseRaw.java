package com.zenvitec.buzzscreen.sdk.feed.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * code "0" is success; "100" and "101" mean the session key was rejected.
 */
public class ArticlesResponseRaw {
    @SerializedName("code")
    private String code;

    @SerializedName("result")
    private ArticlesResponse result;

    public String getCode() {
        return code;
    }

    public ArticlesResponse getResult() {
        return result;
    }
}
