package com.zenvitec.buzzad.benefit.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies DataStore from a Context and a name string via BuzzAdBenefitBaseModule.INSTANCE.
 * Nothing is cached here.
 */
public final class BuzzAdBenefitBaseModule_ProvideDataStoreFactory implements Factory<DataStore> {
    private final Provider<Context> contextProvider;
    private final Provider<String> nameProvider;

    public BuzzAdBenefitBaseModule_ProvideDataStoreFactory(Provider<Context> contextProvider, Provider<String> nameProvider) {
        this.contextProvider = contextProvider;
        this.nameProvider = nameProvider;
    }

    public static BuzzAdBenefitBaseModule_ProvideDataStoreFactory create(Provider<Context> provider, Provider<String> provider2) {
        return new BuzzAdBenefitBaseModule_ProvideDataStoreFactory(provider, provider2);
    }

    /**
     * Arguments go to the module in the order context, then name. A null result throws
     * NullPointerException with this message.
     */
    public static DataStore provideDataStore(Context context, String str) {
        DataStore provideDataStore = BuzzAdBenefitBaseModule.INSTANCE.provideDataStore(context, str);
        Preconditions.checkNotNull(provideDataStore, "Cannot return null from a non-@Nullable @Provides method");
        return provideDataStore;
    }

    @Override
    public DataStore get() {
        // Both providers are resolved again on every get().
        return provideDataStore(this.contextProvider.get(), this.nameProvider.get());
    }
}
