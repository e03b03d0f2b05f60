/*
 * Supplies LoadAdIdUseCase from BuzzAdBenefitBaseModule.INSTANCE without any inputs. create()
 * hands back one shared factory, and get() calls the static provide method anew each time.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.auth.LoadAdIdUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuzzAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory implements Factory<LoadAdIdUseCase> {

    /**
     * Created lazily on the first use of this holder, once per class loader.
     */
    private static final class SingletonHolder {
        private static final BuzzAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory INSTANCE = new BuzzAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory();
    }

    public static BuzzAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static LoadAdIdUseCase provideLoadAdIdUseCase() {
        LoadAdIdUseCase provideLoadAdIdUseCase = BuzzAdBenefitBaseModule.INSTANCE.provideLoadAdIdUseCase();
        // A null from the module throws NullPointerException here with this message.
        Preconditions.checkNotNull(provideLoadAdIdUseCase, "Cannot return null from a non-@Nullable @Provides method");
        return provideLoadAdIdUseCase;
    }

    @Override
    public LoadAdIdUseCase get() {
        return provideLoadAdIdUseCase();
    }
}
