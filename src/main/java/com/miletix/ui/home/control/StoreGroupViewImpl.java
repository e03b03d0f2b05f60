/*
 * Builds a StoreGroupView from the view_group_header layout and assigns its title field. build
 * creates the view and calls onFinishInflate directly. The first call inflates the header layout
 * into this view and fires the notifier registered in init, which runs onViewChanged. The inflated
 * flag makes a repeat onFinishInflate skip inflating and only run the superclass step.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoreGroupViewImpl extends StoreGroupView implements HasViews, OnViewChangedListener {

    private boolean inflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public StoreGroupViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public static StoreGroupView build(Context context, AttributeSet attrs) {
        StoreGroupViewImpl instance = new StoreGroupViewImpl(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    private void init() {
        // Registration happens while this instance's notifier is current, so this view listens
        // only on its own notifier. The earlier notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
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
            // Adds the header's children under this vertical LinearLayout, after the background
            // and orientation set by the parent constructor.
            inflate(getContext(), R.layout.view_group_header, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The layout id is textTitle while the field is named title. getTextTitle returns this
        // same view.
        title = (TextView) hasViews.internalFindViewById(R.id.textTitle);
    }

}
