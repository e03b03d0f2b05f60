package com.zenvitec.buzzscreen.sdk.event;

import com.zenvitec.buzzcore.utils.BuzzUtils;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.reward.RewardManager;

/** Asks for a campaign's landing reward once per card-view landing, for the current time slot. */
public class RewardEventManager {
    private final RewardManager rewardManager;
    private final RewardManager.RewardResponseListener listener;

    public RewardEventManager(RewardManager rewardManager, RewardManager.RewardResponseListener listener) {
        this.rewardManager = rewardManager;
        this.listener = listener;
    }

    public void requestLandingReward(Campaign campaign) {
        rewardManager.requestReward(String.valueOf(BuzzUtils.getSlotTime(0)), campaign, listener);
    }
}
