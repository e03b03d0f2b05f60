/*
 * Dagger factory for ParamsBuilder: get() asks the provider for a ParamsInjector and passes it to
 * the @Inject constructor, building a new ParamsBuilder on each call, while newInstance does the
 * same from a ready injector.
 */
package com.zenvitec.buzzcore.utils.params;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParamsBuilder_Factory implements Factory<ParamsBuilder> {
  private final Provider<ParamsInjector> injectorProvider;

  public ParamsBuilder_Factory(Provider<ParamsInjector> injectorProvider) {
    this.injectorProvider = injectorProvider;
  }

  @Override
  public ParamsBuilder get() {
    return newInstance(injectorProvider.get());
  }

  public static ParamsBuilder_Factory create(Provider<ParamsInjector> injectorProvider) {
    return new ParamsBuilder_Factory(injectorProvider);
  }

  public static ParamsBuilder newInstance(ParamsInjector injector) {
    return new ParamsBuilder(injector);
  }
}
