/*
 * Generated component that holds one Context and one AdnAdLoadData and builds renderers for two ad
 * networks from them. Each getter builds its whole chain again on every call. For AdFit, a request
 * and a native loader feed an AdFitAdLoader that the module wraps in a Single. For Outbrain, a
 * WidgetId request feeds an OutbrainAdLoader that the module wraps the same way. Nothing is
 * cached, so two calls produce two separate loaders.
 */
package com.zenvitec.adnadloader.di;

import android.content.Context;

import com.zenvitec.adnadloader.AdnAdLoadData;
import com.zenvitec.adnadloader.SdkRenderer;
import com.zenvitec.adnadloader.adfit.AdFitAdLoader;
import com.zenvitec.adnadloader.outbrain.OutbrainAdLoader;
import com.kakao.adfit.ads.na.AdFitNativeAdLoader;
import com.kakao.adfit.ads.na.AdFitNativeAdRequest;

import recommend.widget.WidgetId;

import dagger.internal.Preconditions;

import io.reactivex.Single;

public final class DaggerSdkRendererFactoryComponent implements SdkRendererFactoryComponent {
  private final Context context;

  private final AdnAdLoadData data;

  private DaggerSdkRendererFactoryComponent(Context context, AdnAdLoadData data) {

    this.data = data;
    this.context = context;

  }

  public static SdkRendererFactoryComponent.Factory factory() {
    return new Factory();
  }

  private AdFitNativeAdLoader createAdFitNativeAdLoader() {
    return AdFitRendererModule_ProvideAdFitNativeAdLoaderFactory.provideAdFitNativeAdLoader(context, data);
  }

  private AdFitNativeAdRequest createAdFitNativeAdRequest() {
    return AdFitRendererModule_ProvideAdFitNativeAdRequestFactory.provideAdFitNativeAdRequest(data);
  }

  private AdFitAdLoader createAdFitAdLoader() {
    // Both parts come from the same stored data, and the request is built before the native
    // loader.
    return new AdFitAdLoader(createAdFitNativeAdRequest(), createAdFitNativeAdLoader());
  }

  @Override
  public Single<SdkRenderer> getAdFitRenderer() {
    // A new AdFitAdLoader is made on every call.
    return AdFitRendererModule_ProvideAdFitAdRendererFactory.provideAdFitAdRenderer(createAdFitAdLoader());
  }

  private WidgetId createOutbrainRequest() {
    return OutbrainRendererModule_ProvidesOutbrainRequestFactory.providesOutbrainRequest(context, data);
  }

  private OutbrainAdLoader createOutbrainAdLoader() {
    return new OutbrainAdLoader(createOutbrainRequest());
  }

  @Override
  public Single<SdkRenderer> getOutbrainRenderer() {
    return OutbrainRendererModule_ProvidesOutbrainRendererFactory.providesOutbrainRenderer(createOutbrainAdLoader());
  }

  private static final class Factory implements SdkRendererFactoryComponent.Factory {
    @Override
    public SdkRendererFactoryComponent create(Context context, AdnAdLoadData data) {
      // Null arguments fail here, before the component exists, so its fields are never null.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(data);
      return new DaggerSdkRendererFactoryComponent(context, data);
    }
  }
}
