package com.zenvitec.adnadloader.outbrain;

import recommend.widget.e;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds an OutbrainAdLoader from the injected e; each get() pulls a fresh
 * value from the provider.
 */
public final class OutbrainAdLoader_Factory implements Factory<OutbrainAdLoader> {
  private final Provider<e> adLoaderProvider;

  public OutbrainAdLoader_Factory(Provider<e> adLoaderProvider) {
    this.adLoaderProvider = adLoaderProvider;
  }

  @Override
  public OutbrainAdLoader get() {
    return newInstance(adLoaderProvider.get());
  }

  public static OutbrainAdLoader_Factory create(Provider<e> adLoaderProvider) {
    return new OutbrainAdLoader_Factory(adLoaderProvider);
  }

  /**
   * Builds the loader directly from an e instance, bypassing the provider.
   */
  public static OutbrainAdLoader newInstance(e adLoader) {
    return new OutbrainAdLoader(adLoader);
  }
}
