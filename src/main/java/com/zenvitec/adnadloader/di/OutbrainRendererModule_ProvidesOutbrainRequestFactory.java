/*
 * Supplies the Outbrain WidgetId request by passing a Context and the ad load data to the
 * singleton OutbrainRendererModule. get() reads both providers and then delegates to the static
 * method. The generated component calls that static method directly with its stored context and
 * data.
 */
package com.zenvitec.adnadloader.di;

import android.content.Context;

import com.zenvitec.adnadloader.AdnAdLoadData;

import recommend.widget.WidgetId;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the Outbrain request (a WidgetId), built from a context and load data. It
 * creates a new request each time.
 */
public final class OutbrainRendererModule_ProvidesOutbrainRequestFactory implements Factory<WidgetId> {
  private final Provider<Context> contextProvider;

  private final Provider<AdnAdLoadData> dataProvider;

  public OutbrainRendererModule_ProvidesOutbrainRequestFactory(Provider<Context> contextProvider,
      Provider<AdnAdLoadData> dataProvider) {
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public WidgetId get() {
    return providesOutbrainRequest(contextProvider.get(), dataProvider.get());
  }

  public static OutbrainRendererModule_ProvidesOutbrainRequestFactory create(
      Provider<Context> contextProvider, Provider<AdnAdLoadData> dataProvider) {
    return new OutbrainRendererModule_ProvidesOutbrainRequestFactory(contextProvider, dataProvider);
  }

  public static WidgetId providesOutbrainRequest(Context context, AdnAdLoadData data) {
    // A null from the module is turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(OutbrainRendererModule.INSTANCE.providesOutbrainRequest(context, data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
