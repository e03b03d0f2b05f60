package com.zenvitec.buzzscreen.sdk.lockscreen.data.model;

import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzcore.utils.params.annotation.Params;
import com.zenvitec.buzzcore.utils.params.annotation.Required;

/**
 * Form of the unlock request: the campaign the user unlocked on, the reward asked for and its check. The user and device fields are
 * filled by the collectors.
 */
@Params(path = "/unlock")
public class UnlockParams {
    @Key("app_id")
    @Required
    private String appId;

    @Key("unit_id")
    private String unitId;

    @Key("device_id")
    @Required
    private String deviceId;

    @Key("ifa")
    @Required
    private String ifa;

    @Key("unit_device_token")
    private String unitDeviceToken;

    @Key("sdk_version")
    private String sdkVersion;

    @Key("reward")
    @Required
    private String reward;

    @Key("campaign_id")
    @Required
    private String clickCampaignId;

    @Key("campaign_type")
    private String clickCampaignType;

    @Key("campaign_name")
    @Required
    private String clickCampaignName;

    @Key("campaign_owner_id")
    private String clickCampaignOwnerId;

    @Key("campaign_is_media")
    private String clickCampaignIsMedia;

    @Key("campaign_payload")
    private String clickCampaignPayload;

    @Key("slot")
    @Required
    private String slot;

    @Key("base_reward")
    private String baseReward;

    @Key("click_type")
    private String clickType;

    @Key("check")
    @Required
    private String check;

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setClickCampaignId(String clickCampaignId) {
        this.clickCampaignId = clickCampaignId;
    }

    public void setClickCampaignType(String clickCampaignType) {
        this.clickCampaignType = clickCampaignType;
    }

    public void setClickCampaignName(String clickCampaignName) {
        this.clickCampaignName = clickCampaignName;
    }

    public void setClickCampaignOwnerId(String clickCampaignOwnerId) {
        this.clickCampaignOwnerId = clickCampaignOwnerId;
    }

    public void setClickCampaignIsMedia(String clickCampaignIsMedia) {
        this.clickCampaignIsMedia = clickCampaignIsMedia;
    }

    public void setClickCampaignPayload(String clickCampaignPayload) {
        this.clickCampaignPayload = clickCampaignPayload;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public void setBaseReward(String baseReward) {
        this.baseReward = baseReward;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    @Override
    public String toString() {
        return "UnlockParams{campaign_id=" + clickCampaignId + ", reward=" + reward + ", base_reward=" + baseReward + ", slot=" + slot + "}";
    }
}
