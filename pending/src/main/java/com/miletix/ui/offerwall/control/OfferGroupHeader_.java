/*
 * Generated subclass that inflates view_group_header into this layout and binds the header's
 * fields. Whether the header is made through build or inflated from XML, onFinishInflate inflates
 * the children once, guarded by viewInitialized_. It then notifies the notifier registered in the
 * constructor, which calls onViewChanged to look up the three views by id and attach the click
 * handler to moreInfo.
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

public final class OfferGroupHeader_
    extends OfferGroupHeader
    implements HasViews, OnViewChangedListener
{


    private boolean viewInitialized_ = false;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public OfferGroupHeader_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerViewListener();
    }

    /**
     * Code that creates the header should use this method, because it calls onFinishInflate
     * itself; no XML inflater does that for a header built in code, and without it the children
     * and fields would never be set.
     */
    public static OfferGroupHeader build(Context context, AttributeSet attrs) {
        OfferGroupHeader_ mOfferGroupHeader = new OfferGroupHeader_(context, attrs);
        mOfferGroupHeader.onFinishInflate();
        return mOfferGroupHeader;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen at most once, even if onFinishInflate is called again.
        if (!viewInitialized_) {
            viewInitialized_ = true;
            inflate(getContext(), R.layout.view_group_header, this);
            viewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerViewListener() {
        // The shared notifier is swapped for this instance's own one only while registering, then
        // restored, so only this view's notifyViewChanged reaches onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textTitle = ((TextView) hasViews.internalFindViewById(R.id.textTitle));
        moreInfo = ((TextView) hasViews.internalFindViewById(R.id.moreInfo));
        moreInfoIcon = ((ImageView) hasViews.internalFindViewById(R.id.moreInfoIcon));
        View view_moreInfo = hasViews.internalFindViewById(R.id.moreInfo);
        // If the layout has no moreInfo view, no click handler is attached and moreInfoClicked is
        // never reached.
        if (view_moreInfo!= null) {
            view_moreInfo.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    OfferGroupHeader_.this.moreInfoClicked();
                }
            });
        }
    }

}
