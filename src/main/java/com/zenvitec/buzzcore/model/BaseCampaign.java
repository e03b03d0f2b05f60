package com.zenvitec.buzzcore.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.zenvitec.buzzcore.model.adnetwork.nativead.BaseNativeSdk;
import com.zenvitec.buzzcore.model.creative.Creative;
import com.zenvitec.buzzcore.model.creative.CreativeFactory;
import com.zenvitec.buzzcore.model.creative.CreativeSdk;

import java.util.List;
import java.util.Map;

/**
 * What every campaign (lock-screen campaign, feed article or ad) has: id, name, payload,
 * tracking urls and its creative, read by Gson from the campaign's JSON.
 */
public abstract class BaseCampaign {
    @SerializedName("id")
    protected long id;

    @SerializedName("name")
    protected String name;

    @SerializedName("payload")
    protected String payload;

    @SerializedName("impression_urls")
    protected List<String> impressionUrls;

    @SerializedName("click_beacons")
    protected List<String> clickBeacons;

    @SerializedName("creative")
    protected Map<String, Object> rawCreative;

    private transient Creative creative;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPayload() {
        return payload;
    }

    public List<String> getImpressionUrls() {
        return impressionUrls;
    }

    public List<String> getClickBeacons() {
        return clickBeacons;
    }

    public Map<String, Object> getRawCreative() {
        return rawCreative;
    }

    public void setRawCreative(Map<String, Object> rawCreative) {
        this.rawCreative = rawCreative;
        this.creative = null;
    }

    /**
     * Read from the raw creative on first use; null when the campaign has none.
     */
    public Creative getCreative() {
        if (creative == null && rawCreative != null) {
            Object type = rawCreative.get("type");
            creative = CreativeFactory.fromJson(new Gson().toJson(rawCreative), type == null ? null : type.toString());
        }
        return creative;
    }

    /**
     * Native-article creatives are content; every other creative is an ad.
     */
    public boolean isAd() {
        Creative c = getCreative();
        return c == null || c.getType() != Creative.Type.NATIVE;
    }

    /**
     * A campaign needs a creative; an SDK creative also needs its network ad loaded and not
     * filtered out.
     */
    public boolean canDisplayNow() {
        Creative c = getCreative();
        if (c == null) {
            return false;
        }
        if (c instanceof CreativeSdk) {
            BaseNativeSdk nativeSdk = ((CreativeSdk) c).getNativeSdk();
            return nativeSdk != null && nativeSdk.canDisplay();
        }
        return true;
    }

    /**
     * Takes the server fields of campaign; the creative is read again from the new raw one.
     */
    public void update(BaseCampaign campaign) {
        updateDeserializableAttributes(campaign);
    }

    public void updateDeserializableAttributes(BaseCampaign campaign) {
        id = campaign.id;
        name = campaign.name;
        payload = campaign.payload;
        impressionUrls = campaign.impressionUrls;
        clickBeacons = campaign.clickBeacons;
        if (campaign.rawCreative != null) {
            setRawCreative(campaign.rawCreative);
        }
    }

    /**
     * Releases the network ad of an SDK creative.
     */
    public void destroy() {
        if (creative instanceof CreativeSdk) {
            BaseNativeSdk nativeSdk = ((CreativeSdk) creative).getNativeSdk();
            if (nativeSdk != null) {
                nativeSdk.onFinish();
            }
        }
    }

    @Override
    public String toString() {
        return "[" + id + "] " + name;
    }
}
