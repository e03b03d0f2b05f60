/*
 * Wraps a YouTube player view for VideoPlayerActivity. The constructor fires a request to the
 * report URL, logging only failures, and then starts initializing the view with the API key,
 * passing itself as the listener. The player becomes usable only in onInitializationSuccess, which
 * stores it, sets the minimal style and loads the stored video ID. The video therefore starts
 * there rather than in load().
 */
package com.zenvitec.buzzscreen.sdk.feed.model;

import android.content.Context;
import android.view.View;

import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.VideoPlayerActivity;
import com.zenvitec.buzzscreen.sdk.network.RequestByUrlUseCase;
import com.zenvitec.lib.BuzzLog;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class YoutubeVideoPlayer implements YouTubePlayer.OnInitializedListener, VideoPlayerActivity.VideoPlayer {

    static final String TAG = "YoutubeVideoPlayer";

    YouTubePlayerView playerView;
    String videoId;
    /**
     * Stays null until initialization succeeds, and stays null for good after a failure.
     */
    YouTubePlayer youTubePlayer;

    public YoutubeVideoPlayer(Context context, RequestByUrlUseCase requestByUrlUseCase, String reportUrl, String videoId, String apiKey) {
        playerView = new YouTubePlayerView(context);
        this.videoId = videoId;
        // The report request runs independently of the player; its failure is logged and does not
        // stop playback setup.
        requestByUrlUseCase
                .execute(reportUrl)
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        // nothing to do on success
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        BuzzLog.e(TAG, e);
                    }
                });
        playerView.initialize(apiKey, this);
    }

    @Override
    public View getPlayerView() {
        return playerView;
    }

    @Override
    public void load() {
        // no implementation
    }

    @Override
    public void destroy() {
        // Before initialization succeeds there is no player to release, so destroy does nothing.
        if (youTubePlayer != null) {
            youTubePlayer.release();
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult result) {
        BuzzLog.e(TAG, result.name());
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {
        BuzzLog.d(TAG, "onInitializationSuccess()");
        youTubePlayer = player;
        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        youTubePlayer.loadVideo(videoId);
    }
}
