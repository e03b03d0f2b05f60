package com.zenvitec.adnadloader.outbrain;

import recommend.widget.WidgetId;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds an OutbrainAdLoader from the injected e; each get() pulls a fresh
 * value from the provider.
 */
public final class OutbrainAdLoader_Factory implements Factory<OutbrainAdLoader> {
  private final Provider<WidgetId> adLoaderProvider;

  public OutbrainAdLoader_Factory(Provider<WidgetId> adLoaderProvider) {
    this.adLoaderProvider = adLoaderProvider;
  }

  @Override
  public OutbrainAdLoader get() {
    return newInstance(adLoaderProvider.get());
  }

  public static OutbrainAdLoader_Factory create(Provider<WidgetId> adLoaderProvider) {
    return new OutbrainAdLoader_Factory(adLoaderProvider);
  }

  /**
   * Builds the loader directly from a WidgetId instance, bypassing the provider.
   */
  public static OutbrainAdLoader newInstance(WidgetId adLoader) {
    return new OutbrainAdLoader(adLoader);
  }
}
