/*
 * Exposes the module's Gson through a factory that holds no state. get() and provideGson both
 * delegate to BuzzScreenModule.INSTANCE and fail at once if it returns null.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuzzScreenModule_ProvideGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideGson();
  }

  public static BuzzScreenModule_ProvideGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideGson() {
    return Preconditions.checkNotNull(BuzzScreenModule.INSTANCE.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Lazy holder: the single factory is created when create() first touches this class, and the JVM
   * makes that class initialization thread-safe.
   */
  private static final class InstanceHolder {
    private static final BuzzScreenModule_ProvideGsonFactory INSTANCE = new BuzzScreenModule_ProvideGsonFactory();
  }
}
