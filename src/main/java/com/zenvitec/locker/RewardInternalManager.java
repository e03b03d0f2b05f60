/*
 * Decides how many points a campaign gives for unlocking or landing, within an hourly cap counted
 * by autoRewardCount, and without paying the same campaign twice in one slot. init must run first
 * to restore the counter and the participated set from RewardPreferences. rewardReceived then
 * updates both, in memory and in storage. The counter's reset window is checked only in init,
 * where an expired or missing start timestamp resets the counter to zero.
 */
package com.zenvitec.locker;

import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenvitec.buzzcore.utils.BuzzUtils;
import com.zenvitec.buzzcore.utils.TimeUtils;

import java.util.HashSet;

public class RewardInternalManager {
	private final Context context;
	private final CampaignSettings settings;
	/**
	 * Rewards granted in the current window; compared with both the hourly limit and the base
	 * hourly limit.
	 */
	private int autoRewardCount = 0;
	private HashSet<Long> participatedCampaignIds = new HashSet<>();

	public RewardInternalManager(Context context, CampaignSettings settings) {
		this.context = context;
		this.settings = settings;
	}

	public void init() {
		int autoRewardTimestamp = RewardPreferences.getAutoRewardStartTimestamp();
		// Restores the count only while now is before start plus the reset interval; a timestamp
		// of zero or less counts as no window.
		if (autoRewardTimestamp > 0 && TimeUtils.getCurrentTimestamp() < (autoRewardTimestamp + RewardPreferences.getAutoRewardResetInterval())) {
			autoRewardCount = RewardPreferences.getAutoRewardCount();
		} else {
			initAutoRewardReceivedCounter();
		}

		// stored as "<slot time>:<id>,<id>,..."
		String value = RewardPreferences.getParticipatedCampaigns();
		if (value.length() > 0) {
			String[] valueSplited = value.split(":");
			// Ids saved under an older slot are dropped. For "S:5,7," with S the current slot, ids
			// 5 and 7 load and the empty trailing item is skipped.
			if (valueSplited[0].equals(Integer.toString(BuzzUtils.getSlotTime(0)))) {
				String[] campaignIdList = valueSplited[1].split(",");
				for (String listItem : campaignIdList) {
					if (listItem.length() > 0) {
						participatedCampaignIds.add(Long.parseLong(listItem));
					}
				}
			}
		}
	}

	/**
	 * Example with hourly limit 10, base limit 5 and count 6: an unlock reward of 3 plus a base
	 * reward of 2 gives 3, because the base part is already zero.
	 */
	public int getUnlockReward(BuzzCampaign campaign) {
		if (campaign == null) {
			return 0;
		}

		if (!isWithinHourlyLimit()) {
			return 0;
		}

		if (isCampaignParticipated(campaign.getId())) {
			return 0;
		}

		return campaign.getUnlockReward() + getBaseReward(campaign);
	}

	public int getBaseReward(BuzzCampaign campaign) {
		int baseReward = (isBaseHourlyLimitReached()) ? 0 : campaign.getBaseReward();
		return baseReward;
	}

	public int getLandingReward(BuzzCampaign campaign, boolean excludeAction) {
		if (campaign == null) {
			return 0;
		}

		int actionReward = 0;
		// The action reward is still returned past the hourly limit or for a participated
		// campaign, since those checks return it alone.
		if (!excludeAction && !campaign.isActionParticipated()) {
			actionReward = campaign.getActionReward();
		}

		if (!isWithinHourlyLimit()) {
			return actionReward;
		}

		if (isCampaignParticipated(campaign.getId())) {
			return actionReward;
		}

		return  campaign.getLandingReward() + getBaseReward(campaign) + actionReward;
	}

	public void rewardReceived(long campaignId) {
		addParticipatedCampaign(campaignId);
		incrementAutoRewardCount();
	}

	public void actionParticipated(BuzzCampaign campaign) {
		campaign.setActionParticipated(true);
		Intent updateCampaignPointsIntent = new Intent("com.zenvitec.buzzscreen.sdk.action.ACTION_UPDATE_CAMPAIGN_POINTS");
		updateCampaignPointsIntent.putExtra("campaign_id", campaign.getId());
		LocalBroadcastManager.getInstance(context).sendBroadcast(updateCampaignPointsIntent);
	}

	public void initAutoRewardReceivedCounter() {
		autoRewardCount = 0;
		RewardPreferences.setAutoRewardCount(autoRewardCount);
		RewardPreferences.setAutoRewardStartTimestamp(TimeUtils.getCurrentTimestamp());
	}

	public boolean isAutoRewardReceived() {
		return autoRewardCount != 0;
	}

	private void incrementAutoRewardCount() {
		autoRewardCount += 1;
		RewardPreferences.setAutoRewardCount(autoRewardCount);
	}

	/**
	 * Clears only the in-memory set; the stored list is left as is, and init reloads it.
	 */
	public void clearParticipatedCampaigns() {
		participatedCampaignIds.clear();
	}

	/**
	 * An id already in the set is not stored again, so repeat rewards for one campaign do not grow
	 * the stored list.
	 */
	private void addParticipatedCampaign(long campaignId) {
		if (!participatedCampaignIds.contains(campaignId)) {
			participatedCampaignIds.add(campaignId);
			RewardPreferences.addParticipatedCampaign(BuzzUtils.getSlotTime(0), Long.toString(campaignId));
		}
	}

	private boolean isWithinHourlyLimit() {
		return autoRewardCount < settings.getHourlyLimit();
	}

	private boolean isCampaignParticipated(long campaignId) {
		return participatedCampaignIds.contains(campaignId);
	}

	private boolean isBaseHourlyLimitReached() {
		return autoRewardCount >= settings.getBaseHourlyLimit();
	}
}
