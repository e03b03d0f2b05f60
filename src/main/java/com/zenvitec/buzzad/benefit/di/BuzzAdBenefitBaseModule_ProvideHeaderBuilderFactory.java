package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.lib.header.HeaderBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies HeaderBuilder from a single string via BuzzAdBenefitBaseModule.INSTANCE. Nothing is
 * cached between calls.
 */
public final class BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory implements Factory<HeaderBuilder> {
    private final Provider<String> valueProvider;

    public BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory(Provider<String> provider) {
        this.valueProvider = provider;
    }

    public static BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory create(Provider<String> provider) {
        return new BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory(provider);
    }

    /**
     * A null from the module throws NullPointerException with this message instead of returning
     * null.
     */
    public static HeaderBuilder provideHeaderBuilder(String str) {
        HeaderBuilder provideHeaderBuilder = BuzzAdBenefitBaseModule.INSTANCE.provideHeaderBuilder(str);
        Preconditions.checkNotNull(provideHeaderBuilder, "Cannot return null from a non-@Nullable @Provides method");
        return provideHeaderBuilder;
    }

    @Override
    public HeaderBuilder get() {
        // The string provider is resolved again on every get().
        return provideHeaderBuilder(this.valueProvider.get());
    }
}
