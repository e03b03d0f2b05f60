/*
 * Dagger factory that builds a CampaignFilter from a Context held behind a Provider. get() asks
 * the provider for a Context on each call and passes it to newInstance, so each call yields a new
 * filter.
 */
package com.zenvitec.buzzcore.model;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CampaignFilter_Factory implements Factory<CampaignFilter> {
    private final Provider<Context> contextProvider;

    public CampaignFilter_Factory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static CampaignFilter_Factory create(Provider<Context> provider) {
        return new CampaignFilter_Factory(provider);
    }

    public static CampaignFilter newInstance(Context context) {
        return new CampaignFilter(context);
    }

    @Override
    public CampaignFilter get() {
        return newInstance(this.contextProvider.get());
    }
}
