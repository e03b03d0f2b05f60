/*
 * Builds a BuzzAdSessionRepository from a BuzzAdBenefitCore that a provider supplies, delegating
 * to BuzzAdBenefitBaseModule.INSTANCE. get() resolves the core and calls the static provide
 * method. Nothing is cached, so each get() asks the module again.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideBuzzAdSessionRepositoryFactory implements Factory<BuzzAdSessionRepository> {
    /**
     * Resolved afresh on every get().
     */
    private final Provider<BuzzAdBenefitCore> coreProvider;

    public BuzzAdBenefitBaseModule_ProvideBuzzAdSessionRepositoryFactory(Provider<BuzzAdBenefitCore> coreProvider) {
        this.coreProvider = coreProvider;
    }

    /**
     * Returns a new factory around the given provider on each call.
     */
    public static BuzzAdBenefitBaseModule_ProvideBuzzAdSessionRepositoryFactory create(Provider<BuzzAdBenefitCore> provider) {
        return new BuzzAdBenefitBaseModule_ProvideBuzzAdSessionRepositoryFactory(provider);
    }

    public static BuzzAdSessionRepository provideBuzzAdSessionRepository(BuzzAdBenefitCore buzzAdBenefitCore) {
        BuzzAdSessionRepository provideBuzzAdSessionRepository = BuzzAdBenefitBaseModule.INSTANCE.provideBuzzAdSessionRepository(buzzAdBenefitCore);
        // Throws NullPointerException with this message if the module returns null.
        Preconditions.checkNotNull(provideBuzzAdSessionRepository, "Cannot return null from a non-@Nullable @Provides method");
        return provideBuzzAdSessionRepository;
    }

    @Override
    public BuzzAdSessionRepository get() {
        return provideBuzzAdSessionRepository(this.coreProvider.get());
    }
}
