/*
 * Turns two in-process local broadcasts into calls on an OnCampaignEventListener. register()
 * stores the listener and subscribes this receiver to the campaign-pool-changed and
 * campaign-points actions; unregister() undoes that. onReceive() dispatches by action, reading
 * either one campaign id or the list of changed ids from the intent extras. The unregistered flag
 * and the listener field together decide whether broadcasts still reach the listener.
 */
package com.zenvitec.buzzscreen.sdk.model.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenvitec.buzzcore.utils.LogHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class CampaignReceiverImpl extends BroadcastReceiver implements CampaignReceiver {
    private final Context context;
    private OnCampaignEventListener listener;

    private boolean unregistered;

    public CampaignReceiverImpl(Context context) {
        this.context = context;
    }

    @Override
    public void register(OnCampaignEventListener listener) {
        // A null listener leaves any earlier registration as it was.
        if (listener == null) {
            LogHelper.w("CampaignReceiverImpl", "listener is null");
            return;
        }
        this.listener = listener;

        unregistered = false;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zenvitec.buzzscreen.sdk.action.ACTION_CAMPAIGN_POOL_CHANGED");
        intentFilter.addAction("com.zenvitec.buzzscreen.sdk.action.ACTION_UPDATE_CAMPAIGN_POINTS");
        LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
    }

    @Override
    public void unregister() {
        // A null listener means nothing is registered, so repeat calls do nothing.
        if (listener != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            listener = null;

            unregistered = true;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // After unregister() the listener is null, so this early return keeps a late broadcast
        // from dereferencing it.
        if (unregistered) {
            return;
        }

        if ("com.zenvitec.buzzscreen.sdk.action.ACTION_UPDATE_CAMPAIGN_POINTS".equals(intent.getAction())) {
            // A missing extra gives -1, which is passed on unchanged.
            long campaignId = intent.getLongExtra("campaign_id", -1);
            listener.onUpdateCampaignPoint(campaignId);
        } else if ("com.zenvitec.buzzscreen.sdk.action.ACTION_CAMPAIGN_POOL_CHANGED".equals(intent.getAction())) {
            Serializable extra = intent.getSerializableExtra("com.zenvitec.buzzscreen.sdk.extra.UPDATED_CAMPAIGN_IDS");
            // A missing id list means the listener is not called.
            if (extra != null) {
                ArrayList<Long> campaignIds = (ArrayList<Long>) extra;
                listener.onCampaignPoolChanged(campaignIds);
            }
        }
    }
}
