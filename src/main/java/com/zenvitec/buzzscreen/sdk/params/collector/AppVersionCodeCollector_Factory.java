/*
 * Dagger factory that supplies AppVersionCodeCollector instances, each constructed around an
 * Android Context pulled from the stored Provider.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppVersionCodeCollector_Factory implements Factory<AppVersionCodeCollector> {
  private final Provider<Context> contextProvider;

  public AppVersionCodeCollector_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * The Context lookup happens here rather than in the constructor, so creating the factory never
   * calls the provider; every call yields a new collector.
   */
  @Override
  public AppVersionCodeCollector get() {
    return newInstance(contextProvider.get());
  }

  public static AppVersionCodeCollector_Factory create(Provider<Context> contextProvider) {
    return new AppVersionCodeCollector_Factory(contextProvider);
  }

  public static AppVersionCodeCollector newInstance(Context context) {
    return new AppVersionCodeCollector(context);
  }
}
