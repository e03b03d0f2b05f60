/*
 * Subclass that inflates item_offer, binds textName and imageIcon, and routes clicks on
 * vGroupParent to openOffer. The constructor registers the instance on its own notifier.
 * onFinishInflate, called by the framework for XML views or directly by build(), inflates once and
 * notifies, which runs onViewChanged.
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

public final class FeedOfferItemView_
    extends FeedOfferItemView
    implements HasViews, OnViewChangedListener {

  private boolean inflated = false;

  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  public FeedOfferItemView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    registerListener();
  }

  @Override
  public void onFinishInflate() {
    // Ensures the layout is added only once, whichever path calls onFinishInflate first.
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.item_offer, this);
      viewChangedNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void registerListener() {
    // Making this instance's notifier current for a moment directs the registration to it;
    // restoring the previous one leaves other views' notifiers unaffected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
        .replaceNotifier(viewChangedNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public static FeedOfferItemView build(Context context, AttributeSet attrs) {
    FeedOfferItemView_ instance = new FeedOfferItemView_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    textName = (TextView) hasViews.internalFindViewById(R.id.textName);
    imageIcon = (ImageView) hasViews.internalFindViewById(R.id.imageIcon);
    View view_vGroupParent = hasViews.internalFindViewById(R.id.vGroupParent);
    // If the layout has no vGroupParent, no click listener is installed and openOffer is never
    // triggered.
    if (view_vGroupParent != null) {
      view_vGroupParent.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          FeedOfferItemView_.this.openOffer();
        }
      });
    }

  }

}
