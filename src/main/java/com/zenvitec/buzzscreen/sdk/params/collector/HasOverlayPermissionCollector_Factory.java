/*
 * Dagger factory that builds a HasOverlayPermissionCollector from the OverlayPermissionHelper its
 * Provider returns, fetching the helper only inside get().
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HasOverlayPermissionCollector_Factory implements Factory<HasOverlayPermissionCollector> {
  private final Provider<OverlayPermissionHelper> helperProvider;

  public HasOverlayPermissionCollector_Factory(Provider<OverlayPermissionHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  /**
   * Every call asks the provider for a helper and constructs a new collector, so the factory holds
   * no collector between calls and can be reused freely.
   */
  @Override
  public HasOverlayPermissionCollector get() {
    return newInstance(helperProvider.get());
  }

  public static HasOverlayPermissionCollector_Factory create(
      Provider<OverlayPermissionHelper> helperProvider) {
    return new HasOverlayPermissionCollector_Factory(helperProvider);
  }

  public static HasOverlayPermissionCollector newInstance(OverlayPermissionHelper helper) {
    return new HasOverlayPermissionCollector(helper);
  }
}
