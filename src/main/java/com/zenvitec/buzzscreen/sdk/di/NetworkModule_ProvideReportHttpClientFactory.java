/*
 * Supplies a ReportHttpClient by passing a Retrofit instance to the network module's
 * provideReportHttpClient. get() asks the stored provider for that Retrofit on every call, so any
 * scoping or caching is up to whoever supplies the provider.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.report.network.ReportHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideReportHttpClientFactory implements Factory<ReportHttpClient> {
    private final Provider<Retrofit> retrofitProvider;

    public NetworkModule_ProvideReportHttpClientFactory(Provider<Retrofit> provider) {
        this.retrofitProvider = provider;
    }

    public static NetworkModule_ProvideReportHttpClientFactory create(Provider<Retrofit> provider) {
        return new NetworkModule_ProvideReportHttpClientFactory(provider);
    }

    public static ReportHttpClient provideReportHttpClient(Retrofit retrofit) {
        // If the module returns null, this throws NullPointerException with this message instead
        // of returning null.
        return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideReportHttpClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ReportHttpClient get() {
        return provideReportHttpClient(this.retrofitProvider.get());
    }
}
