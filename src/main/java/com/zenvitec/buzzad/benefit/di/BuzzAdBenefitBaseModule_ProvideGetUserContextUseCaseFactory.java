/*
 * Supplies GetUserContextUsecase from a UserContextModule. get() resolves the module provider and
 * hands it to the static provideGetUserContextUseCase, which delegates to
 * BuzzAdBenefitBaseModule.INSTANCE and rejects null. Nothing is stored, so every get() asks the
 * module afresh.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.usercontext.di.UserContextModule;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideGetUserContextUseCaseFactory implements Factory<GetUserContextUsecase> {
    /**
     * Resolved again on each get().
     */
    private final Provider<UserContextModule> moduleProvider;

    public BuzzAdBenefitBaseModule_ProvideGetUserContextUseCaseFactory(Provider<UserContextModule> provider) {
        this.moduleProvider = provider;
    }

    /**
     * Each call returns a new factory around the given provider.
     */
    public static BuzzAdBenefitBaseModule_ProvideGetUserContextUseCaseFactory create(Provider<UserContextModule> provider) {
        return new BuzzAdBenefitBaseModule_ProvideGetUserContextUseCaseFactory(provider);
    }

    public static GetUserContextUsecase provideGetUserContextUseCase(UserContextModule userContextModule) {
        GetUserContextUsecase provideGetUserContextUseCase = BuzzAdBenefitBaseModule.INSTANCE.provideGetUserContextUseCase(userContextModule);
        // A null use case throws NullPointerException with this message.
        Preconditions.checkNotNull(provideGetUserContextUseCase, "Cannot return null from a non-@Nullable @Provides method");
        return provideGetUserContextUseCase;
    }

    @Override
    public GetUserContextUsecase get() {
        return provideGetUserContextUseCase(this.moduleProvider.get());
    }
}
