package com.zenvitec.buzzscreen.sdk.lockscreen.data.model;

import com.google.gson.annotations.SerializedName;

/** Answer of the impression request: the points actually given. */
public class ImpressionResponse {
    @SerializedName("reward_received")
    private int rewardReceived;

    public int getRewardReceived() {
        return rewardReceived;
    }
}
