package com.zenvitec.buzzscreen.sdk.feed.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelsResponseRaw {
    @SerializedName("code")
    private String code;

    @SerializedName("result")
    private List<ContentChannelResponse> result;

    public String getCode() {
        return code;
    }

    public List<ContentChannelResponse> getResult() {
        return result;
    }
}
