package com.zenvitec.lib.session;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideSessionRequestMapperFactory implements Factory<com.zenvitec.lib.session.data.mapper.SessionRequestMapper> {
  private final SessionModule module;

  public SessionModule_ProvideSessionRequestMapperFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public com.zenvitec.lib.session.data.mapper.SessionRequestMapper get() {
    return provideSessionRequestMapper(module);
  }

  public static SessionModule_ProvideSessionRequestMapperFactory create(SessionModule module) {
    return new SessionModule_ProvideSessionRequestMapperFactory(module);
  }

  public static com.zenvitec.lib.session.data.mapper.SessionRequestMapper provideSessionRequestMapper(SessionModule instance) {
    return Preconditions.checkNotNull(instance.provideSessionRequestMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
