/*
 * Ties a horizontal Slider pager to a vertical SlidingLayout that is attached over the activity,
 * and decides which view gets each touch gesture. onCreate builds both views and picks a feed or
 * scroll listener by the concrete view helper type. onPostCreate then attaches the layout, adds
 * the slider and wires the listeners, so a custom slider must be set before that point. Both
 * pagers report their scroll states into one ScreenStateChecker. A drag-state callback sets
 * touchTargetView, and dispatchTouchEvent forwards events straight to that view until the gesture
 * ends or releaseTouch clears it.
 */
package com.zenvitec.buzzscreen.sdk;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenvitec.buzzcore.utils.PlatformUtils;
import com.zenvitec.buzzscreen.sdk.cardview.LockActionFragment;
import com.zenvitec.buzzscreen.sdk.cardview.LockCardViewFragment;
import com.zenvitec.buzzscreen.sdk.tutorial.BaseLockerInteractiveGuideFragment;
import com.zenvitec.buzzscreen.sdk.tutorial.LockerTutorialPreferenceHelper;
import com.zenvitec.buzzscreen.sdk.tutorial.UnlockType;
import com.zenvitec.buzzscreen.sdk.widget.v2.Slider;
import com.zenvitec.buzzscreen.sdk.widget.v2.SliderIndicator;
import com.zenvitec.buzzscreen.sdk.widget.v2.SlidingLayout;
import com.zenvitec.locker.BuzzLocker;

public abstract class BaseLockerSlidingActivity extends CoreLockerActivity implements LockCardViewFragment.LockCardViewInterface, LockActionFragment.LockActionInterface {
    private Slider slider;
    private boolean usingCustomSlider = false;
    private SlidingLayout slidingLayout;
    /**
     * Holds the horizontal and vertical pager states and a pending "release touch when idle" flag;
     * the same instance is handed to the slider through sliderInterface.
     */
    private ScreenStateChecker screenStateChecker = new ScreenStateChecker();
    /**
     * While non-null, dispatchTouchEvent sends every event directly to this view instead of the
     * normal view tree; it is set in the drag-state listener and cleared by releaseTouch or when a
     * gesture ends.
     */
    private View touchTargetView;

    /**
     * Lets the slider read the current campaign and the shared checker; updateCampaign reports the
     * current campaign back through onCurrentCampaignUpdated.
     */
    private Slider.SliderInterface sliderInterface = new Slider.SliderInterface() {
        @Override
        public Campaign getCurrentCampaign() {
            return BaseLockerSlidingActivity.this.getCurrentCampaign();
        }

        @Override
        public ScreenStateChecker getScreenStateChecker() {
            return screenStateChecker;
        }

        @Override
        public void updateCampaign() {
            BaseLockerSlidingActivity.this.onCurrentCampaignUpdated(getCurrentCampaign());
        }
    };

    /**
     * Registered only when the view helper is a RollingViewHelper; its vertical pager states feed
     * the shared checker.
     */
    private OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onTouchDown() {

        }

