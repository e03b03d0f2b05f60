/*
 * Builds a two-page vertical pager for the lock screen. Page 0 is a publisher frame that holds the
 * host content and the current campaign view, and page 1 is the feed's view. Selecting page 1
 * opens the feed, resumes the shared FeedSession, locks swiping and tells the interactor the
 * campaign is unselected. The feed's close event scrolls back to page 0, pauses the session and
 * reports it. Activity pause and resume touch the session only while the feed page is showing, and
 * the feed page exists only while the tutorial is hidden.
 */
package com.zenvitec.buzzscreen.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenvitec.buzzscreen.sdk.feed.Feed;
import com.zenvitec.buzzscreen.sdk.tracker.FeedEventTracker;

import java.util.List;

class FeedViewHelper implements LockerViewHelper {
    private ViewInteractor viewInteractor;
    private ViewGroup pagerWrapperView;
    private VerticalViewPagerWrapper viewPager;
    private ViewGroup publisherRootView;
    private Feed feed;
    /**
     * One session object, handed to the Feed when it is built. It is resumed when the feed opens
     * and paused, then reported, when the feed closes or the activity pauses.
     */
    private final FeedSession feedSession;
    private FeedPagerAdapter pagerAdapter;
    private Context context;
    /**
     * True only while page 1 is selected. It decides whether onResume and onPause touch the
     * session.
     */
    private boolean feedShown;
    private VerticalSwipeListener verticalSwipeListener;
    private OnFeedStatusListener feedStatusListener;

    FeedViewHelper(Context context, ViewInteractor viewInteractor) {
        this.context = context;
        this.viewInteractor = viewInteractor;
        feedSession = new FeedSession();
        // Runs after feedSession is assigned, because initViews builds the Feed with it.
        initViews();
    }

    private void initViews() {
        viewPager = new VerticalViewPagerWrapper(context);
        viewPager.setId(R.id.bsLockerFeedPager);
        viewPager.enableSlowScroller();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only position 1 counts as the feed. While the tutorial is visible the adapter
                // has a single page, so this stays false.
                feedShown = position == 1;

                // Swiping is locked while the feed is open. Going back relies on the feed's close
                // event or on resetViews, both of which set page 0.
                viewPager.setSwipeEnabled(!feedShown);

                if (feedShown) {
                    feed.openFeed();
                    feedSession.resume();

                    viewInteractor.campaignUnselected();
                }

                // Listeners hear every selection, including false when the pager returns to page
                // 0.
                if (feedStatusListener != null) {
                    feedStatusListener.onFeedStatusChanged(feedShown);
                }

                if (verticalSwipeListener != null) {
                    verticalSwipeListener.onPageSelected(position);
                }
            }
        });
        pagerAdapter = new FeedPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        pagerWrapperView = new FrameLayout(context);
        pagerWrapperView.setId(R.id.bsLockerFeedPagerWrapper);
        pagerWrapperView.addView(viewPager);

        publisherRootView = new FrameLayout(context);
        publisherRootView.setId(R.id.bsLockerFeedPublisherRoot);

        feed = new Feed(context, feedSession);
        feed.setFeedEventListener(new Feed.FeedEventListener() {
            @Override
            public void onClose() {
                // Selecting page 0 also runs onPageSelected(0), which clears feedShown and unlocks
                // swiping.
                viewPager.setCurrentItem(0, true);
                feedSession.pause();

                FeedEventTracker.trackEvent("dcp", "feed_session", feedSession.toMap());
            }
        });
    }

    @Override
    public View getRootView() {
        return pagerWrapperView;
    }

    @Override
    public View getVerticalSwipeTargetView() {
        return viewPager;
    }

    @Override
    public View getPublisherRootView() {
        return publisherRootView;
    }

    @Override
    public void setContentView(View contentView) {
        // Drops everything in the frame, including a campaign view added by onCampaignChanged,
        // until the next campaign change adds one back.
        publisherRootView.removeAllViews();
        publisherRootView.addView(contentView);
    }

    @Override
    public void setContentView(View contentView, ViewGroup.LayoutParams params) {
        publisherRootView.removeAllViews();
        publisherRootView.addView(contentView, params);
    }

    @Override
    @SuppressLint("AndroidLogIssue")
    public void setPageTransformer(ViewPager.PageTransformer transformer) {
        // Only logs an error. This helper has no rolling pages, so nothing is applied.
        Log.e("CoreLockerActivity", "[setPageTransformer] is valid only if using the Rolling feature");
    }

    @Override
    @SuppressLint("AndroidLogIssue")
    public void setPageIndicators(View startIndicator, View endIndicator) {
        Log.e("CoreLockerActivity", "[setPageIndicators] is valid only if using the Rolling feature");
    }

    @Override
    @SuppressLint("AndroidLogIssue")
    public void addOnScrollListener(CoreLockerActivity.OnScrollListener listener) {
        Log.e("CoreLockerActivity", "[addOnScrollListener] is valid only if using the Rolling feature");
    }

    @Override
    public void onCampaignChanged(List<Campaign> campaignList, Campaign currentCampaign, int currentPage) {
        // Finds the previous campaign view by the shared id and removes it. The new view then gets
        // that id so the next call can find it, and index 0 puts it beneath the publisher content.
        publisherRootView.removeView(publisherRootView.findViewById(R.id.bsCampaignView));

        View campaignView = viewInteractor.getCurrentCampaignView();
        campaignView.setId(R.id.bsCampaignView);
        publisherRootView.addView(campaignView, 0);
    }

    @Override
    public void setVerticalSwipeListener(VerticalSwipeListener listener) {
        verticalSwipeListener = listener;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        // Resumes only if the feed page was showing when the activity paused.
        if (feedShown) {
            feedSession.resume();
        }
    }

    @Override
    public void onPause() {
        if (feedShown) {
            feedSession.pause();

            // Sends the same event as the feed's close handler, so a session is reported each time
            // the open feed is closed or backgrounded.
            FeedEventTracker.trackEvent("dcp", "feed_session", feedSession.toMap());
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onTutorialVisibilityChanged(boolean visible) {
        // A visible tutorial hides the feed: the count drops from 2 to 1, and notifyDataSetChanged
        // makes the pager read the new count.
        pagerAdapter.setTutorialEnabled(!visible);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        feed.onBackPressed();
    }

    @Override
    public void resetViews() {
        // Returning to page 0 goes through onPageSelected, which unlocks swiping before the feed
        // view is reset.
        viewPager.setCurrentItem(0, true);
        feed.resetView();
    }

    public void setFeedStatusListener(OnFeedStatusListener listener) {
        this.feedStatusListener = listener;
    }

    /**
     * Maps pager positions to the two views held by the enclosing helper rather than creating
     * views per item.
     */
    private class FeedPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        private boolean tutorialEnabled = true;

        public void setTutorialEnabled(boolean tutorialEnabled) {
            this.tutorialEnabled = tutorialEnabled;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            // Position 1 is the feed view, and every other position is the publisher frame.
            switch (position) {
                case 1:
                    view = feed.getFeedView();
                    break;

                default:
                    view = publisherRootView;
                    break;
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public int getCount() {
            // Two pages with the feed, one without. For example, onTutorialVisibilityChanged(true)
            // gives 1.
            return tutorialEnabled ? 2 : 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as its key, so an identity check is enough.
            return view == object;
        }
    }

    public interface ViewInteractor {
        View getCurrentCampaignView();

        void campaignUnselected();
    }

    public interface OnFeedStatusListener {
        void onFeedStatusChanged(boolean isOpen);
    }
}
