/*
 * Builds an OfferItemView that inflates the offer layout into itself, binds the name and icon
 * fields, and wires taps on the parent group to openOffer. Construction registers the listener,
 * and onFinishInflate does the one-time inflation and fires the notifier that runs onViewChanged.
 * create() triggers that step for views made in code.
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

public final class InflatingOfferItemView
    extends OfferItemView
    implements HasViews, OnViewChangedListener
{

    private boolean inflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public InflatingOfferItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerNotifier();
    }

    public static OfferItemView create(Context context, AttributeSet attrs) {
        InflatingOfferItemView view = new InflatingOfferItemView(context, attrs);
        view.onFinishInflate();
        return view;
    }

    private void registerNotifier() {
        // The registration goes to this view's notifier, and the previously current notifier is
        // restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_offer, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nameText = (TextView) hasViews.internalFindViewById(R.id.textName);
        iconImage = (ImageView) hasViews.internalFindViewById(R.id.imageIcon);
        View view_ = hasViews.internalFindViewById(R.id.vGroupParent);
        // If the layout lacks the parent group id, no click listener is attached and taps do
        // nothing.
        if (view_ != null) {
            view_.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View param_) {
                    // openOffer reads the offer stored by bind, so a tap before bind returns
                    // without acting.
                    openOffer();
                }

            });
        }
    }

}
