package com.zenvitec.buzzscreen.sdk.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.FeedSession;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.FeedBaseTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import localserver.LocalServer;

/**
 * The lock screen's feed (feed.Feed as FeedViewHelper makes it) opening on its first tab: the
 * session from v3/device, the articles of v3/content/articles in the list, the next page asked at
 * its end and ads of v3/ads placed between the articles.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenFeedTest {

    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.call());
    }

    @Test
    public void feedOpensOnForYouWithArticlesAndAdsFromTheServer() throws Exception {
        LocalServer.get();
        Application app = RuntimeEnvironment.getApplication();
        BuzzScreen.init("feed-test-app", app, Activity.class, 0);
        final BuzzScreen buzzScreen = BuzzScreen.getInstance();
        buzzScreen.getUserProfile().setUserDeviceId(4242);
        buzzScreen.setUseFeed(true, "feed-test-unit");

        // The feed opens on the lock screen, once the privacy policy is settled (outside the EU: no consent needed).
        java.util.concurrent.atomic.AtomicReference<Object> consent = new java.util.concurrent.atomic.AtomicReference<>();
        buzzScreen.getPrivacyManager().obtainConsent(Robolectric.buildActivity(Activity.class).get(), "feed-test-unit", consent::set);
        await(() -> consent.get() != null);

        Feed feed = new Feed(app, new FeedSession());
        await(() -> !buzzScreen.getPreferenceStore().getString("session_key", "").isEmpty());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(feed.getFeedView());
        feed.openFeed();

        ViewGroup tabs = feed.getFeedView().findViewById(R.id.feedTabContainer);
        FeedBaseTab forYou = (FeedBaseTab) tabs.getChildAt(FeedView.TAB_FOR_YOU);
        assertEquals(View.VISIBLE, forYou.getVisibility());
        final RecyclerView list = forYou.getRecycler();
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);

        // Reaching the end of the first page asks for the next one; ads come in between.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> list.getAdapter().getItemCount() > 20);
        int ads = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) >= 0) {
                ads++;
            }
        }
        assertTrue(ads > 0);
    }
}
