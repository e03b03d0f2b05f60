/*
 * Subclass of GroupHeaderView that inflates view_theme_group_header into itself and binds the
 * title field. The constructor registers the view with its own notifier, and onFinishInflate
 * inflates the layout once and fires that notifier, whose onViewChanged looks up the title.
 * create() builds and finishes the view in code for callers that do not inflate it from XML.
 */
package com.miletix.ui.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GroupHeaderView_ extends GroupHeaderView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GroupHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static GroupHeaderView create(Context context, AttributeSet attrs) {
        GroupHeaderView_ instance = new GroupHeaderView_(context, attrs);
        // A view built in code never gets onFinishInflate from an inflater, so it is called here
        // to load the layout and bind title before the view is returned.
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // This view's notifier is current only while registering, so the listener lands on it and
        // the previous notifier comes back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating twice when both create() and an XML inflater call this; only
        // the first call adds the child layout.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_theme_group_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews) {
        title = (TextView) hasViews.internalFindViewById(R.id.textTitle);
    }

}
