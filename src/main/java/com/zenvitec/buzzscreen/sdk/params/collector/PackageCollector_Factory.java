/*
 * Dagger factory that builds a PackageCollector from a Context. create() stores the Context
 * provider and get() queries it on each call, while newInstance() lets callers that already hold a
 * Context skip the provider.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PackageCollector_Factory implements Factory<PackageCollector> {
  private final Provider<Context> contextProvider;

  public PackageCollector_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageCollector get() {
    // A new collector is built on each call, and no instance is cached here.
    return newInstance(contextProvider.get());
  }

  public static PackageCollector_Factory create(Provider<Context> contextProvider) {
    return new PackageCollector_Factory(contextProvider);
  }

  public static PackageCollector newInstance(Context context) {
    return new PackageCollector(context);
  }
}
