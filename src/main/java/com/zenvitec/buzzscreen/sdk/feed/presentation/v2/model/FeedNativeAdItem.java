package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model;

import java.util.List;

/**
 * An ad row whose creative the server sends itself (title, image, call to action).
 */
public class FeedNativeAdItem extends FeedItem {
    private String cta;
    private String iconUrl;
    private String adchoiceUrl;
    private List<String> clickBeacons;
    private String videoId;

    public FeedNativeAdItem(long itemId) {
        super(itemId);
    }

    @Override
    public boolean isAd() {
        return true;
    }

    public String getCta() {
        return cta;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAdchoiceUrl() {
        return adchoiceUrl;
    }

    public void setAdchoiceUrl(String adchoiceUrl) {
        this.adchoiceUrl = adchoiceUrl;
    }

    public List<String> getClickBeacons() {
        return clickBeacons;
    }

    public void setClickBeacons(List<String> clickBeacons) {
        this.clickBeacons = clickBeacons;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
