/*
 * Builds a TrackingHttpClient from a Retrofit by handing construction to the network module's
 * provideTrackingHttpClient. Each get() call pulls a Retrofit from the provider and passes it
 * through the static method, which throws rather than return null.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.lockscreen.network.TrackingHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideTrackingHttpClientFactory implements Factory<TrackingHttpClient> {
    private final Provider<Retrofit> retrofitProvider;

    public NetworkModule_ProvideTrackingHttpClientFactory(Provider<Retrofit> provider) {
        this.retrofitProvider = provider;
    }

    public static NetworkModule_ProvideTrackingHttpClientFactory create(Provider<Retrofit> provider) {
        return new NetworkModule_ProvideTrackingHttpClientFactory(provider);
    }

    public static TrackingHttpClient provideTrackingHttpClient(Retrofit retrofit) {
        return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideTrackingHttpClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TrackingHttpClient get() {
        // Nothing is stored here, so repeated get() calls repeat the module call.
        return provideTrackingHttpClient(this.retrofitProvider.get());
    }
}
