/*
 * Dagger factory that builds MccMncCollector instances from a Context its Provider returns
 * whenever get() is called.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MccMncCollector_Factory implements Factory<MccMncCollector> {
  private final Provider<Context> contextProvider;

  public MccMncCollector_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MccMncCollector get() {
    return newInstance(contextProvider.get());
  }

  public static MccMncCollector_Factory create(Provider<Context> contextProvider) {
    return new MccMncCollector_Factory(contextProvider);
  }

  /**
   * Builds a new collector from the given Context on every call; get() delegates here after
   * reading the provider.
   */
  public static MccMncCollector newInstance(Context context) {
    return new MccMncCollector(context);
  }
}
