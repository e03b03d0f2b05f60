package com.zenvitec.buzzscreen.sdk.feed.data.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An ad as v3/ads sends it; AdDataMapper turns it into a feed Campaign. allocatedAt is local: the
 * time the ad was received, from which its ttl (seconds) counts.
 */
public class Ad {
    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("creative")
    private JsonObject creative;

    @SerializedName("ttl")
    private int ttl;

    @SerializedName("payload")
    private String payload;

    @SerializedName("impression_urls")
    private List<String> impressionUrls;

    @SerializedName("click_beacons")
    private List<String> clickBeacons;

    @SerializedName("ad_report_data")
    private String adReportData;

    private transient long allocatedAt;

    public long getId() {
        return id;
    }

    public int getTtl() {
        return ttl;
    }

    public long getAllocatedAt() {
        return allocatedAt;
    }

    public void setAllocatedAt(long allocatedAt) {
        this.allocatedAt = allocatedAt;
    }
}
