package com.zenvitec.buzzscreen.sdk;

import android.content.Context;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.zenvitec.lib.BuzzLog;

import java.lang.reflect.Field;

/**
 * The lock screen's vertical pager. ViewPager throws on some touch sequences (pointer index out of
 * range when a finger leaves during a page change); the wrapper drops such an event instead of
 * crashing the lock screen.
 */
public class VerticalViewPagerWrapper extends VerticalViewPager {
    private static final String TAG = "VerticalViewPagerWrapper";
    private static final int SLOW_SCROLL_DURATION_MILLIS = 600;

    private boolean swipeEnabled = true;

    public VerticalViewPagerWrapper(Context context) {
        super(context);
    }

    /** While false the pager ignores swipes (the feed page handles its own scrolling). */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    /** Page changes made in code scroll slower than the default, so the move is visible. */
    public void enableSlowScroller() {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, SLOW_SCROLL_DURATION_MILLIS);
                }
            });
        } catch (Exception e) {
            BuzzLog.e(TAG, e);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            BuzzLog.e(TAG, e);
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            BuzzLog.e(TAG, e);
            return false;
        }
    }
}
