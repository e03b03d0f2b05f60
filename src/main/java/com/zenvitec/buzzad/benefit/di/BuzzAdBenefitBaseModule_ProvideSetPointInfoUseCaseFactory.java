/*
 * Supplies SetPointInfoUsecase from a UserContextModule. get() resolves the module provider and
 * passes it to the static provideSetPointInfoUseCase, which delegates to
 * BuzzAdBenefitBaseModule.INSTANCE and rejects null. Nothing is cached between calls.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.usercontext.di.UserContextModule;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideSetPointInfoUseCaseFactory implements Factory<SetPointInfoUsecase> {
    /**
     * Read again on every get().
     */
    private final Provider<UserContextModule> moduleProvider;

    public BuzzAdBenefitBaseModule_ProvideSetPointInfoUseCaseFactory(Provider<UserContextModule> provider) {
        this.moduleProvider = provider;
    }

    /**
     * Each call returns a new factory around the given provider.
     */
    public static BuzzAdBenefitBaseModule_ProvideSetPointInfoUseCaseFactory create(Provider<UserContextModule> provider) {
        return new BuzzAdBenefitBaseModule_ProvideSetPointInfoUseCaseFactory(provider);
    }

    public static SetPointInfoUsecase provideSetPointInfoUseCase(UserContextModule userContextModule) {
        SetPointInfoUsecase provideSetPointInfoUseCase = BuzzAdBenefitBaseModule.INSTANCE.provideSetPointInfoUseCase(userContextModule);
        // A null use case throws NullPointerException with this message.
        Preconditions.checkNotNull(provideSetPointInfoUseCase, "Cannot return null from a non-@Nullable @Provides method");
        return provideSetPointInfoUseCase;
    }

    @Override
    public SetPointInfoUsecase get() {
        return provideSetPointInfoUseCase(this.moduleProvider.get());
    }
}
