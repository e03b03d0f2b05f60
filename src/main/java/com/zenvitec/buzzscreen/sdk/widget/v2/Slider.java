package com.zenvitec.buzzscreen.sdk.widget.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenvitec.buzzscreen.sdk.BaseLockerSlidingActivity;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.ScreenStateChecker;
import com.zenvitec.buzzscreen.sdk.cardview.LockActionFragment;
import com.zenvitec.buzzscreen.sdk.cardview.LockCardViewFragment;

/**
 * The lock screen's horizontal slider. Page 0 is the lock screen (LockActionFragment); dragging to
 * page 1 lands on the current campaign, which for card-view campaigns is the LockCardViewFragment
 * on that page. A swipe to the right (the sliding layout finishing) unlocks. Along the bottom it
 * shows the unlock points (left), the call to action and the landing points (right).
 */
public class Slider extends FrameLayout {
    private final SliderPager pager;
    private final SliderIndicator leftIndicator;
    private final SliderIndicator rightIndicator;
    private final TextView callToActionText;
    private final LinearLayout indicatorLayout;
    private OnSwipeListener onSwipeListener;
    private OnPageStateChangeListener onPageListener;
    private LockCardViewFragment lockCardViewFragment;

    public Slider(Context context) {
        this(context, null);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new SliderPager(context);
        pager.setId(View.generateViewId());
        pager.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
        leftIndicator = new SliderIndicator(context);
        rightIndicator = new SliderIndicator(context);
        callToActionText = new TextView(context);
        callToActionText.setGravity(Gravity.CENTER);
        indicatorLayout.addView(leftIndicator, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        indicatorLayout.addView(callToActionText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
        indicatorLayout.addView(rightIndicator, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(indicatorLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 1 && lockCardViewFragment != null) {
                    getScreenStateChecker().setCardViewScreenMode();
                }
                if (onPageListener != null) {
                    onPageListener.onSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageListener != null) {
                    onPageListener.onPageScrollStateChanged(state);
                    if (state == ViewPager.SCROLL_STATE_IDLE && pager.getCurrentItem() == 0) {
                        onPageListener.onReleased();
                    }
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pager.getAdapter() == null && getContext() instanceof FragmentActivity) {
            pager.setAdapter(new SliderAdapter((FragmentActivity) getContext()));
        }
    }

    private BaseLockerSlidingActivity host() {
        return getContext() instanceof BaseLockerSlidingActivity ? (BaseLockerSlidingActivity) getContext() : null;
    }

    private ScreenStateChecker getScreenStateChecker() {
        return host() != null ? host().getSliderInterface().getScreenStateChecker() : new ScreenStateChecker();
    }

    private Campaign getCurrentCampaign() {
        return host() != null ? host().getSliderInterface().getCurrentCampaign() : null;
    }

    public ViewPager getPager() {
        return pager;
    }

    public SliderIndicator getSliderRightIndicator() {
        return rightIndicator;
    }

    /** The card view of the current campaign, or null when it lands on the web. */
    public LockCardViewFragment getLockCardViewFragment() {
        return lockCardViewFragment;
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    public void setOnPageListener(OnPageStateChangeListener onPageListener) {
        this.onPageListener = onPageListener;
    }

    public void setTouchEnabled(boolean enabled) {
        pager.touchEnabled = enabled;
    }

    public void setLeftText(String text) {
        leftIndicator.setText(text);
    }

    public void setRightText(String text) {
        rightIndicator.setText(text);
    }

    public void updateCallToAction(String callToAction) {
        callToActionText.setText(callToAction);
    }

    public void setSliderMarginBottom(int marginBottom) {
        LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
        params.bottomMargin = marginBottom;
        indicatorLayout.setLayoutParams(params);
    }

    public void onSwipeLeft() {
        if (onSwipeListener != null) {
            onSwipeListener.onLeft();
        }
    }

    public void onSwipeRight() {
        if (onSwipeListener != null) {
            onSwipeListener.onRight();
        }
    }

    public void onBackPressed() {
        if (pager.getCurrentItem() != 0 && !getScreenStateChecker().isCardViewMode()) {
            resetPager();
        }
    }

    public void resetPager() {
        if (getScreenStateChecker().isCardViewMode()) {
            getScreenStateChecker().rollbackScreenMode();
        }
        pager.setCurrentItem(0, false);
    }

    /** Back to the lock page and the pages rebuilt for the (new) current campaign. */
    public void resetPagerAndInvalidate() {
        resetPager();
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (host() != null) {
            host().getSliderInterface().updateCampaign();
        }
    }

    /** A card view being read stays open. */
    public void resetPagerIfNeeded(boolean cardViewMode) {
        if (!cardViewMode) {
            resetPager();
        }
    }

    private class SliderAdapter extends FragmentStatePagerAdapter {
        SliderAdapter(FragmentActivity activity) {
            super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new LockActionFragment();
            }
            Campaign campaign = getCurrentCampaign();
            if (campaign != null && campaign.isLandingCardView()) {
                String title = campaign.isAd() ? campaign.getCallToAction(getContext())
                        : getContext().getString(R.string.buzzscreen_cardview_content);
                lockCardViewFragment = LockCardViewFragment.newInstance(campaign.getCleanMode(), campaign.isAd(), title,
                        campaign.getSourceUrl());
                return lockCardViewFragment;
            }
            lockCardViewFragment = null;
            return new Fragment();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * A pager whose touch the sliding lock screen turns on only while the slider is dragged. The
     * activity hands it a drag that started elsewhere, so a move without a down first gets a down
     * at the same point (ViewPager ignores moves it has no pointer for).
     */
    private static class SliderPager extends ViewPager {
        boolean touchEnabled;
        private boolean down;

        SliderPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return touchEnabled && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!touchEnabled) {
                return false;
            }
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                down = true;
            } else if (!down && action == MotionEvent.ACTION_MOVE) {
                MotionEvent downEvent = MotionEvent.obtain(ev);
                downEvent.setAction(MotionEvent.ACTION_DOWN);
                super.onTouchEvent(downEvent);
                downEvent.recycle();
                down = true;
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                down = false;
            }
            return super.onTouchEvent(ev);
        }
    }

    public interface OnSwipeListener {
        void onRight();

        void onLeft();
    }

    public interface OnPageStateChangeListener {
        void onPageScrollStateChanged(int state);

        void onReleased();

        void onSelected(int index);
    }

    public interface SliderInterface {
        Campaign getCurrentCampaign();

        ScreenStateChecker getScreenStateChecker();

        void updateCampaign();
    }
}
