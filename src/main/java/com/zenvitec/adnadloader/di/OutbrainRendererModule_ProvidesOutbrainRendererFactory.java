/*
 * Dagger factory that has the singleton OutbrainRendererModule wrap an OutbrainAdLoader into a
 * Single of SdkRenderer. get() takes a loader from its provider and delegates to the static
 * method. The generated component calls that static method directly with a loader it has just
 * built.
 */
package com.zenvitec.adnadloader.di;

import com.zenvitec.adnadloader.SdkRenderer;
import com.zenvitec.adnadloader.outbrain.OutbrainAdLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import io.reactivex.Single;

public final class OutbrainRendererModule_ProvidesOutbrainRendererFactory implements Factory<Single<SdkRenderer>> {
  private final Provider<OutbrainAdLoader> loaderProvider;

  public OutbrainRendererModule_ProvidesOutbrainRendererFactory(
      Provider<OutbrainAdLoader> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  @Override
  public Single<SdkRenderer> get() {
    return providesOutbrainRenderer(loaderProvider.get());
  }

  public static OutbrainRendererModule_ProvidesOutbrainRendererFactory create(
      Provider<OutbrainAdLoader> loaderProvider) {
    return new OutbrainRendererModule_ProvidesOutbrainRendererFactory(loaderProvider);
  }

  public static Single<SdkRenderer> providesOutbrainRenderer(OutbrainAdLoader loader) {
    // Throws a NullPointerException with this message when the module returns null, so no null
    // Single escapes.
    return Preconditions.checkNotNull(OutbrainRendererModule.INSTANCE.providesOutbrainRenderer(loader), "Cannot return null from a non-@Nullable @Provides method");
  }
}
