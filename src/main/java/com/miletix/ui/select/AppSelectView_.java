/*
 * Gives AppSelectView its view_app_select layout and binds the gridView and progress fields
 * through AndroidAnnotations. The constructor registers this view on a notifier of its own.
 * onFinishInflate, reached from XML inflation or from build, inflates the layout into this frame
 * once and then notifies, which runs onViewChanged to look up both children.
 */
package com.miletix.ui.select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppSelectView_
            extends AppSelectView
            implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    private boolean viewInflated = false;

    public AppSelectView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static AppSelectView build(Context context, AttributeSet attrs) {
        AppSelectView_ view = new AppSelectView_(context, attrs);
        // Calling onFinishInflate directly gives a view built in code the same inflation and
        // binding as one inflated from XML.
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        // This guard prevents a second inflation, which would add the layout's children twice.
        if (!viewInflated) {
            viewInflated = true;
            inflate(getContext(), R.layout.view_app_select, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        gridView = hasViews.internalFindViewById(R.id.gridView);
        progress = hasViews.internalFindViewById(R.id.progress);
    }

}
