/*
 * Dagger factory for CarrierCollector that fetches a Context from its Provider and hands it to
 * newInstance each time get() is called.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarrierCollector_Factory implements Factory<CarrierCollector> {
  private final Provider<Context> contextProvider;

  public CarrierCollector_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CarrierCollector get() {
    return newInstance(contextProvider.get());
  }

  public static CarrierCollector_Factory create(Provider<Context> contextProvider) {
    return new CarrierCollector_Factory(contextProvider);
  }

  /**
   * Builds a new CarrierCollector on every call, so no collector instance is shared between
   * callers.
   */
  public static CarrierCollector newInstance(Context context) {
    return new CarrierCollector(context);
  }
}
