package com.zenvitec.buzzad.benefit.presentation.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miletix.AppTests;
import com.zenvitec.buzzad.benefit.BuzzAdBenefit;
import com.zenvitec.buzzad.benefit.pop.PopContentActivity;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedAuthData;
import com.zenvitec.buzzad.benefit.presentation.feed.R;
import com.zenvitec.buzzad.benefit.presentation.media.MediaView;
import com.zenvitec.buzzvideo.BuzzVideoView;
import com.zenvitec.buzzvideo.landing.VideoLandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.BenefitApi;

/**
 * The server's video ad, in the app's pop feed, plays through BuzzVideoView; its reward is
 * posted back once, when the video reaches its reward point (5 s of 10 s); finished, it replays from
 * its panel, and it lands on its own screen (VideoLandingActivity) and back. The benefit SDK is set up
 * once per process (an earlier test's would stay), so this class runs in a sandbox of its own (the
 * instrumentedPackages entry names no class; it only keys the sandbox).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.zenvitec.buzzad.benefit.presentation.video.sandbox"})
public class BuzzVideoTest {
    private static final String APP_ID = "YOUR_ZENVITEC_APP_ID";
    private static final String POP_UNIT_ID = "YOUR_POP_UNIT_ID";
    private static final long VIDEO_AD_ID = 1005;

    @Test
    public void popFeedVideoAdPlaysAndIsRewardedOnceAtItsRewardPoint() throws Exception {
        AppTests.signedIn();
        waitFor(() -> BuzzAdBenefit.getUserProfile().getSessionKey() != null);
        String userId = BuzzAdBenefit.getUserProfile().getUserId();
        BuzzAdBenefit.getInstance().getPrivacyPolicyManager().grantConsent();  // the user agreed (consent dialog)
        // The player (MediaPlayer under Robolectric) plays the VAST document's media file: 10 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(BenefitApi.videoUrl(String.valueOf(VIDEO_AD_ID))),
                new ShadowMediaPlayer.MediaInfo(10_000, 0));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopContentActivity.class)
                .putExtra(PopContentActivity.EXTRA_UNIT_ID, POP_UNIT_ID)
                .putExtra(PopContentActivity.EXTRA_DATA, new FeedAuthData(APP_ID, null, BuzzAdBenefit.getUserProfile()))
                .putExtra(PopContentActivity.EXTRA_CHECK_PERMISSION, false);
        PopContentActivity activity = Robolectric.buildActivity(PopContentActivity.class, intent).setup().get();
        waitFor(() -> list(activity) != null && list(activity).getAdapter() != null && list(activity).getAdapter().getItemCount() > 1);
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getAdapter().getItemCount() && find(list, BuzzVideoView.class) == null; i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BuzzVideoView video = find(list, BuzzVideoView.class);
        List<String> heard = new ArrayList<>();
        // The adapter's listener heard the autoplay start; this one takes the video's later events.
        ((MediaView) video.getParent()).setVideoEventListener(new VideoEventListener() {
            public void onVideoStarted() { heard.add("started"); }
            public void onVideoEnded() { heard.add("ended"); }
            public void onResume() { }
            public void onPause() { }
            public void onReplay() { }
            public void onLanding() { }
            public void onError(VideoErrorStatus status, String message) { heard.add("error " + status); }
        });

        waitFor(video::isVideoPlaying);
        int balance = BenefitApi.instance().balanceOf(APP_ID, userId);
        assertEquals(0, BenefitApi.instance().eventCount(VIDEO_AD_ID, "video_postback"));
        waitFor(() -> BenefitApi.instance().eventCount(VIDEO_AD_ID, "video_postback") == 1);
        long position = video.getStore().getState().getBuzzVideoState().getVideoState().getCurrentPosition();
        assertTrue("posted back at " + position + " ms", position >= 5_000 && !video.isVideoFinished());
        waitFor(video::isVideoFinished);
        assertTrue(heard.toString(), heard.contains("ended"));
        assertEquals(1, BenefitApi.instance().eventCount(VIDEO_AD_ID, "video_postback"));
        assertEquals(balance + 5, BenefitApi.instance().balanceOf(APP_ID, userId));

        // Finished, the video shows its panel, whose replay plays it again.
        View finishedPanel = video.findViewById(com.zenvitec.buzzvideo.R.id.bzvFinishedPanel);
        assertEquals(View.VISIBLE, finishedPanel.getVisibility());
        video.findViewById(com.zenvitec.buzzvideo.R.id.bzvFinishedReplayButton).performClick();
        waitFor(video::isVideoPlaying);
        assertEquals(View.GONE, finishedPanel.getVisibility());

        // The fullscreen button lands the video on its own screen, which plays it from the view's
        // store; back closes that screen, and the feed's video, its reward taken, does not auto play.
        video.landingToFullscreenVideo();
        Intent landingIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoLandingActivity.class.getName(), landingIntent.getComponent().getClassName());
        ActivityController<VideoLandingActivity> landing = Robolectric.buildActivity(VideoLandingActivity.class, landingIntent).setup();
        waitFor(video::isVideoPlaying);
        View back = landing.get().findViewById(com.zenvitec.buzzvideo.R.id.bzvBackButton);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(landing.get().isFinishing());
        landing.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.isVideoPaused());
    }

    private static RecyclerView list(PopContentActivity activity) {
        return activity.findViewById(R.id.feedListView);
    }

    /** Runs the UI thread's queue, its clock going on five times faster than real time, until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
