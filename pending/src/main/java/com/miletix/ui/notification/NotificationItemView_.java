/*
 * Wraps NotificationItemView with layout inflation and view binding. build creates the view and
 * calls onFinishInflate, which inflates the item layout into the view once and then notifies the
 * listeners registered on this view's own notifier. The view itself is the only listener
 * registered here, so onViewChanged runs next and assigns the inherited child-view fields. Only
 * after that does the superclass onFinishInflate run, so it already sees the bound fields.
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

public final class NotificationItemView_ extends NotificationItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice when onFinishInflate is called both by build and again by the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NotificationItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calling onFinishInflate by hand is what inflates and binds a view made from code, because no
     * layout inflater runs it here.
     */
    public static NotificationItemView build(Context context, AttributeSet attrs) {
        NotificationItemView_ instance = new NotificationItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_notification, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs after binding, so superclass code can rely on the child views being set.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so that the static registration below attaches the
        // listener to it, then restores the previous notifier so other views keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's declared type must match the actual view class, or a
        // ClassCastException appears at the assignment.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup casts to the type the layout must declare for that id, and an id absent from
        // the layout leaves the field null.
        contentLayout = (FrameLayout) hasViews.internalFindViewById(R.id.status_bar_latest_event_content);
        iconGroup = (FrameLayout) hasViews.internalFindViewById(R.id.icon_group);
        groupExtra = (LinearLayout) hasViews.internalFindViewById(R.id.line3);
        icon = (ImageView) hasViews.internalFindViewById(R.id.icon);
        rightIcon = (ImageView) hasViews.internalFindViewById(R.id.right_icon);
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        timeText = (TextView) hasViews.internalFindViewById(R.id.timeText);
        textSub = (TextView) hasViews.internalFindViewById(R.id.textSub);
        textText = (TextView) hasViews.internalFindViewById(R.id.textText);
    }
}
