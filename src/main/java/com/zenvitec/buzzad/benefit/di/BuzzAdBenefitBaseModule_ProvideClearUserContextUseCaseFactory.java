/*
 * Supplies ClearUserContextUsecase from a UserContextModule. get() resolves the module provider
 * and passes the result to the static provideClearUserContextUseCase, which asks
 * BuzzAdBenefitBaseModule.INSTANCE and rejects null. No result is kept, so each get() yields
 * whatever the module returns for that call.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.usercontext.di.UserContextModule;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.ClearUserContextUsecase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideClearUserContextUseCaseFactory implements Factory<ClearUserContextUsecase> {
    /**
     * Read on every get(); the factory keeps no module of its own.
     */
    private final Provider<UserContextModule> moduleProvider;

    public BuzzAdBenefitBaseModule_ProvideClearUserContextUseCaseFactory(Provider<UserContextModule> provider) {
        this.moduleProvider = provider;
    }

    public static BuzzAdBenefitBaseModule_ProvideClearUserContextUseCaseFactory create(Provider<UserContextModule> provider) {
        return new BuzzAdBenefitBaseModule_ProvideClearUserContextUseCaseFactory(provider);
    }

    public static ClearUserContextUsecase provideClearUserContextUseCase(UserContextModule userContextModule) {
        ClearUserContextUsecase provideClearUserContextUseCase = BuzzAdBenefitBaseModule.INSTANCE.provideClearUserContextUseCase(userContextModule);
        // A null use case throws NullPointerException with this message.
        Preconditions.checkNotNull(provideClearUserContextUseCase, "Cannot return null from a non-@Nullable @Provides method");
        return provideClearUserContextUseCase;
    }

    @Override
    public ClearUserContextUsecase get() {
        return provideClearUserContextUseCase(this.moduleProvider.get());
    }
}
