/*
 * Turns a Retrofit instance into a BaseRewardServiceApi. get() pulls a Retrofit from the held
 * provider and passes it to the static provideBaseRewardHttpClient, which also serves callers that
 * already hold a Retrofit.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.network.BaseRewardServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies BaseRewardServiceApi by passing the provided Retrofit to BuzzAdBenefitBaseModule.INSTANCE.
 * Nothing is cached in this class.
 */
public final class BuzzAdBenefitBaseModule_ProvideBaseRewardHttpClientFactory implements Factory<BaseRewardServiceApi> {
    /**
     * Queried on every get(), so each call uses whatever Retrofit the provider returns at that
     * moment.
     */
    private final Provider<Retrofit> httpClientProvider;

    public BuzzAdBenefitBaseModule_ProvideBaseRewardHttpClientFactory(Provider<Retrofit> httpClientProvider) {
        this.httpClientProvider = httpClientProvider;
    }

    public static BuzzAdBenefitBaseModule_ProvideBaseRewardHttpClientFactory create(Provider<Retrofit> provider) {
        return new BuzzAdBenefitBaseModule_ProvideBaseRewardHttpClientFactory(provider);
    }

    public static BaseRewardServiceApi provideBaseRewardHttpClient(Retrofit retrofit) {
        BaseRewardServiceApi provideBaseRewardHttpClient = BuzzAdBenefitBaseModule.INSTANCE.provideBaseRewardHttpClient(retrofit);
        // A null from the module stops here with a NullPointerException carrying this message
        // instead of reaching an injection site.
        Preconditions.checkNotNull(provideBaseRewardHttpClient, "Cannot return null from a non-@Nullable @Provides method");
        return provideBaseRewardHttpClient;
    }

    @Override
    public BaseRewardServiceApi get() {
        return provideBaseRewardHttpClient(this.httpClientProvider.get());
    }
}
