/*
 * Builds the GroupHeaderView for use: it inflates view_group_header into itself, then fills in the
 * child-view fields through an OnViewChangedNotifier callback. The constructor registers this view
 * as the listener on its own notifier. The first onFinishInflate inflates the layout and fires
 * that notifier, and onViewChanged looks up the three views and attaches the more-info click
 * handler. build is the entry point for creating the view in code, since it calls onFinishInflate
 * itself.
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

public final class GroupHeaderView_ extends GroupHeaderView
        implements HasViews, OnViewChangedListener {

    /**
     * Ensures the layout is inflated only once, since onFinishInflate may run both from build and
     * from the framework after XML inflation.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GroupHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Returns the base type with its views already bound, so callers can call bind right away.
     */
    public static GroupHeaderView build(Context context, AttributeSet attrs) {
        GroupHeaderView_ instance = new GroupHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swaps in this view's notifier only while registering, then restores the previous one, so
        // this listener goes on its own notifier without changing the one in place for other
        // views.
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
            inflate(getContext(), R.layout.view_group_header, this);
            // Runs onViewChanged, so the fields are set before super.onFinishInflate returns and
            // before any bind call.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textTitle = ((TextView) hasViews.internalFindViewById(R.id.textTitle));
        moreInfo = ((TextView) hasViews.internalFindViewById(R.id.moreInfo));
        moreInfoIcon = ((ImageView) hasViews.internalFindViewById(R.id.moreInfoIcon));
        {
            TextView view = moreInfo;
            // If the layout has no moreInfo view, no listener is attached and the link stays
            // inert.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GroupHeaderView_.this.openScratchRewards();
                    }
                });
            }
        }
    }
}
