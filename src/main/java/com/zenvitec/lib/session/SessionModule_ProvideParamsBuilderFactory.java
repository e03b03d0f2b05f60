package com.zenvitec.lib.session;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideParamsBuilderFactory implements Factory<com.zenvitec.lib.session.data.source.SessionParamsBuilder> {
  private final SessionModule module;

  public SessionModule_ProvideParamsBuilderFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public com.zenvitec.lib.session.data.source.SessionParamsBuilder get() {
    return provideParamsBuilder(module);
  }

  public static SessionModule_ProvideParamsBuilderFactory create(SessionModule module) {
    return new SessionModule_ProvideParamsBuilderFactory(module);
  }

  public static com.zenvitec.lib.session.data.source.SessionParamsBuilder provideParamsBuilder(SessionModule instance) {
    return Preconditions.checkNotNull(instance.provideParamsBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
