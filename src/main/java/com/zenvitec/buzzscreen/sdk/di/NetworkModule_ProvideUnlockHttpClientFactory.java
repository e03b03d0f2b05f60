/*
 * Supplies an UnlockHttpClient by passing a Retrofit, taken from the provider on each get(), into
 * the network module's provideUnlockHttpClient.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.lockscreen.network.UnlockHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideUnlockHttpClientFactory implements Factory<UnlockHttpClient> {
    /**
     * A provider is held rather than a Retrofit, so the Retrofit is not obtained until get() is
     * called.
     */
    private final Provider<Retrofit> retrofitProvider;

    public NetworkModule_ProvideUnlockHttpClientFactory(Provider<Retrofit> provider) {
        this.retrofitProvider = provider;
    }

    public static NetworkModule_ProvideUnlockHttpClientFactory create(Provider<Retrofit> provider) {
        return new NetworkModule_ProvideUnlockHttpClientFactory(provider);
    }

    public static UnlockHttpClient provideUnlockHttpClient(Retrofit retrofit) {
        // A null result from the module fails at once with NullPointerException instead of
        // reaching the code that asked for the client.
        return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideUnlockHttpClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public UnlockHttpClient get() {
        return provideUnlockHttpClient(this.retrofitProvider.get());
    }
}
