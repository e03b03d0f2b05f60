package com.zenvitec.locker;

/**
 * Stored reward state: how many automatic (unlock) rewards were given in the current period and
 * when that period began, and the campaigns already rewarded, kept as "slot:id,id,...".
 */
final class RewardPreferences {
    private static final String KEY_AUTO_REWARD_COUNT = "auto_reward_count";
    private static final String KEY_AUTO_REWARD_START_TIMESTAMP = "auto_reward_start_timestamp";
    private static final String KEY_PARTICIPATED_CAMPAIGNS = "participated_campaigns";
    /** The automatic reward count restarts every hour (seconds). */
    private static final int AUTO_REWARD_RESET_INTERVAL = 60 * 60;

    private RewardPreferences() {
    }

    static int getAutoRewardCount() {
        return PreferenceHelper.getInt(KEY_AUTO_REWARD_COUNT, 0);
    }

    static void setAutoRewardCount(int count) {
        PreferenceHelper.putInt(KEY_AUTO_REWARD_COUNT, count);
    }

    static int getAutoRewardStartTimestamp() {
        return PreferenceHelper.getInt(KEY_AUTO_REWARD_START_TIMESTAMP, 0);
    }

    static void setAutoRewardStartTimestamp(int timestamp) {
        PreferenceHelper.putInt(KEY_AUTO_REWARD_START_TIMESTAMP, timestamp);
    }

    static int getAutoRewardResetInterval() {
        return AUTO_REWARD_RESET_INTERVAL;
    }

    static String getParticipatedCampaigns() {
        return PreferenceHelper.getString(KEY_PARTICIPATED_CAMPAIGNS, "");
    }

    /** Adds the id under the slot; ids stored under another slot are dropped. */
    static void addParticipatedCampaign(int slotTime, String campaignId) {
        String prefix = slotTime + ":";
        String value = getParticipatedCampaigns();
        if (value.startsWith(prefix)) {
            String ids = value.substring(prefix.length());
            value = prefix + (ids.isEmpty() ? campaignId : ids + "," + campaignId);
        } else {
            value = prefix + campaignId;
        }
        PreferenceHelper.putString(KEY_PARTICIPATED_CAMPAIGNS, value);
    }
}
