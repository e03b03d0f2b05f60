/*
 * Creates InstalledAppRepositoryImpl for dependency injection from two providers: one for the
 * installed-app data source and one for the preference store. create() only stores the providers.
 * Each get() asks both providers and passes the results to newInstance, which calls the
 * constructor.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.data.repository;

import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.source.InstalledAppDataSource;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class InstalledAppRepositoryImpl_Factory implements Factory<InstalledAppRepositoryImpl> {
    private final Provider<InstalledAppDataSource> dataSourceProvider;
    private final Provider<PreferenceStore> preferenceStoreProvider;

    public InstalledAppRepositoryImpl_Factory(Provider<InstalledAppDataSource> dataSourceProvider, Provider<PreferenceStore> preferenceStoreProvider) {
        this.dataSourceProvider = dataSourceProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    public static InstalledAppRepositoryImpl_Factory create(Provider<InstalledAppDataSource> dataSourceProvider, Provider<PreferenceStore> preferenceStoreProvider) {
        return new InstalledAppRepositoryImpl_Factory(dataSourceProvider, preferenceStoreProvider);
    }

    public static InstalledAppRepositoryImpl newInstance(InstalledAppDataSource installedAppDataSource, PreferenceStore preferenceStore) {
        return new InstalledAppRepositoryImpl(installedAppDataSource, preferenceStore);
    }

    @Override
    public InstalledAppRepositoryImpl get() {
        // The data source provider is queried before the preference store provider. The repository
        // gets fresh dependencies per call only if those providers return new objects.
        return newInstance(this.dataSourceProvider.get(), this.preferenceStoreProvider.get());
    }
}
