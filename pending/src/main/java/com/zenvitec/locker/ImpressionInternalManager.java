/*
 * Reports an impression of a campaign to the server and passes any granted reward to a listener.
 * requestImpression collects user, device and campaign values and derives a check value from them
 * with BuzzUtils.checkGenerate. It hands the same reward, base points, slot and check to
 * buildImpressionParams, and sendImpression then queues the request asynchronously through the
 * lock screen provider's HTTP client. The listener hears back only through the Retrofit callback.
 */
package com.zenvitec.locker;

import com.zenvitec.buzzcore.utils.BuzzUtils;
import com.zenvitec.buzzcore.utils.LogHelper;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.UserProfile;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.model.ImpressionParams;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.model.ImpressionResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImpressionInternalManager {

    public void requestImpression(final BuzzCampaign campaign,
                           final int reward,
                           final int srcPoints,
                           final String clickType,
                           final BuzzLockerManager.OnPointListener listener) {

        final UserProfile user =  BuzzScreen.getInstance().getUserProfile();
        String deviceId = Integer.toString(user.getUserDeviceId());
        String adId = BuzzScreen.getInstance().getAdvertisingIdManager().getAdid();
        String userId = user.getUserId();
        String appKey = BuzzScreen.getInstance().getAppKey();
        String campaignId =  Long.toString(campaign.getId());
        String campaignType = campaign.getType();
        String campaignName = campaign.getName() ;
        String ownerId = campaign.getOwnerIdByString();
        String isMedia = campaign.getIsMediaByString() ;
        // Computed once, so the check value and the slot sent in the params use the same number.
        int slot = BuzzUtils.getSlotTime(0);

        // Built from the same getters and numbers that buildImpressionParams puts into the
        // request, so changing one side without the other makes them differ.
        String check = BuzzUtils.checkGenerate(deviceId, adId, userId, appKey, campaignId, campaignType, campaignName, ownerId, isMedia, slot, reward, srcPoints);
        ImpressionParams params = buildImpressionParams(reward, campaign, slot, srcPoints, clickType, check);
        sendImpression(params, listener);
    }


    private void sendImpression(final ImpressionParams params, final BuzzLockerManager.OnPointListener listener) {
        if(LogHelper.isEnabled()) {
            LogHelper.d(CampaignPool.TAG, "[impression] params:" + params.toString());
        }

        // The provider's params builder turns the ImpressionParams into the request form before
        // the call is queued. enqueue returns at once and the outcome arrives in the callback.
        BuzzLocker.getInstance().getLockScreenProvider().getImpressionHttpClient().requestImpression(BuzzLocker.getInstance().getLockScreenProvider().getParamsBuilder().build(params)).enqueue(new Callback<ImpressionResponse>() {
            @Override
            public void onResponse(Call<ImpressionResponse> call, Response<ImpressionResponse> response) {
                if (response.isSuccessful()) {
                    // An empty body counts as a reward of 0. A reward of 0 or less does not reach
                    // the listener, so a successful call can end with no listener call at all.
                    int reward = 0;
                    ImpressionResponse data = response.body();
                    if (data != null) {
                        reward = data.getRewardReceived();
                    }
                    LogHelper.i(CampaignPool.TAG, String.format("[impression] success reward : %d", reward));
                    if (reward > 0 && listener != null) {
                        listener.onReceived(reward);
                    }
                }
            }
            @Override
            public void onFailure(Call<ImpressionResponse> call, Throwable t) {
                if(listener != null) {
                    listener.onError();
                }
            }
        });
    }




    /**
     * Numbers are turned into strings here, and the owner id and media flag use the campaign's
     * string forms. An unset owner id therefore goes out as an empty string, and the media flag as
     * "1" or "0".
     */
    private ImpressionParams buildImpressionParams(int reward, final BuzzCampaign campaign, int slot, int srcPoints, String clickType, String check) {

        ImpressionParams params = new ImpressionParams();
        params.setReward(Integer.toString(reward));
        params.setClickCampaignId(Long.toString(campaign.getId()));
        params.setClickCampaignType(campaign.getType());
        params.setClickCampaignName(campaign.getName());
        params.setClickCampaignOwnerId(campaign.getOwnerIdByString());
        params.setClickCampaignIsMedia(campaign.getIsMediaByString());
        params.setClickCampaignPayload(campaign.getPayload());
        params.setSlot(Integer.toString(slot));
        params.setBaseReward(Integer.toString(srcPoints));
        params.setClickType(clickType);
        params.setCheck(check);

        return params;
    }


}
