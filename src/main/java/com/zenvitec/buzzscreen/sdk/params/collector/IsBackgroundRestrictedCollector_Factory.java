/*
 * Dagger factory that builds IsBackgroundRestrictedCollector instances from a Context taken from
 * the stored Provider each time get() is called.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsBackgroundRestrictedCollector_Factory implements Factory<IsBackgroundRestrictedCollector> {
  private final Provider<Context> contextProvider;

  public IsBackgroundRestrictedCollector_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * The Context is resolved here, not when the factory is built, so the provider is first called
   * on the first request for a collector.
   */
  @Override
  public IsBackgroundRestrictedCollector get() {
    return newInstance(contextProvider.get());
  }

  public static IsBackgroundRestrictedCollector_Factory create(
      Provider<Context> contextProvider) {
    return new IsBackgroundRestrictedCollector_Factory(contextProvider);
  }

  public static IsBackgroundRestrictedCollector newInstance(Context context) {
    return new IsBackgroundRestrictedCollector(context);
  }
}
