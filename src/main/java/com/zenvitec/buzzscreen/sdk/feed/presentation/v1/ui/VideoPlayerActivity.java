package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zenvitec.buzzscreen.sdk.LandingType;
import com.zenvitec.buzzscreen.sdk.feed.model.YoutubeVideoPlayer;
import com.zenvitec.buzzscreen.sdk.feed.utils.FeedUtils;
import com.zenvitec.buzzscreen.sdk.network.RequestByUrlUseCase;
import com.zenvitec.locker.BuzzLocker;

import javax.inject.Inject;

/**
 * Plays a feed video: the intent's data is the click url (reported when the player starts),
 * EXTRA_VIDEO_ID the video and EXTRA_LANDING_TYPE how it is played. Anything but a YouTube video
 * opens its click url in the browser.
 */
public class VideoPlayerActivity extends Activity {
    static final String EXTRA_VIDEO_ID = "EXTRA_VIDEO_ID";
    static final String EXTRA_LANDING_TYPE = "EXTRA_LANDING_TYPE";

    public interface VideoPlayer {
        View getPlayerView();

        void load();

        void destroy();
    }

    @Inject
    RequestByUrlUseCase requestByUrlUseCase;

    private VideoPlayer videoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);
        String videoId = getIntent().getStringExtra(EXTRA_VIDEO_ID);
        Object landingType = getIntent().getSerializableExtra(EXTRA_LANDING_TYPE);
        String clickUrl = getIntent().getDataString();
        if (landingType == LandingType.YOUTUBE_PLAYER && videoId != null) {
            videoPlayer = new YoutubeVideoPlayer(this, requestByUrlUseCase, clickUrl, videoId, "");
            setContentView(videoPlayer.getPlayerView());
            videoPlayer.load();
        } else {
            if (clickUrl != null) {
                FeedUtils.openDefaultBrowser(this, clickUrl);
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (videoPlayer != null) {
            videoPlayer.destroy();
        }
        super.onDestroy();
    }
}
