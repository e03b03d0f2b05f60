/*
 * Forwards the hourly limit and init period reads to a wrapped RewardSettings given at
 * construction, returning its values unchanged.
 */
package com.zenvitec.buzzscreen.sdk.reward.settings;

public class RewardSettingsProxy implements RewardSettings {
    /**
     * No null check here, so a null delegate fails only on the first getter call.
     */
    private RewardSettings settings;

    public RewardSettingsProxy(RewardSettings settings) {
        this.settings = settings;
    }

    @Override
    public int getBaseHourlyLimit() {
        return settings.getBaseHourlyLimit();
    }

    @Override
    public int getBaseInitPeriod() {
        return settings.getBaseInitPeriod();
    }

    @Override
    public int getHourlyLimit() {
        return settings.getHourlyLimit();
    }
}
