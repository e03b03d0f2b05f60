/*
 * Turns a Retrofit instance into a RewardHttpClient by calling the network module's
 * provideRewardHttpClient. Callers either pass a Retrofit to the static provideRewardHttpClient or
 * call get(), which first takes a Retrofit from the stored provider.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.reward.network.RewardHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRewardHttpClientFactory implements Factory<RewardHttpClient> {
    private final Provider<Retrofit> retrofitProvider;

    public NetworkModule_ProvideRewardHttpClientFactory(Provider<Retrofit> provider) {
        this.retrofitProvider = provider;
    }

    public static NetworkModule_ProvideRewardHttpClientFactory create(Provider<Retrofit> provider) {
        return new NetworkModule_ProvideRewardHttpClientFactory(provider);
    }

    public static RewardHttpClient provideRewardHttpClient(Retrofit retrofit) {
        // Throws NullPointerException carrying this message if the module returns null.
        return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideRewardHttpClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RewardHttpClient get() {
        return provideRewardHttpClient(this.retrofitProvider.get());
    }
}
