package com.zenvitec.buzzscreen.sdk.reward;

import com.zenvitec.buzzcore.utils.TimeUtils;
import com.zenvitec.buzzscreen.sdk.reward.settings.RewardSettings;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.PreferenceHelper;

/**
 * 기간당 auto-reward 제한 수를 확인해 관련 정보와 리워드를 저장하는 <code>SharedPreference</code>를 관리하는 클래스 
 */
public class AutoRewardManager {
	/**
	 * <code>SharedPreference</code>에 저장되는 auto-reward 관련 키 모음
	 */
	public interface PrefKey {
		/**
		 * auto-reward 제한 기간
		 */
		String BASE_INIT_PERIOD = "base_init_period";
		/**
		 * {@link AutoRewardManager#resetBaseReward()}가 호출돼 기간 정보를 reset한 마지막 시간 정보를 저장
		 */
		String LAST_BASE_INIT_TIME = "last_base_init_time";
		/**
		 * auto-reward가 받은 리워드 수를 저장 
		 */
		String AUTO_REWARD_RECEIVED_COUNTER = "auto_reward_received_counter";
	}
	
	private final RewardSettings settings;
	/**
	 * 현 기간 동안 auto-reward로 받은 리워드 수
	 */
	private int receivedCounter = 0;
	
	
	/**
	 * auto-reward 제한 기간을 얻는다.
	 * 
	 * @return auto-reward 제한 기간
	 */
	private int getBaseInitPeriod() {
        return settings.getBaseInitPeriod();
    }

	/**
	 * 현 기간 동안 auto-reward로 받은 리워드 수를 저장한다.
	 * 
	 * @param count auto-reward로 받은 수
	 */
	private void setReceivedCounter(int count) {
        PreferenceHelper.putInt(PrefKey.AUTO_REWARD_RECEIVED_COUNTER, count);
    }
	
	/**
	 * auto-reward 관련 정보들을 reset한다.
	 */
	private void resetBaseReward() {
		// reset receivedCounter
		receivedCounter = 0;
		setReceivedCounter(0);
		
		// reset resetBaseTime
		setLastBaseInitTime(TimeUtils.getCurrentTimestamp());
	}
	
	/**
	 * 기간 정보를 reset한 마지막 시간 정보를 저장한다.
	 * @param time {@link TimeUtils#getCurrentTimestamp()}
	 */
	private void setLastBaseInitTime(int time) {
        PreferenceHelper.putInt(PrefKey.LAST_BASE_INIT_TIME, time);
    }
	
	/**
	 * 현 기간 동안 auto-reward를 받은 수가 존재하는지 확인한다.
	 * @return auto-reward 수 existence
	 */
	private boolean hasAutoRewardReceived() {
		return receivedCounter != 0;
	}
	
	/**
	 * 저장된 auto-reward로 받은 수를 얻어온다.
	 * @return 현 기간의 auto-reward 수
	 */
	private int loadReceivedCounter() {
        int ret = PreferenceHelper.getInt(PrefKey.AUTO_REWARD_RECEIVED_COUNTER, 0);
        return ret;
    }
	
	/**
	 * {@link AutoRewardManager#resetBaseReward()}가 호출됐던 가장 최근 시간 정보를 얻어온다.
	 * @return 마지막 reset 시간 
	 */
	private int loadLastBaseInitTime() {
		return PreferenceHelper.getInt(PrefKey.LAST_BASE_INIT_TIME, 0);
	}
	
	/**
	 * auto-reward가 처리될 때마다 관련 count들을 갱신해준다.
	 */
	public void autoRewardReceived() {
		// Increments the in-memory counter first, then persists the new value, so memory and
		// preferences stay equal.
		setReceivedCounter(++receivedCounter);
	}
	
	/**
	 * auto-reward를 더 받을 수 있는지 확인한다.
	 * @return reward 가능 여부
	 */
	public boolean canReceiveImpReward() {
		// Example: limit 5 allows rewards while the counter is 0 to 4.
		return receivedCounter < settings.getHourlyLimit() ;

	}

	/**
	 * Auto-reward로 받은 수를 얻어온다.
	 * @return 받은 수
	 */
	public int getAutoRewardReceivedCounter() {
		// Reads the stored value, not the in-memory counter, so it can differ after
		// saveBaseRewardInfoCommit.
		return loadReceivedCounter();
	}
	
	/**
	 * 마지막 auto-reward reset 시간을 얻어온다.
	 * @return 마지막 reset 시간
	 */
	public int getLastBaseInitTime() {
		return loadLastBaseInitTime();
	}
	
	public AutoRewardManager(RewardSettings settings) {
		this.settings = settings;
	}
	
	/**
	 * 기간이 지나지 않았으면 저장된 수를 복구하고, 아니면 reset한다.
	 */
	public void initAutoReward() {
		int lastBaseTime = loadLastBaseInitTime();
		int basePeriod = getBaseInitPeriod();

		// Zero means no reset was ever stored, so a first run always resets. Example: last 1000,
		// period 3600 restores the counter until timestamp 4599.
		if (lastBaseTime > 0 && TimeUtils.getCurrentTimestamp() < (lastBaseTime + basePeriod)) {
			// restore reward
			receivedCounter = loadReceivedCounter();
		} else {
			// reset
			resetBaseReward();
		}
	}
	
	public boolean isAutoRewardReceivedAll() {
		// Uses the base hourly limit, which can differ from the hourly limit checked in
		// canReceiveImpReward.
		return receivedCounter >= settings.getBaseHourlyLimit();
	}
	
	/**
	 * 제한 기간이 지났으면 auto-reward 정보를 reset하고,
	 * 그 기간에 받은 auto-reward가 있었으면 listener로 base-reward 갱신을 알린다.
	 */
	public void updateBasePoints(RewardInternalManager.OnUpdatePointsListener onUpdatePointsListener) {
		int lastBaseInitTime = loadLastBaseInitTime();

        int basePeriod = getBaseInitPeriod();
		BuzzLog.d("AutoRewardManager", String.format("[updateBasePoints] lastBaseInitTime : %d, %d %d",
                TimeUtils.getCurrentTimestamp(), lastBaseInitTime, basePeriod));
		// Strictly greater, while initAutoReward restores only while strictly less; at exactly
		// last plus period neither path resets.
		if (lastBaseInitTime > 0 && TimeUtils.getCurrentTimestamp() > (lastBaseInitTime + basePeriod)) {
			// Update campaign's base points
            BuzzLog.d("AutoRewardManager", "[updateBasePoints] update");
            // Must be read before resetBaseReward, which zeroes the counter and would make this
            // always false.
            boolean hasReceived = hasAutoRewardReceived();
			resetBaseReward();

			if (hasReceived) {
                if (onUpdatePointsListener != null) {
                    onUpdatePointsListener.onUpdateCurrentCampaignBasePoint();
                }
			}
		}
	}
	
	/**
	 * auto-reward 정보를 commit으로 즉시 저장한다.
	 * @param lastBaseInitTime 저장할 시간 정보
	 * @param autoRewardReceivedCounter 저장할 auto-reward 진행 수
	 */
	public void saveBaseRewardInfoCommit(int lastBaseInitTime, int autoRewardReceivedCounter) {
		 // commit writes synchronously, unlike the single-key helpers; the in-memory counter is
		 // left unchanged.
		 PreferenceHelper.getPreferences().edit()
		 								.putInt(PrefKey.LAST_BASE_INIT_TIME, lastBaseInitTime)
		 								.putInt(PrefKey.AUTO_REWARD_RECEIVED_COUNTER, autoRewardReceivedCounter)
		 								.commit();
	}
}
