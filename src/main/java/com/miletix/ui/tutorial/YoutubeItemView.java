/*
 * Vertical, centered, white tutorial item holding a title and an embedded YouTube player.
 * initPlayer runs after the child views are bound and starts player initialization. The success
 * callback cues a fixed video when the player state was not restored.
 */
package com.miletix.ui.tutorial;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.miletix.R;
import com.miletix.logging.Logger;
import com.miletix.util.SupportReporter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * This is the class to watch the Youtube video.
 */
@EViewGroup(R.layout.item_tutorial_youtube)
public class YoutubeItemView extends LinearLayout implements YouTubePlayer.OnInitializedListener {

    static final String TAG = "YoutubeItemView";
    /**
     * Passed as the key to YouTubePlayerView.initialize.
     */
    static final String API_KEY = "YOUR_YOUTUBE_API_KEY";

    @ViewById
    TextView textTitle;

    @ViewById
    YouTubePlayerView youtubeView;

    public TextView getTextTitle() {
        return textTitle;
    }

    public YouTubePlayerView getYoutubeView() {
        return youtubeView;
    }

    public YoutubeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * youtubeView must already be bound. An IllegalStateException from initialize is reported, and
     * the view is left without a player.
     */
    @AfterViews
    void initPlayer() {

        try {
            youtubeView.initialize(API_KEY, this);
        } catch (IllegalStateException e) {
            SupportReporter.getInstance().recordException(e);
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        if (youTubePlayer == null) return;
        // A restored player keeps its previous video, so it is only cued when not restored;
        // cueVideo loads the video without starting playback.
        if (!wasRestored) {
            youTubePlayer.cueVideo("-ZVq_4kxjYE");
        }
    }

    /**
     * Only the result's enum name is logged at debug level, and the player stays uninitialized.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        Logger.debug(TAG, youTubeInitializationResult.name());
    }
}
