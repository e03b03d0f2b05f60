package com.zenvitec.buzzscreen.sdk.model;

import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.model.landing.KeyguardManager;
import com.zenvitec.buzzscreen.sdk.reward.RewardInternalManager;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.BuzzLockerManager;
import com.zenvitec.locker.UnlockRequestManager;

/**
 * Unlocking closes the locker and, when the campaign still gives an unlock reward and the network
 * is up, marks the reward received and asks the server for it (POST unlock).
 */
public class UnlockManager {
    private static final String TAG = "UnlockManager";
    private static final String CLICK_TYPE_UNLOCK = "unlock";

    private final KeyguardManager keyguardManager;
    private final RewardInternalManager rewardInternalManager;
    private final UnlockRequestManager unlockRequestManager;
    private final NetworkManager networkManager;
    private Interactor interactor;

    public UnlockManager(KeyguardManager keyguardManager, RewardInternalManager rewardInternalManager,
                         UnlockRequestManager unlockRequestManager, NetworkManager networkManager) {
        this.keyguardManager = keyguardManager;
        this.rewardInternalManager = rewardInternalManager;
        this.unlockRequestManager = unlockRequestManager;
        this.networkManager = networkManager;
    }

    public void setInteractor(Interactor interactor) {
        this.interactor = interactor;
    }

    public void unlock(Campaign campaign) {
        unlock(campaign, null);
    }

    public void unlock(Campaign campaign, BuzzLockerManager.OnPointListener listener) {
        int unlockReward = rewardInternalManager.getUnlockReward(campaign);
        if (campaign != null && unlockReward > 0) {
            if (networkManager.isNetworkConnected()) {
                rewardInternalManager.rewardReceived(campaign.getId());
                unlockRequestManager.requestUnlock(campaign, unlockReward, rewardInternalManager.getBaseReward(campaign),
                        CLICK_TYPE_UNLOCK, listener);
            } else {
                BuzzLog.d(TAG, "[unlock] network is not connected.");
                if (listener != null) {
                    listener.onError();
                }
            }
        }
        keyguardManager.tryDismissKeyguardForOreo();
        if (interactor != null) {
            interactor.finishLocker();
        }
    }

    public interface Interactor {
        void finishLocker();
    }
}
