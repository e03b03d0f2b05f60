/*
 * Subclass that inflates item_product_buy, fetches the input-method service, binds textTitle and
 * editContent, and then installs the Done handler. The constructor registers it on its own
 * notifier. onFinishInflate, from build() or the framework, inflates once and notifies, which runs
 * onViewChanged.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BuyProductItemView_
    extends BuyProductItemView
    implements HasViews, OnViewChangedListener {

  private boolean inflated = false;

  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  public BuyProductItemView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    registerListener();
  }

  @Override
  public void onFinishInflate() {
    // Prevents a second inflation when onFinishInflate runs from both build() and the framework.
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.item_product_buy, this);
      viewChangedNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void registerListener() {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
        .replaceNotifier(viewChangedNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The service is fetched in the constructor, before any inflation, so the Done handler finds
    // it already set.
    inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public static BuyProductItemView build(Context context, AttributeSet attrs) {
    BuyProductItemView_ instance = new BuyProductItemView_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    textTitle = (TextView) hasViews.internalFindViewById(R.id.textTitle);
    editContent = (AutoCompleteTextView) hasViews.internalFindViewById(R.id.editContent);
    // The listener is attached only after editContent is bound, because setupEditorAction
    // dereferences it.
    setupEditorAction();
  }

}
