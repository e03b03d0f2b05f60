/*
 * Builds InstalledAppDataSourceRetrofit for dependency injection. get() draws an HTTP client and a
 * ParamsBuilder from their providers and hands both to newInstance, which calls the class's
 * constructor. The static create() and newInstance let callers either wrap providers once or
 * construct directly from values already in hand.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.data.source;

import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.lockscreen.network.InstalledAppHttpClient;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class InstalledAppDataSourceRetrofit_Factory implements Factory<InstalledAppDataSourceRetrofit> {
    private final Provider<InstalledAppHttpClient> httpClientProvider;
    private final Provider<ParamsBuilder> paramsBuilderProvider;

    public InstalledAppDataSourceRetrofit_Factory(Provider<InstalledAppHttpClient> httpClientProvider, Provider<ParamsBuilder> paramsBuilderProvider) {
        this.httpClientProvider = httpClientProvider;
        this.paramsBuilderProvider = paramsBuilderProvider;
    }

    public static InstalledAppDataSourceRetrofit_Factory create(Provider<InstalledAppHttpClient> httpClientProvider, Provider<ParamsBuilder> paramsBuilderProvider) {
        return new InstalledAppDataSourceRetrofit_Factory(httpClientProvider, paramsBuilderProvider);
    }

    public static InstalledAppDataSourceRetrofit newInstance(InstalledAppHttpClient installedAppHttpClient, ParamsBuilder paramsBuilder) {
        return new InstalledAppDataSourceRetrofit(installedAppHttpClient, paramsBuilder);
    }

    @Override
    public InstalledAppDataSourceRetrofit get() {
        // Both providers are read again on every call, so each get() builds a separate data
        // source.
        return newInstance(this.httpClientProvider.get(), this.paramsBuilderProvider.get());
    }
}
