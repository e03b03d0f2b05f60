package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model;

import com.zenvitec.buzzcore.model.adnetwork.nativead.BaseNativeSdk;

import java.util.List;

/**
 * An ad row filled by an ad network's native SDK object.
 */
public class FeedSdkAdItem extends FeedItem {
    private BaseNativeSdk baseNativeSdk;
    private String cta;
    private String iconUrl;
    private String adchoiceUrl;
    private int sponsoredIconResourceId;
    private List<String> clickBeacons;

    public FeedSdkAdItem(long itemId) {
        super(itemId);
    }

    @Override
    public boolean isAd() {
        return true;
    }

    public BaseNativeSdk getBaseNativeSdk() {
        return baseNativeSdk;
    }

    public void setBaseNativeSdk(BaseNativeSdk baseNativeSdk) {
        this.baseNativeSdk = baseNativeSdk;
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

    public int getSponsoredIconResourceId() {
        return sponsoredIconResourceId;
    }

    public void setSponsoredIconResourceId(int sponsoredIconResourceId) {
        this.sponsoredIconResourceId = sponsoredIconResourceId;
    }

    public List<String> getClickBeacons() {
        return clickBeacons;
    }

    public void setClickBeacons(List<String> clickBeacons) {
        this.clickBeacons = clickBeacons;
    }
}
