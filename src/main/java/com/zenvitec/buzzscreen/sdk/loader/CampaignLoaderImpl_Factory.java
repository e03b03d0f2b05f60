/*
 * Builds CampaignLoaderImpl instances for dependency injection. create() only stores the Context
 * provider. Each get() reads a Context from that provider and passes it to newInstance, which
 * calls the constructor.
 */
package com.zenvitec.buzzscreen.sdk.loader;

import android.content.Context;

import com.zenvitec.buzzcore.model.BaseCampaign;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CampaignLoaderImpl_Factory<T extends BaseCampaign> implements Factory<CampaignLoaderImpl<T>> {
    private final Provider<Context> contextProvider;

    public CampaignLoaderImpl_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static <T extends BaseCampaign> CampaignLoaderImpl_Factory<T> create(Provider<Context> contextProvider) {
        return new CampaignLoaderImpl_Factory<>(contextProvider);
    }

    public static <T extends BaseCampaign> CampaignLoaderImpl<T> newInstance(Context context) {
        return new CampaignLoaderImpl<>(context);
    }

    @Override
    public CampaignLoaderImpl<T> get() {
        // A new loader is constructed on every call. Any reuse of one instance has to come from
        // whatever holds this factory.
        return newInstance(this.contextProvider.get());
    }
}
