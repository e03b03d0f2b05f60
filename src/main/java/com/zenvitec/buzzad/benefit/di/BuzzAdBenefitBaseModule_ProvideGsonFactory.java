/*
 * Supplies Gson through BuzzAdBenefitBaseModule.INSTANCE. It needs no inputs, so one factory
 * object is shared by every caller of create().
 */
package com.zenvitec.buzzad.benefit.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuzzAdBenefitBaseModule_ProvideGsonFactory implements Factory<Gson> {

    /**
     * The JVM builds INSTANCE lazily on the first access to this holder class, only once, under
     * the thread-safety of class initialization.
     */
    private static final class SingletonHolder {
        private static final BuzzAdBenefitBaseModule_ProvideGsonFactory INSTANCE = new BuzzAdBenefitBaseModule_ProvideGsonFactory();
    }

    public static BuzzAdBenefitBaseModule_ProvideGsonFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static Gson provideGson() {
        Gson provideGson = BuzzAdBenefitBaseModule.INSTANCE.provideGson();
        Preconditions.checkNotNull(provideGson, "Cannot return null from a non-@Nullable @Provides method");
        return provideGson;
    }

    @Override
    public Gson get() {
        return provideGson();
    }
}
