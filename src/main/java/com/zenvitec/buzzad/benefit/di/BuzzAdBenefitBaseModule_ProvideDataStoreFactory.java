package com.zenvitec.buzzad.benefit.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies DataStore from a Context and an app id via BuzzAdBenefitBaseModule.INSTANCE.
 * Nothing is cached here.
 */
public final class BuzzAdBenefitBaseModule_ProvideDataStoreFactory implements Factory<DataStore> {
    private final Provider<Context> contextProvider;
    private final Provider<String> appIdProvider;

    public BuzzAdBenefitBaseModule_ProvideDataStoreFactory(Provider<Context> contextProvider, Provider<String> appIdProvider) {
        this.contextProvider = contextProvider;
        this.appIdProvider = appIdProvider;
    }

    public static BuzzAdBenefitBaseModule_ProvideDataStoreFactory create(Provider<Context> contextProvider, Provider<String> appIdProvider) {
        return new BuzzAdBenefitBaseModule_ProvideDataStoreFactory(contextProvider, appIdProvider);
    }

    /**
     * Arguments go to the module in the order context, then app id. A null result throws
     * NullPointerException with this message.
     */
    public static DataStore provideDataStore(Context context, String appId) {
        DataStore provideDataStore = BuzzAdBenefitBaseModule.INSTANCE.provideDataStore(context, appId);
        Preconditions.checkNotNull(provideDataStore, "Cannot return null from a non-@Nullable @Provides method");
        return provideDataStore;
    }

    @Override
    public DataStore get() {
        // Both providers are resolved again on every get().
        return provideDataStore(this.contextProvider.get(), this.appIdProvider.get());
    }
}
