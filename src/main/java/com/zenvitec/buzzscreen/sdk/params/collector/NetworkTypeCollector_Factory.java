/*
 * Dagger factory that builds a NetworkTypeCollector from a Context. create() wraps the Context
 * provider, get() reads that provider afresh on each call, and newInstance() builds a collector
 * straight from a Context already in hand.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkTypeCollector_Factory implements Factory<NetworkTypeCollector> {
  private final Provider<Context> contextProvider;

  public NetworkTypeCollector_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkTypeCollector get() {
    // A new collector is built on every call, around whatever Context the provider returns at that
    // moment.
    return newInstance(contextProvider.get());
  }

  public static NetworkTypeCollector_Factory create(Provider<Context> contextProvider) {
    return new NetworkTypeCollector_Factory(contextProvider);
  }

  public static NetworkTypeCollector newInstance(Context context) {
    return new NetworkTypeCollector(context);
  }
}
