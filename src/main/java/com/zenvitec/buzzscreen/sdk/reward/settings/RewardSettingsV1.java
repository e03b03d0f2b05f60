package com.zenvitec.buzzscreen.sdk.reward.settings;

import com.zenvitec.locker.CampaignSettings;

/** Reward limits as the allocation settings (CampaignSettings) give them. */
public class RewardSettingsV1 implements RewardSettings {
    private final CampaignSettings campaignSettings;

    public RewardSettingsV1(CampaignSettings campaignSettings) {
        this.campaignSettings = campaignSettings;
    }

    @Override
    public int getBaseHourlyLimit() {
        return campaignSettings.getBaseHourlyLimit();
    }

    @Override
    public int getBaseInitPeriod() {
        return campaignSettings.getBaseInitPeriod();
    }

    @Override
    public int getHourlyLimit() {
        return campaignSettings.getHourlyLimit();
    }
}
