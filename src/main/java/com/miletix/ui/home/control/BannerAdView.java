/*
 * Native-ad banner that stays hidden until an ad arrives, then fills in its icon and
 * call-to-action and becomes visible. As a BaroContract.View, getAssetBinder tells the ad SDK
 * which child ids hold each asset. setAd registers the ad with a NativeAdView placed inside
 * vGroupNativeAdFrame.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvitec.baro.nativead.Ad;
import com.zenvitec.baro.nativead.AssetBinder;
import com.miletix.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_native_ad_banner)
public class BannerAdView extends FrameLayout implements BaroContract.View {

  @ViewById ViewGroup vGroupNativeAdFrame;

  @ViewById ImageView ivIcon;
  @ViewById TextView tvTitle;
  @ViewById TextView tvContents;
  @ViewById TextView tvAction;
  @ViewById TextView tvSponsored;

  com.zenvitec.baro.nativead.NativeAdView nativeAdView;

  public BannerAdView(Context context) {
    super(context);
  }

  @AfterViews
  void hide() {
    setVisibility(GONE);
  }

  @Override
  public AssetBinder getAssetBinder() {
    // A new binder is built on each call, and its ids must match children of
    // view_native_ad_banner.
    return new AssetBinder.Builder()
            .setTitleId(R.id.tvTitle)
            .setDescriptionId(R.id.tvContents)
            .setIconImageId(R.id.ivIcon)
            .setCallToActionId(R.id.tvAction)
            .setSponsoredId(R.id.tvSponsored)
            .build();
  }

  @Override
  public void setAd(Ad ad) {
    // The NativeAdView is created and added to the frame only for the first ad; later ads reuse
    // it. Index -1 appends it after the frame's existing children.
    if (nativeAdView == null) {
      nativeAdView = new com.zenvitec.baro.nativead.NativeAdView(getContext());
      nativeAdView.setAssets(getAssetBinder(), vGroupNativeAdFrame);
      vGroupNativeAdFrame.addView(nativeAdView, -1);
    }

    // An ad with no call-to-action text hides that button rather than showing it blank.
    if (TextUtils.isEmpty(ad.getCallToAction())) {
      tvAction.setVisibility(GONE);
    } else {
      tvAction.setVisibility(VISIBLE);
      tvAction.setText(ad.getCallToAction());
    }

    // With no icon URL the ad's own drawable is used; otherwise Glide loads the URL.
    if (TextUtils.isEmpty(ad.getIconUrl())) {
      ivIcon.setImageDrawable(ad.getIconDrawable());
    } else {
      Glide.with(getContext()).load(ad.getIconUrl()).into(ivIcon);
    }

    nativeAdView.registerAd(ad);
    setVisibility(VISIBLE);
  }
}
