/*
 * Loads one native ad per placement and hands it to a BaroContract view. loadAd moves through
 * three states: ad cached, request pending, or nothing requested yet. onAdLoaded fills the cache
 * and pushes the ad to the view. A view attached after loading receives the cached ad on its next
 * loadAd.
 */
package com.miletix.ui.home.control;

import android.support.annotation.Nullable;

import com.zenvitec.baro.BuzzAdError;
import com.zenvitec.baro.nativead.Ad;
import com.zenvitec.baro.nativead.AdListener;
import com.zenvitec.baro.nativead.NativeAd;
import com.miletix.log.SlideLog;

public class HomeBaroPresenter implements AdListener, BaroContract.Presenter {

  private static final String TAG = "HomeBaroPresenter";

  @Nullable private BaroContract.View view = null;

  @Nullable private NativeAd.Builder adBuilder;
  @Nullable private NativeAd nativeAd;
  @Nullable private Ad loadedAd;

  private boolean adRequested = false;
  private final String placementId;

  public HomeBaroPresenter(String placementId) {
    this.placementId = placementId;
  }

  @Override
  public void setView(BaroContract.View view) {
    this.view = view;
  }

  public void setNativeAdBuilder(NativeAd.Builder builder) {
    this.adBuilder = builder;
  }

  @Override
  public void loadAd() {
    // Without a view there is no asset binder to build with, so nothing is requested.
    if (view == null) {
      return;
    }

    if (loadedAd != null) {
      view.setAd(loadedAd);
    } else if (adRequested) {
      // ad was already requested, do nothing
    } else {
      // The flag is set before building, so setNativeAdBuilder must already have been called.
      // Without a builder no ad is created, and later calls still take the pending branch.
      adRequested = true;
      buildNativeAd();
      if (nativeAd != null) nativeAd.loadAd();
    }
  }

  private void buildNativeAd() {
    // The ad object is built at most once and keeps the asset binder of whichever view was present
    // at that time.
    if (nativeAd != null) {
      return;
    }

    if (adBuilder != null && view != null) {
      nativeAd = adBuilder.setAssetBinder(view.getAssetBinder())
              .build();
    }
  }

  private void showAd(Ad ad) {
    this.loadedAd = ad;
    if (view != null) {
      view.setAd(ad);
    }
  }

  // AdListener

  @Override public void onError(BuzzAdError buzzAdError) {
    SlideLog.d(TAG, placementId + " onError : " + buzzAdError);
  }

  @Override public void onClick(Ad ad) {
  }

  @Override public void onImpressed(Ad ad) {
  }

  @Override public void onAdLoaded(Ad ad) {
    SlideLog.d(TAG, placementId + " onAdLoaded : " + ad.getTitle());
    showAd(ad);
  }
}
