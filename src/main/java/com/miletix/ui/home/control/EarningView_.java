/*
 * Subclass that inflates item_earning, binds the title, value and guide image, then calls
 * initViews. Both constructors register it on its own notifier, and the two build() overloads
 * create it from code with or without attributes. onFinishInflate, reached from build() or from
 * the framework for XML views, inflates once and notifies.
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

public final class EarningView_
    extends EarningView
    implements HasViews, OnViewChangedListener {

  private boolean inflated = false;

  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  public EarningView_(Context context) {
    super(context);
    registerListener();
  }

  public EarningView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    registerListener();
  }

  @Override
  public void onFinishInflate() {
    // Ensures the layout is inflated only once, even if onFinishInflate is called again.
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.item_earning, this);
      viewChangedNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void registerListener() {
    // The swap makes registration reach this instance's notifier, and the previous notifier is
    // restored so other views are unaffected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
        .replaceNotifier(viewChangedNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public static EarningView build(Context context) {
    EarningView_ instance = new EarningView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  public static EarningView build(Context context, AttributeSet attrs) {
    EarningView_ instance = new EarningView_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    textTitle = (TextView) hasViews.internalFindViewById(R.id.textTitle);
    textValue = (TextView) hasViews.internalFindViewById(R.id.textValue);
    imageGuide = (ImageView) hasViews.internalFindViewById(R.id.imageGuide);
    // initViews runs after binding, so the public fields are already set for any setup it does.
    initViews();
  }

}
