/*
 * Builds the OfferItemView for use: the first onFinishInflate inflates item_offer into the view
 * and fires its own OnViewChangedNotifier. onViewChanged then assigns textName and imageIcon and
 * puts the click handler on the layout's vGroupParent view. The constructor registers the view as
 * listener on that notifier, and build creates an instance in code and calls onFinishInflate so
 * its views are ready.
 */
package com.miletix.ui.offerwall.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OfferItemView_ extends OfferItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Ensures the layout is inflated only once when onFinishInflate runs both from build and from
     * XML inflation.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OfferItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static OfferItemView build(Context context, AttributeSet attrs) {
        OfferItemView_ instance = new OfferItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Registers on this view's own notifier and then restores the previous one, so other
        // views' registrations are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_offer, this);
            // Assigns the view fields before super.onFinishInflate, so bind can use them.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textName = ((TextView) hasViews.internalFindViewById(R.id.textName));
        imageIcon = ((ImageView) hasViews.internalFindViewById(R.id.imageIcon));
        {
            // The click goes on the vGroupParent container from item_offer rather than on the name
            // or icon; without that view no tap is handled.
            View view = hasViews.internalFindViewById(R.id.vGroupParent);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OfferItemView_.this.onItemClick();
                    }
                });
            }
        }
    }
}
