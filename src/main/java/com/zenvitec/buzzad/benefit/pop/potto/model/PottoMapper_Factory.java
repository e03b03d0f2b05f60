/*
 * Builds PottoMapper objects for Dagger. get() takes a Context from the stored provider on every
 * call and passes it to newInstance, which calls the constructor, so each call yields a new mapper
 * rather than a shared one.
 */
package com.zenvitec.buzzad.benefit.pop.potto.model;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PottoMapper_Factory implements Factory<PottoMapper> {
  private final Provider<Context> contextProvider;

  public PottoMapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static PottoMapper_Factory create(Provider<Context> contextProvider) {
    return new PottoMapper_Factory(contextProvider);
  }

  public static PottoMapper newInstance(Context context) {
    return new PottoMapper(context);
  }

  @Override
  public PottoMapper get() {
    return newInstance(contextProvider.get());
  }
}
