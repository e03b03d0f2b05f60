package com.zenvitec.buzzscreen.sdk.reward;

import android.content.Context;

import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.model.eventbus.CampaignEventBus;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.lib.unit.domain.GetLockScreenUnitUseCase;
import com.zenvitec.locker.BuzzLocker;

public class RewardInternalManager {
	public interface OnUpdatePointsListener {
        void onUpdateCurrentCampaignBasePoint();
    }

	private final AutoRewardManager autoRewardManager;
    private final ParticipatedCampaignManager participatedCampaignManager;
    private final CampaignEventBus campaignEventBus;
	
	public void actionParticipated(Campaign campaign) {
		campaign.setActionParticipated(true);
        campaignEventBus.updateCampaignPoints(campaign.getId());
	}
	
	public int getAutoRewardReceivedCounter() {
		return autoRewardManager.getAutoRewardReceivedCounter();
	}

	/**
	 * 해당 Campaign의 base-reward 값을 반환한다.
	 * @param campaign 가져오고자 하는 Campaign
	 * @return base-reward
	 */
	public int getBaseReward(Campaign campaign) {
		// A null campaign or id 0 yields no base reward.
		if (campaign == null || campaign.getId() == 0) {
			return 0;
		}

		// Once the base limit is reached, base reward drops to 0 while landing reward may still
		// count.
		if (autoRewardManager.isAutoRewardReceivedAll()) {
			return 0;
		}

		return campaign.getBaseReward();
	}
	
	/**
	 * 해당 Campaign의 랜딩에 따른 reward 값을 반환한다.<br/><br/>
	 * 리워드 조건<br/>
	 * 1. auto-reward 제한 수에 도달하지 않았어야 한다.<br/>
	 * 2. 해당 campaign이 {@link ParticipatedCampaignManager#nonActionParticipated(long)}로 기록된 적이 없어야 한다.<br/>
	 * 조건이 충족되지 않으면 action-reward만 반환한다.
	 * @param campaign 가져오려는 Campaign
	 * @return landing-reward + base-reward + action-reward
	 */
	public int getLandingReward(Campaign campaign, boolean isHideAction) {
        if (campaign == null) {
            return 0;
        }
		int ret = 0;
		if (!isHideAction) {
			// Action reward is counted only when shown and not yet participated, and is kept even
			// when the limit below is reached.
			ret = !campaign.isActionParticipated() ? campaign.getActionReward() : 0;
		}
		
		// Past the limit only the action part is returned.
		if (!autoRewardManager.canReceiveImpReward()) {
			return ret;
		}
			
		if (!participatedCampaignManager.isNonActionParticipated(campaign.getId())) {
			// getBaseReward may add 0 here if the base limit is reached.
			ret += campaign.getLandingReward() + getBaseReward(campaign);
		}
		
		return ret;
	}
	
	/**
	 * 가장 최근 reset된 auto-reward 정보의 시간 값을 가져온다.
	 * @return 시간 값
	 */
	public int getLastRewardInitTime() {
		return autoRewardManager.getLastBaseInitTime();
	}

	/**
	 * 해당 Campaign의 UnlockReward를 반환한다.<br/><br/>
	 * 리워드 조건<br/>
	 * 1. auto-reward 제한 수에 도달하지 않았어야 한다.<br/>
	 * 2. 해당 campaign이 {@link ParticipatedCampaignManager#nonActionParticipated(long)}로 기록된 적이 없어야 한다.<br/>
	 * @param campaign 가져오고자 하는 Campaign
	 * @return UnlockReward
	 */
	public int getUnlockReward(Campaign campaign) {
        if (campaign == null) {
            return 0;
        }

		int ret = 0;
		if (!autoRewardManager.canReceiveImpReward())
			return ret;
			
		if (!participatedCampaignManager.isNonActionParticipated(campaign.getId())) {
			ret = campaign.getUnlockReward() + getBaseReward(campaign);
		}
		
		return ret;
	}

	public void init() {
		autoRewardManager.initAutoReward();

		// Load the campaigns already rewarded in the current slot
		participatedCampaignManager.initParticipated();
	}

	public void initRewardLimitIfNeeded(OnUpdatePointsListener onUpdatePointsListener) {
		// On an hour change the in-memory participated set is cleared, but stored preferences are
		// left for the slot check.
		if (BuzzLocker.getInstance().isAnHourPassed()) {
            BuzzLog.d("RewardInternalManager", "an hour passed");
			BuzzLocker.getInstance().getCampaignPool().initHourly();
            participatedCampaignManager.clearParticipatedCampaigns();
		}
		// Runs every call, independent of the hour check above.
		autoRewardManager.updateBasePoints(onUpdatePointsListener);
	}

	/**
	 * auto-reward 정보를 commit으로 즉시 저장한다.
	 * @param lastBaseInitTime 저장될 기준 시간 정보
	 * @param autoRewardReceivedCounter 저장될 리워드 횟수
	 */
	public void restoreBaseRewardInfo(int lastBaseInitTime, int autoRewardReceivedCounter) {
		autoRewardManager.saveBaseRewardInfoCommit(lastBaseInitTime, autoRewardReceivedCounter);
	}

	/**
	 * 해당 campaign으로 action이 없는 reward를 처리한 것을 기록한다.
	 * @param campaignId 기록할 campaign
	 */
	public void rewardReceived(long campaignId) {
		// Records the campaign before bumping the counter; both persist to preferences.
		participatedCampaignManager.nonActionParticipated(campaignId);
		autoRewardManager.autoRewardReceived();
	}

	public RewardInternalManager(Context context, AutoRewardManager autoRewardManager, GetLockScreenUnitUseCase getLockScreenUnitUseCase, CampaignEventBus campaignEventBus) {
		this.autoRewardManager = autoRewardManager;
		// Created here rather than injected, so each RewardInternalManager has its own
		// participated set.
		this.participatedCampaignManager = new ParticipatedCampaignManager();

		this.campaignEventBus = campaignEventBus;
	}
}
