/*
 * Subclass of MessageItemView that inflates item_message into itself and binds iconView,
 * titleView, contentView, statusView and dateView to imageIcon, textTitle, textContent, textStatus
 * and textDate. The constructor registers for change notices before any inflation. onFinishInflate
 * inflates once and notifies, and that notice is what fills the fields. build chains the two
 * steps, so a view created in code is usable right away.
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

public final class MessageItemView_ extends MessageItemView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MessageItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Creates the view with the given attributes, which may be null, and inflates it at once.
     */
    public static MessageItemView build(Context context, AttributeSet attrs) {
        MessageItemView_ instance = new MessageItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guard so that a second onFinishInflate call does not add the layout's children again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_message, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static registration lands on the current notifier, hence the swap to this view's own
        // notifier and the restore afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iconView = (ImageView) hasViews.internalFindViewById(R.id.imageIcon);
        titleView = (TextView) hasViews.internalFindViewById(R.id.textTitle);
        contentView = (TextView) hasViews.internalFindViewById(R.id.textContent);
        statusView = (TextView) hasViews.internalFindViewById(R.id.textStatus);
        dateView = (TextView) hasViews.internalFindViewById(R.id.textDate);
    }
}
