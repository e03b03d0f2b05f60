/*
 * Builds a MessageView from the item_message layout and connects its five child views. build
 * constructs the view and calls onFinishInflate itself. The first call inflates the layout into
 * this FrameLayout and fires the notifier registered in init, which calls onViewChanged to assign
 * the fields that bind uses. A later onFinishInflate skips inflating because inflated is already
 * true, and only runs the superclass step.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageViewImpl extends MessageView implements HasViews, OnViewChangedListener {

    /**
     * Ensures item_message is inflated once even though both build and the framework may call
     * onFinishInflate.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public MessageViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public static MessageView build(Context context, AttributeSet attrs) {
        MessageViewImpl instance = new MessageViewImpl(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    private void init() {
        // Temporarily makes this instance's notifier the current one so the registration below
        // lands on it, then puts the earlier notifier back.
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
            // Uses this view as the root, so the layout's children become children of this
            // FrameLayout.
            inflate(getContext(), R.layout.item_message, this);
            // Must come after the inflate, because onViewChanged finds children by id and they do
            // not exist before it.
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id must be present in item_message. Otherwise the matching field stays null and
        // bind fails when it uses it.
        imageIcon = (ImageView) hasViews.internalFindViewById(R.id.imageIcon);
        textTitle = (TextView) hasViews.internalFindViewById(R.id.textTitle);
        textContent = (TextView) hasViews.internalFindViewById(R.id.textContent);
        textStatus = (TextView) hasViews.internalFindViewById(R.id.textStatus);
        textDate = (TextView) hasViews.internalFindViewById(R.id.textDate);
    }

}
