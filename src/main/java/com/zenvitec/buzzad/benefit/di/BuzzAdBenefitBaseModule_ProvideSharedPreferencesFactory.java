package com.zenvitec.buzzad.benefit.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SharedPreferences from a Context and a name string via
 * BuzzAdBenefitBaseModule.INSTANCE. No instance is kept in this class between calls.
 */
public final class BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
    private final Provider<Context> contextProvider;
    private final Provider<String> nameProvider;

    public BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory(Provider<Context> contextProvider, Provider<String> nameProvider) {
        this.contextProvider = contextProvider;
        this.nameProvider = nameProvider;
    }

    public static BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory create(Provider<Context> provider, Provider<String> provider2) {
        return new BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory(provider, provider2);
    }

    /**
     * Arguments reach the module as context, then name. A null result throws NullPointerException
     * with this message.
     */
    public static SharedPreferences provideSharedPreferences(Context context, String str) {
        SharedPreferences provideSharedPreferences = BuzzAdBenefitBaseModule.INSTANCE.provideSharedPreferences(context, str);
        Preconditions.checkNotNull(provideSharedPreferences, "Cannot return null from a non-@Nullable @Provides method");
        return provideSharedPreferences;
    }

    @Override
    public SharedPreferences get() {
        // Both providers are resolved again on every get().
        return provideSharedPreferences(this.contextProvider.get(), this.nameProvider.get());
    }
}
