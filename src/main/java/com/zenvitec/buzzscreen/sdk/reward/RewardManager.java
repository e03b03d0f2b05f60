/*
 * Turns a campaign impression into a reward. requestReward() posts impression-type params built by
 * PostRewardParamsBuilder to the server and, without waiting for that post, runs the local
 * landing-reward step. That step reads the campaign's landing points without action points. Only
 * when those points are positive and the network is up does it record the reward in
 * RewardInternalManager and report the points; with no network it reports an error instead.
 * Listener results come from this local step, not from the server.
 */
package com.zenvitec.buzzscreen.sdk.reward;

import android.content.Context;

import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.model.NetworkManager;
import com.zenvitec.buzzscreen.sdk.reward.domain.PostRewardUseCase;
import com.zenvitec.buzzscreen.sdk.reward.domain.model.PostRewardParams;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.BuzzLockerManager;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class RewardManager {
	public interface RewardResponseListener {
		void onError();
		void onReceived(long campaignId, int point);
	}

	private final NetworkManager networkManager;
	private final RewardInternalManager rewardInternalManager;
    private final PostRewardUseCase postRewardUseCase;
    private final PostRewardParamsBuilder paramsBuilder;

	public RewardManager(Context context, NetworkManager networkManager, RewardInternalManager rewardInternalManager,
						 PostRewardUseCase postRewardUseCase, PostRewardParamsBuilder paramsBuilder) {
		// The returned application context is discarded; no context is kept by this class.
		context.getApplicationContext();
		this.networkManager = networkManager;
		this.rewardInternalManager = rewardInternalManager;
        this.postRewardUseCase = postRewardUseCase;
        this.paramsBuilder = paramsBuilder;
	}
	
	/**
	 * campaign의 랜딩에 대한 리워드처리를 한다.<br/>
	 * @param campaign 리워드처리할 campaign
	 */
	public void proceedLandingReward(Campaign campaign, BuzzLockerManager.OnPointListener listener) {
        BuzzLog.d("RewardManager", "proceedLandingReward");

		if (campaign == null) {
			return;
		}
		
		// Action points are left out, so a campaign worth 0 here records nothing and fires neither
		// onReceived nor onError.
		int landingPoint = campaign.getLandingPointsWithoutActionPoints();

		if (landingPoint > 0) {
			if (networkManager.isNetworkConnected()) {
                rewardInternalManager.rewardReceived(campaign.getId());

                if (listener != null) {
                    listener.onReceived(landingPoint);
                }
            } else {
                BuzzLog.d("RewardManager", "[landing] network is not connected.");
                if (listener != null) {
                    listener.onError();
                }
            }
		}
	}

  public void requestReward(String slotId, Campaign campaign, RewardResponseListener listener) {
	  PostRewardParams params = paramsBuilder.build(slotId, campaign,
              PostRewardParamsBuilder.RewardType.Impression.getType(), 0);
      // Completion of the post does nothing and failures are only logged, so a failed server
      // request never changes what the listener is told.
      postRewardUseCase.execute(params)
          .subscribe(new Action() {
              @Override
              public void run() throws Exception {

              }
          }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                  BuzzLog.e("RewardManager", throwable);
              }
          });

	  // Runs straight after subscribing, so points can reach the listener before the post
	  // finishes; the wrapper adds the campaign id, which the inner listener lacks.
	  proceedLandingReward(campaign, new BuzzLockerManager.OnPointListener() {
          @Override
          public void onError() {
              if (listener != null) {
                  listener.onError();
              }
          }

          @Override
          public void onReceived(int points) {
              if (listener != null) {
                  listener.onReceived(campaign.getId(), points);
              }
          }
      });
  }
}
