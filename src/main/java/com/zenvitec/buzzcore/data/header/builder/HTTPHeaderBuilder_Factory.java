/*
 * A Dagger factory that creates a new HTTPHeaderBuilder on each get, taking the context and SDK
 * name from their providers at that moment. create wraps the two providers. newInstance calls the
 * constructor directly for callers that already hold both values.
 */
package com.zenvitec.buzzcore.data.header.builder;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HTTPHeaderBuilder_Factory implements Factory<HTTPHeaderBuilder> {
  private final Provider<Context> contextProvider;

  private final Provider<String> sdkNameProvider;

  public HTTPHeaderBuilder_Factory(Provider<Context> contextProvider,
      Provider<String> sdkNameProvider) {
    this.contextProvider = contextProvider;
    this.sdkNameProvider = sdkNameProvider;
  }

  @Override
  public HTTPHeaderBuilder get() {
    return newInstance(contextProvider.get(), sdkNameProvider.get());
  }

  public static HTTPHeaderBuilder_Factory create(Provider<Context> contextProvider,
      Provider<String> sdkNameProvider) {
    return new HTTPHeaderBuilder_Factory(contextProvider, sdkNameProvider);
  }

  public static HTTPHeaderBuilder newInstance(Context context, String sdkName) {
    return new HTTPHeaderBuilder(context, sdkName);
  }
}
