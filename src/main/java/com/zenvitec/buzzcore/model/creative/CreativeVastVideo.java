package com.zenvitec.buzzcore.model.creative;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A video described by a VAST document (type VAST).
 */
public class CreativeVastVideo extends CreativeVideo {
    @SerializedName("vast_tag")
    protected String vastTag;

    @SerializedName("vast_click_through")
    protected String vastClickThrough;

    @SerializedName("vast_click_trackings")
    protected List<String> vastClickTrackings;

    @SerializedName("adnetwork_campaign_id")
    protected String adnetworkCampaignId;

    public String getVastTag() {
        return vastTag;
    }

    public String getVastClickThrough() {
        return vastClickThrough;
    }

    public List<String> getVastClickTrackings() {
        return vastClickTrackings;
    }

    public String getAdnetworkCampaignId() {
        return adnetworkCampaignId;
    }
}
