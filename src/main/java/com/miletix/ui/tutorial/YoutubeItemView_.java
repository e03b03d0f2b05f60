/*
 * Inflates item_tutorial_youtube into the view, binds the title and player views, and then starts
 * the player. Construction registers this view with its own notifier. The first onFinishInflate,
 * from the inflater or from build, inflates the layout and triggers onViewChanged.
 */
package com.miletix.ui.tutorial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class YoutubeItemView_
    extends YoutubeItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public YoutubeItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate directly, since a view made in code is never finished by an inflater.
     */
    public static YoutubeItemView build(Context context, AttributeSet attrs) {
        YoutubeItemView_ instance = new YoutubeItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The guard makes the layout inflate, and the player initialize, at most once per
        // instance.
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.item_tutorial_youtube, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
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
        textTitle = ((TextView) hasViews.internalFindViewById(R.id.textTitle));
        youtubeView = ((YouTubePlayerView) hasViews.internalFindViewById(R.id.youtubeView));
        // Runs after both fields are set, so initPlayer sees a bound youtubeView.
        initPlayer();
    }

}
