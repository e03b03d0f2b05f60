/*
 * Subclass that inflates view_native_ad_banner, binds the six child views and then calls hide().
 * The constructor registers it on its own notifier. build() or the framework calls
 * onFinishInflate, which inflates once and notifies, running onViewChanged.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BannerAdView_
    extends BannerAdView
    implements HasViews, OnViewChangedListener {

  private boolean inflated = false;

  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  public BannerAdView_(Context context) {
    super(context);
    registerListener();
  }

  @Override
  public void onFinishInflate() {
    // Guards against adding the layout twice when both build() and the framework call
    // onFinishInflate.
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.view_native_ad_banner, this);
      viewChangedNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void registerListener() {
    // Swapping in this instance's notifier only during registration routes the listener here, and
    // the previous global notifier is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
        .replaceNotifier(viewChangedNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public static BannerAdView build(Context context) {
    BannerAdView_ instance = new BannerAdView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    vGroupNativeAdFrame = (ViewGroup) hasViews.internalFindViewById(R.id.vGroupNativeAdFrame);
    ivIcon = (ImageView) hasViews.internalFindViewById(R.id.ivIcon);
    tvTitle = (TextView) hasViews.internalFindViewById(R.id.tvTitle);
    tvContents = (TextView) hasViews.internalFindViewById(R.id.tvContents);
    tvAction = (TextView) hasViews.internalFindViewById(R.id.tvAction);
    tvSponsored = (TextView) hasViews.internalFindViewById(R.id.tvSponsored);
    // hide() runs only after every field is bound, so the banner starts GONE until setAd makes it
    // visible.
    hide();
  }

}
