/*
 * Dagger factory that builds an OverlayPermissionHelper from a Context. create() wraps the Context
 * provider, get() reads it on each call to build a new helper, and newInstance() accepts a Context
 * directly.
 */
package com.zenvitec.buzzscreen.sdk.permission;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OverlayPermissionHelper_Factory implements Factory<OverlayPermissionHelper> {
  private final Provider<Context> contextProvider;

  public OverlayPermissionHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OverlayPermissionHelper get() {
    // A fresh helper is built on each call, and this factory keeps no instance.
    return newInstance(contextProvider.get());
  }

  public static OverlayPermissionHelper_Factory create(Provider<Context> contextProvider) {
    return new OverlayPermissionHelper_Factory(contextProvider);
  }

  public static OverlayPermissionHelper newInstance(Context context) {
    return new OverlayPermissionHelper(context);
  }
}
