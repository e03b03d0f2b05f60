package com.zenvitec.adnadloader.outbrain;

import recommend.widget.WidgetId;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds an OutbrainAdLoader from the injected WidgetId; each get() pulls a
 * fresh value from the provider.
 */
public final class OutbrainAdLoader_Factory implements Factory<OutbrainAdLoader> {
  private final Provider<WidgetId> obRequestProvider;

  public OutbrainAdLoader_Factory(Provider<WidgetId> obRequestProvider) {
    this.obRequestProvider = obRequestProvider;
  }

  @Override
  public OutbrainAdLoader get() {
    return newInstance(obRequestProvider.get());
  }

  public static OutbrainAdLoader_Factory create(Provider<WidgetId> obRequestProvider) {
    return new OutbrainAdLoader_Factory(obRequestProvider);
  }

  /**
   * Builds the loader directly from a WidgetId instance, bypassing the provider.
   */
  public static OutbrainAdLoader newInstance(WidgetId obRequest) {
    return new OutbrainAdLoader(obRequest);
  }
}
