package com.zenvitec.buzzscreen.sdk.reward.settings;

/** The reward limits of the lock screen: rewards per hour, base rewards per hour and their period. */
public interface RewardSettings {
    int getBaseHourlyLimit();

    /** Seconds between base reward periods. */
    int getBaseInitPeriod();

    int getHourlyLimit();
}
