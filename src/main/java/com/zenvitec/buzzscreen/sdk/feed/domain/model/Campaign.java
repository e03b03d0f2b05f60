package com.zenvitec.buzzscreen.sdk.feed.domain.model;

import com.zenvitec.buzzcore.model.BaseCampaign;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * A feed item: an article of a channel, or an ad (isAd) placed between the articles. The creative,
 * id, name and tracking urls come from BaseCampaign.
 */
public class Campaign extends BaseCampaign {
    @SerializedName("is_ad")
    private boolean isAd;

    @SerializedName("channel")
    private ContentChannel channel;

    @SerializedName("category")
    private ContentCategory category;

    @SerializedName("source_url")
    private String sourceUrl;

    /**
     * Seconds since the epoch.
     */
    @SerializedName("created_at")
    private long createdAt;

    @SerializedName("clean_mode")
    private int cleanMode;

    @SerializedName("preferred_browser")
    private String preferredBrowser;

    @SerializedName("ad_report_data")
    private String adReportData;

    @SerializedName("extra")
    private Map<String, String> extra;

    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    public ContentChannel getChannel() {
        return channel;
    }

    public ContentCategory getCategory() {
        return category;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getCleanMode() {
        return cleanMode;
    }

    public String getPreferredBrowser() {
        return preferredBrowser;
    }

    public String getAdReportData() {
        return adReportData;
    }

    public void setAdReportData(String adReportData) {
        this.adReportData = adReportData;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    /**
     * The button text of the creative, null when it has none.
     */
    public String getCallToAction() {
        return getCreative() != null ? getCreative().getCallToAction() : null;
    }
}
