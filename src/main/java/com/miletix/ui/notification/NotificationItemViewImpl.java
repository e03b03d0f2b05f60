/*
 * Builds the concrete notification row view, inflating its layout once and wiring its child views
 * into the fields of NotificationItemView. Construction registers this view as a listener on its
 * own private notifier. onFinishInflate inflates the layout and fires that notifier, which calls
 * onViewChanged to look up each child by id. create runs onFinishInflate straight away, so views
 * built in code have their children before any bind.
 */
package com.miletix.ui.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationItemViewImpl
        extends NotificationItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against a second inflation, since onFinishInflate is called by create and can also be
     * called when the view comes from XML.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    public NotificationItemViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static NotificationItemView create(Context context, AttributeSet attrs) {
        NotificationItemViewImpl newOne = new NotificationItemViewImpl(context, attrs);
        newOne.onFinishInflate();
        return newOne;
    }

    private void init_() {
        // The private notifier is swapped in just long enough to register this listener on it,
        // then the previous one is restored so other views are not affected.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View>T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates into this view itself, so the lookups in onViewChanged search the new
            // children.
            inflate(getContext(), R.layout.item_notification, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        contentFrame = (FrameLayout) hasViews.internalFindViewById(R.id.status_bar_latest_event_content);
        iconFrame = (FrameLayout) hasViews.internalFindViewById(R.id.icon_group);
        groupExtra = (LinearLayout) hasViews.internalFindViewById(R.id.line3);
        icon = (ImageView) hasViews.internalFindViewById(R.id.icon);
        smallIcon = (ImageView) hasViews.internalFindViewById(R.id.right_icon);
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        timeText = (TextView) hasViews.internalFindViewById(R.id.timeText);
        textSub = (TextView) hasViews.internalFindViewById(R.id.textSub);
        textText = (TextView) hasViews.internalFindViewById(R.id.textText);
    }

}
