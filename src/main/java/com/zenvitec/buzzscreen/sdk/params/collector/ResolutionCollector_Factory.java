/*
 * Dagger factory that builds a ResolutionCollector from a Context. create() keeps the Context
 * provider and get() reads it afresh on each call, while newInstance() accepts a Context directly.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResolutionCollector_Factory implements Factory<ResolutionCollector> {
  private final Provider<Context> contextProvider;

  public ResolutionCollector_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ResolutionCollector get() {
    // Each call yields a new collector, and nothing is cached between calls.
    return newInstance(contextProvider.get());
  }

  public static ResolutionCollector_Factory create(Provider<Context> contextProvider) {
    return new ResolutionCollector_Factory(contextProvider);
  }

  public static ResolutionCollector newInstance(Context context) {
    return new ResolutionCollector(context);
  }
}
