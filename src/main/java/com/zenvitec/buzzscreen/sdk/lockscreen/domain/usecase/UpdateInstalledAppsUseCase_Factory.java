/*
 * Supplies UpdateInstalledAppsUseCase instances for dependency injection. get() reads an
 * InstalledAppRepository from the provider and passes it to newInstance, which calls the
 * constructor. The provider is typed to the repository interface, so the use case receives
 * whichever implementation that provider yields.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.domain.usecase;

import com.zenvitec.buzzscreen.sdk.lockscreen.domain.InstalledAppRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UpdateInstalledAppsUseCase_Factory implements Factory<UpdateInstalledAppsUseCase> {
    private final Provider<InstalledAppRepository> repositoryProvider;

    public UpdateInstalledAppsUseCase_Factory(Provider<InstalledAppRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static UpdateInstalledAppsUseCase_Factory create(Provider<InstalledAppRepository> repositoryProvider) {
        return new UpdateInstalledAppsUseCase_Factory(repositoryProvider);
    }

    public static UpdateInstalledAppsUseCase newInstance(InstalledAppRepository installedAppRepository) {
        return new UpdateInstalledAppsUseCase(installedAppRepository);
    }

    @Override
    public UpdateInstalledAppsUseCase get() {
        return newInstance(this.repositoryProvider.get());
    }
}
