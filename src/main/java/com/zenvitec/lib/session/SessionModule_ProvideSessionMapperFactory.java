package com.zenvitec.lib.session;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideSessionMapperFactory implements Factory<com.zenvitec.lib.session.data.mapper.SessionMapper> {
  private final SessionModule module;

  public SessionModule_ProvideSessionMapperFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public com.zenvitec.lib.session.data.mapper.SessionMapper get() {
    return provideSessionMapper(module);
  }

  public static SessionModule_ProvideSessionMapperFactory create(SessionModule module) {
    return new SessionModule_ProvideSessionMapperFactory(module);
  }

  public static com.zenvitec.lib.session.data.mapper.SessionMapper provideSessionMapper(SessionModule instance) {
    return Preconditions.checkNotNull(instance.provideSessionMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
