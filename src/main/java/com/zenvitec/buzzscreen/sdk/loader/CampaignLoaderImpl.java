package com.zenvitec.buzzscreen.sdk.loader;

import android.content.Context;

import com.zenvitec.buzzcore.model.BaseCampaign;
import com.zenvitec.buzzcore.model.adnetwork.nativead.BaseNativeSdk;
import com.zenvitec.buzzcore.model.creative.CreativeSdk;

import javax.inject.Inject;

/**
 * A campaign can be shown when its creative was parsed; only those are loaded. An SDK creative
 * also needs its network integrated: its native ad starts loading here, and the campaign can be
 * displayed once that ad loaded (a no-fill leaves it undisplayable).
 */
public class CampaignLoaderImpl<T extends BaseCampaign> implements CampaignLoader<T> {
    private final Context context;

    @Inject
    public CampaignLoaderImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean load(T campaign) {
        if (campaign == null || campaign.getCreative() == null) {
            return false;
        }
        if (campaign.getCreative() instanceof CreativeSdk) {
            BaseNativeSdk nativeSdk = ((CreativeSdk) campaign.getCreative()).getNativeSdk(context);
            if (nativeSdk == null) {
                return false;
            }
            nativeSdk.load(null);
        }
        return true;
    }
}
