/*
 * Inflates item_tutorial into the view and binds its three child views into the parent's fields.
 * Construction registers this view with its own notifier. The first inflation, whether by the
 * layout inflater or by build, then triggers onViewChanged, which looks up each child by id.
 */
package com.miletix.ui.tutorial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorialItemView_
    extends TutorialItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public TutorialItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate directly, because a view built in code never gets that call from an
     * inflater.
     */
    public static TutorialItemView build(Context context, AttributeSet attrs) {
        TutorialItemView_ instance = new TutorialItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice when both build and the inflater
        // call this.
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.item_tutorial, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in this instance's notifier makes the static register call attach this view to
        // it; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imageTutorial = ((ImageView) hasViews.internalFindViewById(R.id.imageTutorial));
        textTitle = ((TextView) hasViews.internalFindViewById(R.id.textTitle));
        textDescription = ((TextView) hasViews.internalFindViewById(R.id.textDescription));
    }

}
