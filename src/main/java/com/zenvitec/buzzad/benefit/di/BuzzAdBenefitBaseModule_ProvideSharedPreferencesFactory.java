package com.zenvitec.buzzad.benefit.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SharedPreferences from a Context and an app id via
 * BuzzAdBenefitBaseModule.INSTANCE. No instance is kept in this class between calls.
 */
public final class BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
    private final Provider<Context> contextProvider;
    private final Provider<String> appIdProvider;

    public BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory(Provider<Context> contextProvider, Provider<String> appIdProvider) {
        this.contextProvider = contextProvider;
        this.appIdProvider = appIdProvider;
    }

    public static BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory create(Provider<Context> contextProvider, Provider<String> appIdProvider) {
        return new BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory(contextProvider, appIdProvider);
    }

    /**
     * Arguments reach the module as context, then app id. A null result throws NullPointerException
     * with this message.
     */
    public static SharedPreferences provideSharedPreferences(Context context, String appId) {
        SharedPreferences provideSharedPreferences = BuzzAdBenefitBaseModule.INSTANCE.provideSharedPreferences(context, appId);
        Preconditions.checkNotNull(provideSharedPreferences, "Cannot return null from a non-@Nullable @Provides method");
        return provideSharedPreferences;
    }

    @Override
    public SharedPreferences get() {
        // Both providers are resolved again on every get().
        return provideSharedPreferences(this.contextProvider.get(), this.appIdProvider.get());
    }
}
