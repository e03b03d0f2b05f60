/*
 * Subclass that inflates item_feed and binds imageAd and progress; build() creates one from code.
 * The constructor registers it on its own notifier, and onFinishInflate inflates once and
 * notifies, which runs onViewChanged.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedView_
    extends FeedView
    implements HasViews, OnViewChangedListener {

  private boolean inflated = false;

  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  public FeedView_(Context context) {
    super(context);
    registerListener();
  }

  @Override
  public void onFinishInflate() {
    // Guards against a second inflation when onFinishInflate is reached from both build() and the
    // framework.
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.item_feed, this);
      viewChangedNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void registerListener() {
    // Registration goes to this instance's notifier while it is swapped in, and the old notifier
    // is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
        .replaceNotifier(viewChangedNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public static FeedView build(Context context) {
    FeedView_ instance = new FeedView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    imageAd = (ImageView) hasViews.internalFindViewById(R.id.imageAd);
    progress = (ProgressBar) hasViews.internalFindViewById(R.id.progress);
  }

}
