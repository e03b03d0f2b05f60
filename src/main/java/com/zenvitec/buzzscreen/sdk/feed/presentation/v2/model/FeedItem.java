/*
 * Base model for every card in the feed, shared by content and ad items; subclasses add their own
 * fields and answer isAd. A mapper fills the fields through setters, and the view-holder
 * presenters read them back, setting the impressed flag once an item has been reported as seen. As
 * with channels, equality and hashing use only the id.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model;

import com.zenvitec.buzzcore.utils.LongCompat;
import com.zenvitec.buzzscreen.sdk.LandingType;

import java.util.List;
import java.util.Map;

public abstract class FeedItem {
    /**
     * Each subclass implements this to tell advertising items from editorial ones.
     */
    public abstract boolean isAd();

    /**
     * Card kind stored on the item; toInt gives a fixed code per constant (CONTENT 1, NATIVE 2,
     * SDK 3) that stays the same if the constants are reordered, unlike ordinal().
     */
    public enum Type {
        CONTENT(1),
        NATIVE(2),
        SDK(3);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int toInt() {
            return value;
        }
    }

    private final long itemId;
    private String title;
    private String description;
    private String imageUrl;
    private int height;
    private int width;
    private LandingType landingType;
    private String url;
    /**
     * Read as seconds since the epoch: the content presenter multiplies it by 1000 before
     * formatting a relative time.
     */
    private long createdAt;
    private String clickUrl;
    private String payload;
    private FeedItem.Type type;
    /**
     * False until a presenter's onImpress sets it; because the flag lives on the model rather than
     * on the holder, an item bound again to a recycled holder is not reported a second time.
     */
    private boolean impressed;
    private List<String> impressionUrls;
    private String campaignName;
    private Map<String, String> creativeExtraData;
    private String adReportData;

    public FeedItem(long itemId) {
        this.itemId = itemId;
    }

    public long getId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public FeedItem.Type getType() {
        return type;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public LandingType getLandingType() {
        return landingType;
    }

    public String getUrl() {
        return url;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getPayload() {
        return payload;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public boolean isImpressed() {
        return impressed;
    }

    public void setImpressed(boolean impressed) {
        this.impressed = impressed;
    }

    public List<String> getImpressionUrls() {
        return impressionUrls;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public Map<String, String> getCreativeExtraData() {
        return creativeExtraData;
    }

    public String getAdReportData() {
        return adReportData;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setLandingType(LandingType landingType) {
        this.landingType = landingType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setType(FeedItem.Type type) {
        this.type = type;
    }

    public void setImpressionUrls(List<String> impressionUrls) {
        this.impressionUrls = impressionUrls;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public void setCreativeExtraData(Map<String, String> creativeExtraData) {
        this.creativeExtraData = creativeExtraData;
    }

    public void setAdReportData(String adReportData) {
        this.adReportData = adReportData;
    }

    @Override
    public boolean equals(Object object) {
        // An id of zero or below matches only the same instance; a positive id matches any
        // FeedItem subclass with that id, so a content item and an ad item sharing an id compare
        // equal.
        return this == object || object instanceof FeedItem && itemId > 0 && itemId == ((FeedItem) object).itemId;
    }

    @Override
    public int hashCode() {
        return LongCompat.hashCode(itemId);
    }
}
