/*
 * Builds and drives a vertical paging locker view: a FrameLayout root holds a
 * VerticalViewPagerWrapper whose adapter, page-availability answers and selection handling come
 * from a ViewInteractor. Touch and page-scroll callbacks from the pager toggle the previous and
 * next indicator views and fan out to every registered OnScrollListener. pageScrollState carries
 * the last scroll state from the page listener to the touch-up handler. A RollingSessionManager is
 * created with the helper, resumed and paused with the lifecycle, updated on each campaign change,
 * and its session is sent as a tracking event on destroy. The pager exists only after
 * onPostCreate, so earlier calls just store state or skip pager work.
 */
package com.zenvitec.buzzscreen.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenvitec.buzzcore.utils.ListUtils;
import com.zenvitec.buzzscreen.sdk.model.session.RollingSessionManager;
import com.zenvitec.buzzscreen.sdk.tracker.LockerEventTracker;
import com.zenvitec.lib.BuzzLog;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class RollingViewHelper implements LockerViewHelper {
    private Context context;
    private ViewGroup rootView;
    private VerticalViewPagerWrapper pager;
    private View previousIndicator;
    private View nextIndicator;
    /**
     * A set, so adding the same listener twice registers it once; notification order is not
     * defined.
     */
    private Set<CoreLockerActivity.OnScrollListener> scrollListeners = new HashSet<>();

    private VerticalSwipeListener verticalSwipeListener;

    /**
     * Last state seen by onPageScrollStateChanged; handleTouchUp uses it to tell whether the pager
     * is still dragging or settling.
     */
    private int pageScrollState = ViewPager.SCROLL_STATE_IDLE;

    private ViewInteractor viewInteractor;
    /**
     * Kept so a transformer set before onPostCreate is applied when the pager is built.
     */
    private ViewPager.PageTransformer pageTransformer;

    private final RollingSessionManager sessionManager;

    public RollingViewHelper(Context context, RollingSessionManager sessionManager, ViewInteractor viewInteractor) {
        this.context = context;
        this.sessionManager = sessionManager;
        this.viewInteractor = viewInteractor;

        rootView = new FrameLayout(context);
        rootView.setId(R.id.bsLockerRollingRoot);
        // The session is started here, before onPostCreate or onResume.
        sessionManager.create();
    }

    private int countAdCampaigns(List<Campaign> campaigns) {
       return ListUtils.countIf(campaigns, new ListUtils.Predicate<Campaign>() {
           @Override
           public boolean test(Campaign campaign) {
               return campaign.isAd();
           }
       });
    }

    private int countNonAdCampaigns(List<Campaign> campaigns) {
        return ListUtils.countIf(campaigns, new ListUtils.Predicate<Campaign>() {
            @Override
            public boolean test(Campaign campaign) {
                return !campaign.isAd();
            }
        });
    }

    private void onPageSettled() {
        setPreviousIndicatorVisible(false);
        setNextIndicatorVisible(false);
        for (CoreLockerActivity.OnScrollListener listener : scrollListeners) {
            listener.onSettled();
        }
    }

    private void setUpPager() {
        pager = new VerticalViewPagerWrapper(context);
        pager.setId(R.id.bsPager);
        pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                viewInteractor.currentCampaignChanged(position);
                if (verticalSwipeListener != null) {
                    verticalSwipeListener.onPageSelected(position);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (CoreLockerActivity.OnScrollListener listener : scrollListeners) {
                    listener.onPageScrollStateChanged(state);
                }
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Reaching idle hides both indicators, after the listeners have already seen
                    // the new state.
                    onPageSettled();
                }
                // Stored last, so nothing above reads the new value through pageScrollState.
                pageScrollState = state;
            }
        });
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();

                switch (action) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        handleTouchUp();
                        break;
                    case MotionEvent.ACTION_DOWN:
                        handleTouchDown();
                        break;
                }

                // Returning false leaves the event to the pager, so swiping still works; this
                // listener only observes down, up and cancel.
                return false;
            }
        });
        pager.setPageTransformer(true, pageTransformer);
        pager.setAdapter(viewInteractor.createPagerAdapter());

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 puts the pager below any child already in the root, so it is drawn first.
        rootView.addView(pager, 0, layoutParams);
    }

    private void setPreviousIndicatorVisible(boolean visible) {
        if (previousIndicator == null) {
            return;
        }
        if (visible) {
            previousIndicator.setVisibility(View.VISIBLE);
        } else {
            previousIndicator.setVisibility(View.GONE);
        }
    }

    private void setNextIndicatorVisible(boolean visible) {
        if (nextIndicator == null) {
            return;
        }
        if (visible) {
            nextIndicator.setVisibility(View.VISIBLE);
        } else {
            nextIndicator.setVisibility(View.GONE);
        }
    }

    private void handleTouchDown() {
        // An indicator is shown only for a direction in which the interactor reports another page;
        // both are hidden again once the pager settles.
        if (viewInteractor.hasPreviousPage()) {
            setPreviousIndicatorVisible(true);
        }
        if (viewInteractor.hasNextPage()) {
            setNextIndicatorVisible(true);
        }

        for (CoreLockerActivity.OnScrollListener scrollListener : scrollListeners) {
            scrollListener.onTouchDown();
        }
    }

    private void handleTouchUp() {
        final boolean isPagerMoving = (pageScrollState != ViewPager.SCROLL_STATE_IDLE);
        // While the pager is still moving, the indicators stay up and are hidden later by
        // onPageSettled when the state reaches idle.
        if (!isPagerMoving) {
            setPreviousIndicatorVisible(false);
            setNextIndicatorVisible(false);
        }

        for (CoreLockerActivity.OnScrollListener scrollListener : scrollListeners) {
            scrollListener.onTouchUp(isPagerMoving);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        setUpPager();
    }


    @Override
    public void onResume() {
        sessionManager.resume();
    }

    @Override
    public void onPause() {
        sessionManager.pause();
    }

    @Override
    public void onDestroy() {
        // Reports the current session's attributes as a rolling_session event.
        Map<String, Object> attrs = sessionManager.getCurrentSession().toMap();
        BuzzLog.d("RollingViewHelper","onDestroy: rolling session attributes: " + attrs);
        LockerEventTracker.trackEvent("dcp", "rolling_session", attrs);
    }

    @Override
    public void resetViews() {
        if (pager != null) {
            // Posting defers the jump to page 0 until the pager's message queue runs it.
            pager.post(new Runnable() {
                @Override
                public void run() {
                    pager.setCurrentItem(0);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // no op
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public View getPublisherRootView() {
        return rootView;
    }

    @Override
    public void onTutorialVisibilityChanged(boolean isTutorialMode) {
        // no op
    }

    @Override
    public void setVerticalSwipeListener(VerticalSwipeListener verticalSwipeListener) {
        this.verticalSwipeListener = verticalSwipeListener;
    }

    @Override
    public View getVerticalSwipeTargetView() {
        return pager;
    }

    @Override
    public void setContentView(View view) {
        // Removes every child, the pager included if it was added, before adding the new view.
        rootView.removeAllViews();
        rootView.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        rootView.removeAllViews();
        rootView.addView(view, layoutParams);
    }

    @Override
    public void setPageIndicators(View startIndicator, View endIndicator) {
        previousIndicator = startIndicator;
        nextIndicator = endIndicator;
        // Both views are hidden at once and must be non-null, since setVisibility is called on
        // them directly; the setters' null checks only cover the time before this method is
        // called.
        previousIndicator.setVisibility(View.GONE);
        nextIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onCampaignChanged(List<Campaign> campaigns, Campaign newCampaign, int currentPosition) {
        final int adCampaigns = countAdCampaigns(campaigns);
        // For campaigns [ad, non-ad, non-ad] these give adCampaigns = 1 and normalCampaigns = 2,
        // which updateCount takes in the order normal, then ad.
        final int normalCampaigns = countNonAdCampaigns(campaigns);

        sessionManager.updatePage(currentPosition, newCampaign.getId());
        sessionManager.updateCount(normalCampaigns, adCampaigns);

        if (pager != null) {
            // The adapter was set in setUpPager, so a non-null pager here always has one.
            pager.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void setPageTransformer(ViewPager.PageTransformer pageTransformer) {
        this.pageTransformer = pageTransformer;
        if (pager != null) {
            // Applied at once when the pager already exists; otherwise setUpPager picks up the
            // stored value.
            pager.setPageTransformer(true, pageTransformer);
        }
    }

    @Override
    public void addOnScrollListener(CoreLockerActivity.OnScrollListener onScrollListener) {
        scrollListeners.add(onScrollListener);
    }

    /**
     * Supplies what the helper cannot decide itself: the pager adapter, whether pages exist before
     * and after the current one, and where selection changes go.
     */
    public interface ViewInteractor {
        void currentCampaignChanged(int newCurrentPosition);
        boolean hasPreviousPage();
        boolean hasNextPage();
        androidx.viewpager.widget.PagerAdapter createPagerAdapter();
    }

}
