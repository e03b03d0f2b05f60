/*
 * Grants the landing reward for a campaign. requestReward() sends the request through
 * BuzzScreenApi, then runs proceedLandingReward(). That method records the reward with
 * RewardInternalManager and reports the points only when the campaign has positive landing points
 * and the network is connected; offline it reports an error instead.
 */
package com.zenvitec.buzzscreen.sdk.model;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zenvitec.buzzcore.utils.LogHelper;
import com.zenvitec.buzzscreen.sdk.BuzzScreenApi;
import com.zenvitec.locker.BuzzCampaign;
import com.zenvitec.locker.BuzzLockerManager;
import com.zenvitec.locker.RewardInternalManager;

public class RewardManager {
    private final Context appContext;
    private final NetworkManager networkManager;
    private final RewardInternalManager rewardInternalManager;

    public RewardManager(Context context, NetworkManager networkManager, RewardInternalManager rewardInternalManager) {
        // Keeps the application context so no activity context is retained by this object.
        this.appContext = context.getApplicationContext();
        this.networkManager = networkManager;
        this.rewardInternalManager = rewardInternalManager;
    }

    public void proceedLandingReward(BuzzCampaign campaign, @Nullable final BuzzLockerManager.OnPointListener listener){
        LogHelper.d("RewardManager", "proceedLandingReward");

        if (campaign == null) {
            return;
        }

        // Zero or negative points end the call with no callback at all, as a null campaign does
        // above.
        int rewardPoint = campaign.getLandingPointsWithoutActionPoints();
        if (rewardPoint > 0) {
            // Offline, the reward is not recorded and only onError is raised.
            if (networkManager.isNetworkConnected()) {
                rewardInternalManager.rewardReceived(campaign.getId());
                if (listener != null) {
                    listener.onReceived(rewardPoint);
                }
            } else {
                LogHelper.d("RewardManager", "[landing] network is not connected.");
                if (listener != null) {
                    listener.onError();
                }
            }
        }

    }

    public void requestReward(final BuzzCampaign campaign, final RewardResponseListener listener) {
        BuzzScreenApi.requestReward(appContext, campaign);

        // The adapter adds the campaign id to the callback; campaign.getId() is reached only on
        // success, which needs a non-null campaign.
        proceedLandingReward(campaign, new BuzzLockerManager.OnPointListener() {
            @Override
            public void onReceived(int points) {
                if (listener != null) {
                    listener.onReceived(campaign.getId(), points);
                }
            }

            @Override
            public void onError() {
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    public interface RewardResponseListener {
        void onReceived(long campaignId, int points);
        void onError();
    }
}
