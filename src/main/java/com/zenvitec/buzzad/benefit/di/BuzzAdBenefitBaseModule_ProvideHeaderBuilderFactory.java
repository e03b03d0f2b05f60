/*
 * Turns an app id string into a HeaderBuilder. get() resolves the String provider and calls the
 * static provideHeaderBuilder, which delegates to the module and rejects a null result.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.lib.header.HeaderBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies HeaderBuilder from the app id via BuzzAdBenefitBaseModule.INSTANCE. Nothing is
 * cached between calls.
 */
public final class BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory implements Factory<HeaderBuilder> {
    private final Provider<String> appIdProvider;

    public BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory(Provider<String> appIdProvider) {
        this.appIdProvider = appIdProvider;
    }

    /**
     * Each call builds a new factory around the given provider.
     */
    public static BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory create(Provider<String> provider) {
        return new BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory(provider);
    }

    public static HeaderBuilder provideHeaderBuilder(String appId) {
        HeaderBuilder provideHeaderBuilder = BuzzAdBenefitBaseModule.INSTANCE.provideHeaderBuilder(appId);
        // Throws NullPointerException with this message when the module returns null.
        Preconditions.checkNotNull(provideHeaderBuilder, "Cannot return null from a non-@Nullable @Provides method");
        return provideHeaderBuilder;
    }

    @Override
    public HeaderBuilder get() {
        // The app id provider is resolved again on every get().
        return provideHeaderBuilder(this.appIdProvider.get());
    }
}
