/*
 * Subclass that inflates view_user_activity_header, binds title and icon, and offers build() for
 * creating the header from code. The constructor registers this object on its own view-changed
 * notifier. onFinishInflate then inflates once and fires that notifier, which calls onViewChanged
 * to look up the child views. Views created from XML reach onFinishInflate through the framework,
 * while build() calls it directly.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedGroupHeader_
    extends FeedGroupHeader
    implements HasViews, OnViewChangedListener {

  private boolean inflated = false;

  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  public FeedGroupHeader_(Context context, AttributeSet attrs) {
    super(context, attrs);
    registerListener();
  }

  @Override
  public void onFinishInflate() {
    // The flag stops the layout from being inflated twice if both build() and the framework call
    // onFinishInflate.
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.view_user_activity_header, this);
      viewChangedNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void registerListener() {
    // This instance's notifier is made current only while registering, so the listener lands here;
    // the previous notifier is then restored for other views.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
        .replaceNotifier(viewChangedNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public static FeedGroupHeader build(Context context, AttributeSet attrs) {
    FeedGroupHeader_ instance = new FeedGroupHeader_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    title = (TextView) hasViews.internalFindViewById(R.id.title);
    icon = (ImageView) hasViews.internalFindViewById(R.id.icon);
  }

}
