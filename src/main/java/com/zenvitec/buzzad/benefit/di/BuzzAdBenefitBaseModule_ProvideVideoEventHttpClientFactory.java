/*
 * Maps a Retrofit to a VideoEventServiceApi. get() resolves the Retrofit provider and forwards to
 * the static provideVideoEventHttpClient, which callers already holding a Retrofit can use
 * directly.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies VideoEventServiceApi by passing the provided Retrofit to BuzzAdBenefitBaseModule.INSTANCE.
 * Nothing is cached here.
 */
public final class BuzzAdBenefitBaseModule_ProvideVideoEventHttpClientFactory implements Factory<VideoEventServiceApi> {
    private final Provider<Retrofit> httpClientProvider;

    public BuzzAdBenefitBaseModule_ProvideVideoEventHttpClientFactory(Provider<Retrofit> httpClientProvider) {
        this.httpClientProvider = httpClientProvider;
    }

    /**
     * Builds a new factory around the given provider on each call.
     */
    public static BuzzAdBenefitBaseModule_ProvideVideoEventHttpClientFactory create(Provider<Retrofit> provider) {
        return new BuzzAdBenefitBaseModule_ProvideVideoEventHttpClientFactory(provider);
    }

    public static VideoEventServiceApi provideVideoEventHttpClient(Retrofit retrofit) {
        VideoEventServiceApi provideVideoEventHttpClient = BuzzAdBenefitBaseModule.INSTANCE.provideVideoEventHttpClient(retrofit);
        // If the module returns null, this throws NullPointerException with this message.
        Preconditions.checkNotNull(provideVideoEventHttpClient, "Cannot return null from a non-@Nullable @Provides method");
        return provideVideoEventHttpClient;
    }

    @Override
    public VideoEventServiceApi get() {
        // The provider is resolved first, so if it throws, the module is never reached.
        return provideVideoEventHttpClient(this.httpClientProvider.get());
    }
}
