/*
 * Supplies the Retrofit instance from the network module, built from an Android Context and the
 * privacy preference store. Each of those comes from its own provider at the moment get() runs.
 * The static provideRetrofit lets callers pass values they have already resolved and skip the
 * providers; both paths reject a null result.
 */
package com.zenvitec.buzzscreen.sdk.di;

import android.content.Context;

import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
    private final Provider<Context> contextProvider;
    private final Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider;

    public NetworkModule_ProvideRetrofitFactory(Provider<Context> contextProvider, Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider) {
        this.contextProvider = contextProvider;
        this.privacyPreferenceStoreProvider = privacyPreferenceStoreProvider;
    }

    public static NetworkModule_ProvideRetrofitFactory create(Provider<Context> contextProvider, Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider) {
        return new NetworkModule_ProvideRetrofitFactory(contextProvider, privacyPreferenceStoreProvider);
    }

    public static Retrofit provideRetrofit(Context context, PrivacyPreferenceStore privacyPreferenceStore) {
        return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideRetrofit(context, privacyPreferenceStore), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Retrofit get() {
        // The Context is resolved before the privacy store. Each get() call asks both providers
        // again, since no Retrofit is cached here.
        return provideRetrofit(this.contextProvider.get(), this.privacyPreferenceStoreProvider.get());
    }
}
