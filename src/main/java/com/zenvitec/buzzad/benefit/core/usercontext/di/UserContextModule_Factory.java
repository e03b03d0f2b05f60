package com.zenvitec.buzzad.benefit.core.usercontext.di;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserContextModule_Factory implements Factory<UserContextModule> {
  private final Provider<android.content.Context> contextProvider;

  public UserContextModule_Factory(Provider<android.content.Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserContextModule get() {
    return newInstance(contextProvider.get());
  }

  public static UserContextModule_Factory create(Provider<android.content.Context> contextProvider) {
    return new UserContextModule_Factory(contextProvider);
  }

  public static UserContextModule newInstance(android.content.Context context) {
    return new UserContextModule(context);
  }
}
