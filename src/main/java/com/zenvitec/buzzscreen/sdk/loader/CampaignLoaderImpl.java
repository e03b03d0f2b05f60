package com.zenvitec.buzzscreen.sdk.loader;

import android.content.Context;

import com.zenvitec.buzzcore.model.BaseCampaign;

import javax.inject.Inject;

/**
 * A campaign can be shown when its creative was parsed; only those are loaded.
 */
public class CampaignLoaderImpl<T extends BaseCampaign> implements CampaignLoader<T> {
    private final Context context;

    @Inject
    public CampaignLoaderImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean load(T campaign) {
        return campaign != null && campaign.getCreative() != null;
    }
}
