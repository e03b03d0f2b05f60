package com.zenvitec.buzzscreen.sdk.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.ChannelConfig;
import com.zenvitec.buzzscreen.sdk.FeedSession;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedLandingView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item.FeedContentItemView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.FeedBaseTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import localserver.LocalServer;

/**
 * The lock screen's feed (feed.Feed as FeedViewHelper makes it) opening on its first tab: the
 * session from v3/device, the articles of v3/content/articles in the list, the next page asked at
 * its end and ads of v3/ads placed between the articles; then, clicked as its views are, another
 * tab's own list, following an article's channel from its channel page, and an article's landing.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenFeedTest {

    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            // The main looper's clock moves on too, so posted frames (layouts) and delayed tasks run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", condition.call());
    }

    /** The lock screen's feed, opened once the privacy policy is settled (outside the EU: no consent needed). */
    private static Feed openFeed() throws Exception {
        LocalServer.get();
        Application app = RuntimeEnvironment.getApplication();
        BuzzScreen.init("feed-test-app", app, Activity.class, 0);
        final BuzzScreen buzzScreen = BuzzScreen.getInstance();
        buzzScreen.getUserProfile().setUserDeviceId(4242);
        buzzScreen.setUseFeed(true, "feed-test-unit");

        java.util.concurrent.atomic.AtomicReference<Object> consent = new java.util.concurrent.atomic.AtomicReference<>();
        buzzScreen.getPrivacyManager().obtainConsent(Robolectric.buildActivity(Activity.class).get(), "feed-test-unit", consent::set);
        await(() -> consent.get() != null);

        Feed feed = new Feed(app, new FeedSession());
        await(() -> !buzzScreen.getPreferenceStore().getString("session_key", "").isEmpty());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(feed.getFeedView());
        feed.openFeed();
        return feed;
    }

    private static FeedBaseTab tab(Feed feed, int index) {
        ViewGroup tabs = feed.getFeedView().findViewById(R.id.feedTabContainer);
        return (FeedBaseTab) tabs.getChildAt(index);
    }

    /** The article rows the list shows. */
    private static List<FeedContentItemView> articleRows(RecyclerView list) {
        List<FeedContentItemView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof FeedContentItemView) {
                rows.add((FeedContentItemView) list.getChildAt(i));
            }
        }
        return rows;
    }

    private static List<FeedContentItemView> forYouRows(Feed feed) throws Exception {
        final RecyclerView list = tab(feed, FeedView.TAB_FOR_YOU).getRecycler();
        await(() -> !articleRows(list).isEmpty());
        return articleRows(list);
    }

    @Test
    public void feedOpensOnForYouWithArticlesAndAdsFromTheServer() throws Exception {
        Feed feed = openFeed();

        FeedBaseTab forYou = tab(feed, FeedView.TAB_FOR_YOU);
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

    @Test
    public void videosTabShowsItsOwnListFromTheServer() throws Exception {
        Feed feed = openFeed();
        forYouRows(feed);

        feed.getFeedView().findViewById(R.id.tabVideos).performClick();
        FeedBaseTab videos = tab(feed, 1);
        assertEquals(View.VISIBLE, videos.getVisibility());
        assertEquals(View.GONE, tab(feed, FeedView.TAB_FOR_YOU).getVisibility());
        final RecyclerView list = videos.getRecycler();
        await(() -> !articleRows(list).isEmpty());
        assertNotSame(tab(feed, FeedView.TAB_FOR_YOU).getRecycler().getAdapter(), list.getAdapter());
        // Only the server's video articles (landing type youtube): each row carries the video tag.
        for (FeedContentItemView row : articleRows(list)) {
            assertEquals(View.VISIBLE, row.findViewById(R.id.videoTag).getVisibility());
        }
    }

    @Test
    public void followingAChannelFromItsPageKeepsItAndListsItUnderFollowing() throws Exception {
        Feed feed = openFeed();
        FeedContentItemView article = forYouRows(feed).get(0);
        String channelName = ((TextView) article.findViewById(R.id.textChannel)).getText().toString();

        // The article's channel header opens the channel page; its follow bar follows the channel.
        article.findViewById(R.id.channelLayout).performClick();
        View channelPage = feed.getFeedView().findViewById(R.id.bsLayoutFeedChannelPage);
        assertNotNull(channelPage);
        channelPage.findViewById(R.id.followStateBar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ChannelConfig.getFollowingList().size());
        assertEquals(channelPage.getResources().getString(R.string.buzzscreen_channel_status_following),
                ((TextView) channelPage.findViewById(R.id.textFollow)).getText().toString());

        // Back to the tabs: the following tab asks v3/content/channels for the followed id.
        assertTrue(feed.onBackPressed());
        feed.getFeedView().findViewById(R.id.tabFollowing).performClick();
        final RecyclerView following = tab(feed, 2).getRecycler();
        await(() -> following.getAdapter() != null && following.getAdapter().getItemCount() == 1 && following.getChildCount() == 1);
        assertEquals(channelName, ((TextView) following.getChildAt(0).findViewById(R.id.textTitle)).getText().toString());
    }

    @Test
    public void clickingAnArticleOpensItsLanding() throws Exception {
        Feed feed = openFeed();
        FeedContentItemView article = forYouRows(feed).get(0);

        article.findViewById(R.id.bottomLayout).performClick();
        FrameLayout landing = feed.getFeedView().findViewById(R.id.bsLayoutFeedLanding);
        assertTrue(landing instanceof FeedLandingView);
        // Its pager holds the article and its channel's other web articles; the page swiped to loads.
        final ViewPager pager = landing.findViewById(R.id.pager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1 && pager.getChildCount() > 1);
        pager.setCurrentItem(1);
        await(() -> loadedUrls(pager).size() > 0);
        assertTrue(loadedUrls(pager).get(0).startsWith("https://news.sdk-vendor.example/article/"));

        assertTrue(feed.onBackPressed());
        assertNull(feed.getFeedView().findViewById(R.id.bsLayoutFeedLanding));
    }

    private static List<String> loadedUrls(ViewGroup group) {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof WebView && shadowOf((WebView) child).getLastLoadedUrl() != null) {
                urls.add(shadowOf((WebView) child).getLastLoadedUrl());
            } else if (child instanceof ViewGroup) {
                urls.addAll(loadedUrls((ViewGroup) child));
            }
        }
        return urls;
    }
}
