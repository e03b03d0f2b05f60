/*
 * Supplies PointManager from a BuzzAdBenefitCore provider via BuzzAdBenefitBaseModule.INSTANCE.
 * get() resolves the core each time, and nothing is cached.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.point.PointManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvidesPointManagerFactory implements Factory<PointManager> {
    private final Provider<BuzzAdBenefitCore> coreProvider;

    public BuzzAdBenefitBaseModule_ProvidesPointManagerFactory(Provider<BuzzAdBenefitCore> coreProvider) {
        this.coreProvider = coreProvider;
    }

    /**
     * Returns a new factory around the given provider on each call.
     */
    public static BuzzAdBenefitBaseModule_ProvidesPointManagerFactory create(Provider<BuzzAdBenefitCore> provider) {
        return new BuzzAdBenefitBaseModule_ProvidesPointManagerFactory(provider);
    }

    /**
     * No null check is applied, so whatever the module returns, null included, goes straight back
     * to the caller.
     */
    public static PointManager providesPointManager(BuzzAdBenefitCore buzzAdBenefitCore) {
        return BuzzAdBenefitBaseModule.INSTANCE.providesPointManager(buzzAdBenefitCore);
    }

    @Override
    public PointManager get() {
        return providesPointManager(this.coreProvider.get());
    }
}
