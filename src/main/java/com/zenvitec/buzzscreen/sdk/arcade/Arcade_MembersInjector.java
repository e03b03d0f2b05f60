package com.zenvitec.buzzscreen.sdk.arcade;

import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.InitializeSessionUsecase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Arcade_MembersInjector implements MembersInjector<Arcade> {
    private final Provider<InitializeSessionUsecase> initializeSessionUsecaseProvider;

    public Arcade_MembersInjector(Provider<InitializeSessionUsecase> initializeSessionUsecaseProvider) {
        this.initializeSessionUsecaseProvider = initializeSessionUsecaseProvider;
    }

    public static MembersInjector<Arcade> create(Provider<InitializeSessionUsecase> initializeSessionUsecaseProvider) {
        return new Arcade_MembersInjector(initializeSessionUsecaseProvider);
    }

    @Override
    public void injectMembers(Arcade instance) {
        injectInitializeSessionUsecase(instance, initializeSessionUsecaseProvider.get());
    }

    public static void injectInitializeSessionUsecase(Arcade instance, InitializeSessionUsecase initializeSessionUsecase) {
        instance.initializeSessionUsecase = initializeSessionUsecase;
    }
}
