/*
 * Supplies a ClickUrlEncoder for injection by fetching a Gson from its provider on each get() and
 * passing it to the module's provideClickUrlEncoder.
 */
package com.zenvitec.lib.apiclient;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiClientModule_ProvideClickUrlEncoderFactory implements Factory<ClickUrlEncoder> {
  private final ApiClientModule module;

  private final Provider<Gson> gsonProvider;

  public ApiClientModule_ProvideClickUrlEncoderFactory(ApiClientModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ClickUrlEncoder get() {
    // Nothing is cached here, so repeated get() calls ask the provider and the module again each
    // time.
    return provideClickUrlEncoder(module, gsonProvider.get());
  }

  public static ApiClientModule_ProvideClickUrlEncoderFactory create(ApiClientModule module,
      Provider<Gson> gsonProvider) {
    return new ApiClientModule_ProvideClickUrlEncoderFactory(module, gsonProvider);
  }

  public static ClickUrlEncoder provideClickUrlEncoder(ApiClientModule instance, Gson gson) {
    // Rejects a null encoder from the module with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideClickUrlEncoder(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
