/*
 * Turns a campaign click into an unlock-reward request and sends it asynchronously through the
 * lock screen provider's HTTP client. requestUnlock collects user, device and campaign values and
 * computes a check key over them. It packs them into UnlockParams with buildUnlockParams and
 * passes them to sendUnlockRequest, which reports the granted reward or a transport error to the
 * listener. The campaign values placed in the params are the same ones fed to the check key, so
 * the two must change together.
 */
package com.zenvitec.locker;

import android.text.TextUtils;

import com.zenvitec.buzzcore.utils.BuzzUtils;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.UserProfile;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.model.UnlockParams;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.model.UnlockResponse;
import com.zenvitec.lib.BuzzLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
public class UnlockRequestManager {

    /**
     * Numbers are sent as decimal strings; for example, a totalReward of 25 becomes "25".
     */
    private UnlockParams buildUnlockParams(int totalReward, String campaignId, String campaignType,
                               String campaignName, String ownerId, String isMedia, String payload, int slot, int baseReward, String clickType, String checkKey) {
        UnlockParams params = new UnlockParams();
        params.setReward(Integer.toString(totalReward));
        params.setClickCampaignId(campaignId);
        params.setClickCampaignType(campaignType);
        params.setClickCampaignName(campaignName);
        params.setClickCampaignOwnerId(ownerId);
        params.setClickCampaignIsMedia(isMedia);
        params.setClickCampaignPayload(payload);
        params.setSlot(Integer.toString(slot));
        params.setBaseReward(Integer.toString(baseReward));
        params.setClickType(clickType);
        params.setCheck(checkKey);

        return params;
    }

    private void sendUnlockRequest(UnlockParams unlockParams, final BuzzLockerManager.OnPointListener listener) {
        BuzzLog.d("UnlockRequestManager", "[unlock] params:" + unlockParams.toString());
        // enqueue returns at once, and the listener is called later from Retrofit's callback.
        BuzzLocker.getInstance().getLockScreenProvider().getUnlockHttpClient()
                .requestUnlock(BuzzLocker.getInstance().getLockScreenProvider().getParamsBuilder().build(unlockParams))
                .enqueue(new Callback<UnlockResponse>() {
            @Override
            public void onResponse(Call<UnlockResponse> call, Response<UnlockResponse> response) {
                // The listener hears nothing at all, neither onReceived nor onError, on a
                // non-successful HTTP status, a null body or a reward of 0.
                if (response != null && response.isSuccessful()) {
                    UnlockResponse result = response.body();
                    int totalReward = 0;

                    if (result != null) {
                        totalReward = result.getRewardReceived();
                    }

                    BuzzLog.d("UnlockRequestManager",String.format("[unlock] success reward : %d", totalReward));
                    if (totalReward > 0) {
                        // success
                        if (listener != null) {
                            listener.onReceived(totalReward);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<UnlockResponse> call, Throwable t) {
                if (listener != null) {
                    // Only a transport or conversion failure reaches onError.
                    listener.onError();
                }
            }
        });
    }

    public void requestUnlock(Campaign campaign, int totalReward, int baseReward, String clickType, final BuzzLockerManager.OnPointListener listener) {
        final UserProfile userProfile = BuzzScreen.getInstance().getUserProfile();
        final String deviceId = Integer.toString(userProfile.getUserDeviceId());
        final String adId = BuzzScreen.getInstance().getAdvertisingIdManager().getAdid();
        final String userId = userProfile.getUserId();
        final String appKey = BuzzScreen.getInstance().getAppKey();

        final String campaignId = Long.toString(campaign.getId());
        final String campaignType = campaign.getType();
        String campaignName = campaign.getName();
        // A null or empty name becomes "No Name" before it is used, so the check key and the
        // params both carry the same substituted value.
        campaignName = TextUtils.isEmpty(campaignName) ? "No Name" : campaignName;
        final String campaignOwnerId = campaign.getOwnerIdByString();
        final String campaignIsMedia = campaign.getIsMediaByString();
        // The slot is computed once so that the check key and the params share the exact same
        // value.
        final int slot = BuzzUtils.getSlotTime(0);
        // The key covers device id, ad id, user id and app key, which are not set on the params
        // here. The payload and click type are left out of the key.
        String ckg = BuzzUtils.checkGenerate(deviceId, adId, userId, appKey,
                campaignId, campaignType, campaignName, campaignOwnerId,
                campaignIsMedia, slot, totalReward, baseReward);

        UnlockParams unlockParams = buildUnlockParams(totalReward, campaignId, campaignType, campaignName, campaignOwnerId, campaignIsMedia, campaign.getPayload(), slot, baseReward, clickType, ckg);

        sendUnlockRequest(unlockParams, listener);
    }
}
