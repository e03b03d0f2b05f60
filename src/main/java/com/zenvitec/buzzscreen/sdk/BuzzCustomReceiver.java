package com.zenvitec.buzzscreen.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.locker.BuzzLocker;

/**
 * Extension point: Subclass BuzzCustomReceiver to customize extra broadcast message
 */

public class BuzzCustomReceiver extends BroadcastReceiver {
    public static final String TAG = "BuzzCustomReceiver";
    /**
     * A campaign id of 0 means no id, so removal is skipped.
     */
    public static final long DEFAULT_CAMPAIGN_ID = 0;

    /**
     * Broadcast custom action to remove a campaign.
     * If you receive this broadcast with both valid campaign id and app key,
     * Campaign corresponding campaign id will be removed from campaign pool.
     */
    public static final String ACTION_BUZZ_REMOVE_CAMPAIGN = "com.zenvitec.buzzscreen.sdk.action.BUZZ_REMOVE_CAMPAIGN";
    public static final String ACTION_BUZZ_INVALID_LOGIN_TOKEN = "com.zenvitec.buzzscreen.sdk.action.BUZZ_INVALID_LOGIN_TOKEN";
    /**
     * Broadcast custom action to set or clear a forced allocation pull.
     * The boolean extra EXTRA_FORCE_ALLOCATION_PULL decides whether the next allocation pull is forced.
     */
    public static final String ACTION_BUZZ_SET_FORCE_ALLOCATION_PULL = "com.zenvitec.buzzscreen.sdk.action.BUZZ_SET_FORCE_ALLOCATION_PULL";

    public static final String EXTRA_APP_KEY = "com.zenvitec.buzzscreen.sdk.intent.extra.APP_KEY";

    public static final String EXTRA_CAMPAIGN_ID = "com.zenvitec.buzzscreen.sdk.intent.extra.CAMPAIGN_ID";

    public static final String EXTRA_FORCE_ALLOCATION_PULL = "com.zenvitec.buzzscreen.sdk.intent.extra.FORCE_ALLOCATION_PULL";

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (ACTION_BUZZ_REMOVE_CAMPAIGN.equals(action)) {
            // Remove Campaign broadcast message received.
            removeCampaignWithoutUpdate(intent);
        } else if (ACTION_BUZZ_INVALID_LOGIN_TOKEN.equals(action)) {
            // Invalid User token error
            BuzzScreen.getInstance().getUserProfile().setLoginState(0);
        } else if (ACTION_BUZZ_SET_FORCE_ALLOCATION_PULL.equals(action)) {
            handleForceAllocationPull(intent);
        }
    }

    /*
     * This handles a ACTION_BUZZ_SET_FORCE_ALLOCATION_PULL custom broadcast
     */
    private void handleForceAllocationPull(Intent intent) {
        boolean forceAllocationPull = intent.getBooleanExtra(EXTRA_FORCE_ALLOCATION_PULL, false);
        BuzzScreen.getInstance().getUserProfile().setForceAllocationPull(forceAllocationPull);
    }

    /**
     * The extra may be stored as an Integer or a Long, and both are widened to long. Any other
     * type, or a missing extra, gives DEFAULT_CAMPAIGN_ID.
     */
    public long getCampaignId(Bundle extras) {

        // The campaign id extra may arrive as either a Long or an Integer
        Object value = extras.get(EXTRA_CAMPAIGN_ID);
        if (value instanceof Long) {
            return (long) value;
        } else if (value instanceof Integer) {
            return (Integer) value;
        }
        return DEFAULT_CAMPAIGN_ID;
    }

    public void removeCampaignInPool(String appKey, long campaignId) {
        // A broadcast carrying another app's key is ignored, so only this app's pool is changed.
        if (appKey.equals(BuzzScreen.getInstance().getAppKey())) {
            BuzzLocker.getInstance().removeCampaignInPool(campaignId);
        }
    }

    public void removeCampaignWithoutUpdate(Intent intent) {

        Bundle extras = intent.getExtras();
        if (extras != null) {
            String appKey = intent.getExtras().getString(EXTRA_APP_KEY);
            long campaignId = getCampaignId(extras);
            // Both an app key and a nonzero campaign id are required, otherwise nothing is
            // removed.
            if (!StringUtils.isEmpty(appKey) && campaignId != DEFAULT_CAMPAIGN_ID) {
                removeCampaignInPool(appKey, campaignId);
            }
        }
    }
}
