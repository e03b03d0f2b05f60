/*
 * Dagger factory for ParamsInjector: get() takes the collector set from its provider and hands it
 * to the @Inject constructor, which registers each collector under its @Key value, so each call
 * builds a new injector.
 */
package com.zenvitec.buzzcore.utils.params;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class ParamsInjector_Factory implements Factory<ParamsInjector> {
  private final Provider<Set<Collector>> collectorsProvider;

  public ParamsInjector_Factory(Provider<Set<Collector>> collectorsProvider) {
    this.collectorsProvider = collectorsProvider;
  }

  @Override
  public ParamsInjector get() {
    return newInstance(collectorsProvider.get());
  }

  public static ParamsInjector_Factory create(Provider<Set<Collector>> collectorsProvider) {
    return new ParamsInjector_Factory(collectorsProvider);
  }

  public static ParamsInjector newInstance(Set<Collector> collectors) {
    return new ParamsInjector(collectors);
  }
}
