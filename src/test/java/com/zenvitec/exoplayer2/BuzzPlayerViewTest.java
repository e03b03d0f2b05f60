package com.zenvitec.exoplayer2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.zenvitec.buzzscreen.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The lock screen's player view plays a video file and switches to its end layout when it ends. */
@RunWith(RobolectricTestRunner.class)
public class BuzzPlayerViewTest {

    @Test
    public void playerViewPlaysAVideoAndShowsTheEndLayoutWhenItEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoAdViewWrapper wrapper = new VideoAdViewWrapper(activity, R.layout.layout_exo_simple_player_lockscreen_vertical_overlay);
        activity.setContentView(wrapper.getPlayerView());
        Uri video = Uri.parse("https://video.example/ad.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, video), new ShadowMediaPlayer.MediaInfo(3000, 0));

        SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(activity, new DefaultTrackSelector(activity),
                new DefaultLoadControl.Builder().createDefaultLoadControl());
        wrapper.setPlayer(player);
        player.prepare(new ProgressiveMediaSource.Factory(VideoCacheUtils.makeCacheDataSourceFactory(activity)).createMediaSource(video));
        player.setPlayWhenReady(true);
        shadowOf(Looper.getMainLooper()).idle();
        wrapper.updateView();
        View playEnd = activity.findViewById(R.id.bsExoControllerPlayEndLayout);
        View playControls = activity.findViewById(R.id.bsExoControllerPlayControlLayout);
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        assertEquals(View.GONE, playEnd.getVisibility());

        activity.findViewById(R.id.bsExoPlayerSoundButton).performClick();
        assertEquals(0f, player.getVolume(), 0f);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        wrapper.updateView();
        assertEquals(Player.STATE_ENDED, player.getPlaybackState());
        assertEquals(View.VISIBLE, playEnd.getVisibility());
        assertEquals(View.GONE, playControls.getVisibility());

        // A replay shows the sound button again.
        player.seekTo(0);
        shadowOf(Looper.getMainLooper()).idle();
        wrapper.updateView();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bsExoPlayerSoundButton).getVisibility());
    }
}
