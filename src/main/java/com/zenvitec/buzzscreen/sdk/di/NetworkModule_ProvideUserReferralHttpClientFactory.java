/*
 * Provides a UserReferralHttpClient, created by the network module's provideUserReferralHttpClient
 * from a Retrofit instance. get() takes that Retrofit from the stored provider at call time and
 * sends it through the static method, which checks the result.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.userreferral.network.UserReferralHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideUserReferralHttpClientFactory implements Factory<UserReferralHttpClient> {
    private final Provider<Retrofit> retrofitProvider;

    public NetworkModule_ProvideUserReferralHttpClientFactory(Provider<Retrofit> provider) {
        this.retrofitProvider = provider;
    }

    public static NetworkModule_ProvideUserReferralHttpClientFactory create(Provider<Retrofit> provider) {
        return new NetworkModule_ProvideUserReferralHttpClientFactory(provider);
    }

    public static UserReferralHttpClient provideUserReferralHttpClient(Retrofit retrofit) {
        // Preconditions.checkNotNull throws NullPointerException with this message when the module
        // returns null; otherwise the client is returned unchanged.
        return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideUserReferralHttpClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public UserReferralHttpClient get() {
        return provideUserReferralHttpClient(this.retrofitProvider.get());
    }
}