        @Override
        public void onTouchUp(boolean hasNews) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            screenStateChecker.setVerticalPagerState(state);
            // Completes a deferred release: if a drag ended while a pager was still moving, the
            // flag was set, and touch routing is dropped once this state update allows it.
            if (screenStateChecker.shouldReleaseTouchOnIdle()) {
                releaseTouch();
            }
        }

        @Override
        public void onSettled() {
            slider.resetPagerAndInvalidate();
        }
    };

    /**
     * Runs from onPostCreate, after the final slider (default or custom) is known; a custom slider
     * is not added to the publisher root here, only a default one is.
     */
    private void initSlider() {
        if (!usingCustomSlider) {
            ((ViewGroup) getViewHelper().getPublisherRootView()).addView(slider);
        }
        slider.setOnPageListener(new Slider.OnPageStateChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                screenStateChecker.setHorizontalPagerState(state);
            }

            @Override
            public void onReleased() {
                releaseTouch();
            }

            @Override
            public void onSelected(int index) {
                // Vertical dragging is allowed only while page 0 is shown; moving to any other
                // page turns it off and reports a left swipe to the slider.
                if (index == 0) {
                    slidingLayout.setTouchEnabled(true);
                } else {
                    slidingLayout.setTouchEnabled(false);
                    slider.onSwipeLeft();
                }
            }
        });
    }

    private void initSlidingLayoutListeners() {
        slidingLayout.setEventListener(new SlidingLayout.EventListener() {
            @Override
            public void onScrollToFinish() {
            }

            @Override
            public void onFinish() {
                // A finished vertical slide is passed to the slider as a right swipe.
                slider.onSwipeRight();
            }
        });
        slidingLayout.setDragStateChangeListener(new SlidingLayout.DragStateChangeListener() {
            @Override
            public void onChanged(int savedState, int newState) {
                // Only states 3 and 4 start routing touches; any other state ends routing, at once
                // if both pagers are idle, otherwise later through the pending flag checked in
                // onPageScrollStateChanged.
                switch (newState) {
                    case 3:
                        slider.setTouchEnabled(true);
                        // Slider touch is enabled before its pager becomes the target, so the
                        // forwarded events reach a pager that accepts them.
                        touchTargetView = slider.getPager();
                        break;
                    case 4:
                        touchTargetView = getViewHelper().getVerticalSwipeTargetView();
                        break;
                    default:
                        if (screenStateChecker.isAllPagersIdle()) {
                            releaseTouch();
                        } else {
                            screenStateChecker.setNeedReleaseTouchOnIdle(true);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Undoes the routing set in onChanged, and clears the pending flag so a later idle state does
     * not release a second time.
     */
    private void releaseTouch() {
        slider.setTouchEnabled(false);
        touchTargetView = null;
        screenStateChecker.setNeedReleaseTouchOnIdle(false);
    }

    @Override
    protected void clearStackedFragments() {
        super.clearStackedFragments();
        // Clearing stacked fragments also resets the slider pager via closeCardView.
        closeCardView();
    }

    @Override
    public void closeCardView() {
        slider.resetPager();
        if (interactiveGuideView != null) {
            interactiveGuideView.onLandingClosed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        try {
            // The target's onTouchEvent result is returned as is; routing ends as soon as the
            // target declines an event or the gesture ends with UP or CANCEL, so the next gesture
            // goes through normal dispatch.
            if (touchTargetView != null) {
                boolean isTouched = touchTargetView.onTouchEvent(motionEvent);
                if (!isTouched || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    touchTargetView = null;
                }
                return isTouched;
            } else {
                return super.dispatchTouchEvent(motionEvent);
            }
        } catch (Exception ignored) {
            // Any exception thrown while dispatching is swallowed and the event is reported as
            // consumed.
            return true;
        }
    }

    @Override
    public void finish() {
        super.finish();
        PlatformUtils.setStatusBarTransparent(this);
    }

    @Override
    public Campaign getCampaign() {
        return getCurrentCampaign();
    }

    protected Slider getSlider() {
        return slider;
    }

    public Slider.SliderInterface getSliderInterface() {
        return sliderInterface;
    }

    @Override
    public SliderIndicator getSliderRightIndicator() {
        return slider.getSliderRightIndicator();
    }

    @Override
    protected boolean isLandingWithCardView() {
        // Needs a non-null current campaign; true only when the campaign lands as a card view and
        // the slider actually holds a card view fragment.
        return getCurrentCampaign().isLandingCardView() && slider.getLockCardViewFragment() != null;
    }

    /**
     * Check whether ViewDragHelper is over touch slop.
     *
     * @return true if ViewDragHelper is over touch slop.
     */
    protected boolean isSlidingLayoutOverTouchSlop() {
        return slidingLayout.getViewDragHelper().isOverTouchSlop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        slider.onBackPressed();
    }

    @Override
    public void onCardViewCreated(LockCardViewFragment fragment) {
    }

    @Override
    protected void onCardViewOpen(Campaign campaign) {
        // The slider's card view fragment must exist here, or this call throws a
        // NullPointerException.
        slider.getLockCardViewFragment().onOpenCardView(BuzzScreen.getInstance().getAppKey());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window gets a transparent background and the decor view background is cleared;
        // setBackground exists only from API 16, so older versions use the deprecated setter.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        if (Build.VERSION.SDK_INT < 16) {
            //noinspection deprecation
            getWindow().getDecorView().setBackgroundDrawable(null);
        } else {
            getWindow().getDecorView().setBackground(null);
        }

        // sliderLockerInterface is a field initializer, so it is already built when onCreate runs
        // even though it is declared below.
        setBaseLockerInterface(sliderLockerInterface);

        // Default slider; setCustomSlider replaces it if called before onPostCreate.
        slider = new Slider(this);

        // Inflated with no parent; it joins the view hierarchy only in onPostCreate through
        // attachToActivity.
        slidingLayout = (SlidingLayout) LayoutInflater.from(this).inflate(R.layout.layout_sliding, null);

        if (getViewHelper() instanceof FeedViewHelper) {
            ((FeedViewHelper) getViewHelper()).setFeedStatusListener(new FeedViewHelper.OnFeedStatusListener() {
                @Override
                public void onFeedStatusChanged(boolean isFeedReady) {
                    // Vertical dragging is enabled only while the feed is not ready.
                    slidingLayout.setTouchEnabled(!isFeedReady);
                }
            });
        } else if (getViewHelper() instanceof RollingViewHelper) {
            addOnScrollListener(scrollListener);
        }

        BuzzLocker.getInstance().setShowCallToAction(false);
    }

    /**
     * A campaign list change always rebuilds the pager; a slow landing rebuilds it only if needed,
     * given the card view mode.
     */
    private CoreLockerActivity.BaseLockerInterface sliderLockerInterface = new BaseLockerInterface() {
        @Override
        public void onCampaignListChanged() {
            slider.resetPagerAndInvalidate();
        }

        @Override
        public void onSlowLanding() {
            slider.resetPagerIfNeeded(screenStateChecker.isCardViewMode());
        }
    };

    @Override
    public void onHandleCardViewLandingEvent() {
        handleCardViewLandingEvent();
    }

    @Override
    public void onLoadUrlFromCardView(LockCardViewFragment.OnLandingListener callback) {
        loadUrlFromCardView(callback);
    }

    /**
     * If slider has invalidated a view pager, onResume lifecycle rebuilds a view pager (slider.resetPager)
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Same conditional pager reset as in onResume, so an invalidated pager is rebuilt when the
        // activity comes back.
        slider.resetPagerIfNeeded(screenStateChecker.isCardViewMode());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Order matters: the layout is attached first, then the slider is added and its page
        // listener set, then the layout listeners, which call into the slider.
        slidingLayout.attachToActivity(this);
        initSlider();
        initSlidingLayoutListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        slider.resetPagerIfNeeded(screenStateChecker.isCardViewMode());
    }

    @Override
    protected void onTutorialFinished() {
        super.onTutorialFinished();
        // Re-enables the vertical drag that showImageTutorial turned off.
        slidingLayout.setTouchEnabled(true);
    }

    protected void setCustomSlider(Slider slider) {
        // Must be called before onPostCreate; after that, initSlider has already added the default
        // slider and wired its listeners.
        usingCustomSlider = true;
        this.slider = slider;
    }

    /**
     * Set a default orientation for Landscape.
     */
    @Override
    public void setOrientationToLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Set a default orientation for Portrait.
     */
    @Override
    public void setOrientationToPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Enable/Disable slidinglayout touch.
     *
     * @param enable true to enable vertical dragging, false to disable it.
     */
    protected void setSlidingLayoutTouchEnable(boolean enable) {
        slidingLayout.setTouchEnabled(enable);
    }

    @Override
    protected void showImageTutorial(LockerTutorialPreferenceHelper helper) {
        super.showImageTutorial(helper);
        // Vertical dragging stays off while the image tutorial is shown.
        slidingLayout.setTouchEnabled(false);
    }

    @Override
    protected UnlockType unlockType() {
        return UnlockType.Sliding;
    }
}
