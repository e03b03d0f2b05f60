/*
 * Builds a UserActivityItemView that inflates the activity row layout into itself and binds the
 * description, profile image and time views used by bind(). Registration with its own notifier
 * happens in the constructor. onFinishInflate inflates once and fires the notifier, and create()
 * calls it for views built in code.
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

public final class InflatingUserActivityItemView
    extends UserActivityItemView
    implements HasViews, OnViewChangedListener
{

    private boolean inflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public InflatingUserActivityItemView(Context context, AttributeSet attrs) {
        // The superclass constructor casts the context to HomeActivity, so this view needs that
        // activity as its context.
        super(context, attrs);
        registerNotifier();
    }

    public static UserActivityItemView create(Context context, AttributeSet attrs) {
        InflatingUserActivityItemView view = new InflatingUserActivityItemView(context, attrs);
        view.onFinishInflate();
        return view;
    }

    private void registerNotifier() {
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
            // The flag ensures the layout is attached only once.
            inflate(getContext(), R.layout.item_user_activity, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // activityDescription, profileImage and activityTime must exist in the inflated layout, or
        // findViewById leaves these fields null.
        descriptionText = (TextView) hasViews.internalFindViewById(R.id.activityDescription);
        profileImage = (ImageView) hasViews.internalFindViewById(R.id.profileImage);
        timeText = (TextView) hasViews.internalFindViewById(R.id.activityTime);
    }

}
