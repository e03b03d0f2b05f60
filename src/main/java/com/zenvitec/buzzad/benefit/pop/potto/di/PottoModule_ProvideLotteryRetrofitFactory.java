/*
 * Supplies a Retrofit to Dagger by handing a Context to
 * PottoModule.INSTANCE.provideLotteryRetrofit and throwing NullPointerException if the module
 * returns null. Each get() calls the module again, so any reuse of one Retrofit must come from how
 * this binding is scoped.
 */
package com.zenvitec.buzzad.benefit.pop.potto.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PottoModule_ProvideLotteryRetrofitFactory implements Factory<Retrofit> {
  private final Provider<Context> contextProvider;

  public PottoModule_ProvideLotteryRetrofitFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static PottoModule_ProvideLotteryRetrofitFactory create(
      Provider<Context> contextProvider) {
    return new PottoModule_ProvideLotteryRetrofitFactory(contextProvider);
  }

  /**
   * Static entry point for callers that already hold a Context. The null check gives the same
   * message as get().
   */
  public static Retrofit provideLotteryRetrofit(Context context) {
    return Preconditions.checkNotNull(PottoModule.INSTANCE.provideLotteryRetrofit(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Retrofit get() {
    return provideLotteryRetrofit(contextProvider.get());
  }
}
