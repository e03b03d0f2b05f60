package com.zenvitec.buzzscreen.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * The content channel a campaign belongs to, as the allocation response sends it inside a
 * campaign ("channel": {"id", "name", ...}).
 */
public class Channel {
    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
