/*
 * Maps a Retrofit to a CampaignEventServiceApi for injection. get() resolves the Retrofit provider
 * and forwards to the static provideCampaignEventHttpClient, which callers that already hold a
 * Retrofit can also call directly.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies CampaignEventServiceApi by handing the provided Retrofit to
 * BuzzAdBenefitBaseModule.INSTANCE. No instance is kept here between calls.
 */
public final class BuzzAdBenefitBaseModule_ProvideCampaignEventHttpClientFactory implements Factory<CampaignEventServiceApi> {
    private final Provider<Retrofit> httpClientProvider;

    public BuzzAdBenefitBaseModule_ProvideCampaignEventHttpClientFactory(Provider<Retrofit> httpClientProvider) {
        this.httpClientProvider = httpClientProvider;
    }

    /**
     * Wraps the given provider in a fresh factory, so no factory is shared between calls to
     * create.
     */
    public static BuzzAdBenefitBaseModule_ProvideCampaignEventHttpClientFactory create(Provider<Retrofit> provider) {
        return new BuzzAdBenefitBaseModule_ProvideCampaignEventHttpClientFactory(provider);
    }

    public static CampaignEventServiceApi provideCampaignEventHttpClient(Retrofit retrofit) {
        CampaignEventServiceApi provideCampaignEventHttpClient = BuzzAdBenefitBaseModule.INSTANCE.provideCampaignEventHttpClient(retrofit);
        // If the module returns null, this throws NullPointerException with the given message, so
        // callers never receive null.
        Preconditions.checkNotNull(provideCampaignEventHttpClient, "Cannot return null from a non-@Nullable @Provides method");
        return provideCampaignEventHttpClient;
    }

    @Override
    public CampaignEventServiceApi get() {
        // The provider is resolved first, so if it throws, the module is never called.
        return provideCampaignEventHttpClient(this.httpClientProvider.get());
    }
}
