/*
 * ViewPager that pages vertically. A page transformer cancels the horizontal slide and moves each
 * page up or down instead. Touch events have their X and Y swapped before the parent class sees
 * them, so vertical drags read as horizontal ones. Reflection shrinks the parent's fling
 * thresholds after construction. setCanScroll turns interception off, and an extra listener
 * observes touches in their original coordinates.
 */
package com.miletix.control;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hovans.android.log.LogByCodeLab;

import java.lang.reflect.Field;

public class VerticalViewPager extends ViewPager {
	static final String TAG = VerticalViewPager.class.getSimpleName();
	boolean canScroll = true;
	OnTouchListener onInterceptTouchListener;

	public VerticalViewPager(Context context) {
		super(context);
		initViewPager();
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViewPager();
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	public void setOnInterceptTouchListener(OnTouchListener onInterceptTouchListener) {
		this.onInterceptTouchListener = onInterceptTouchListener;
	}

	private void initViewPager() {
		setPageTransformer(true, new VerticalPageTransformer());
		setOverScrollMode(OVER_SCROLL_NEVER);
		
		// Reads the parent's private fling distance and minimum velocity and divides them by 4 and
		// 10, so shorter, slower flings still turn the page; any reflection failure is printed and
		// the defaults stay.
		try {
			Class<?> classViewPager = getClass().getSuperclass();
			Field fDist = classViewPager.getDeclaredField("mFlingDistance");
			fDist.setAccessible(true);
			fDist.setInt(this, fDist.getInt(this) / 4);
			fDist = classViewPager.getDeclaredField("mMinimumVelocity");
			fDist.setAccessible(true);
			fDist.setInt(this, fDist.getInt(this) / 10);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private class VerticalPageTransformer implements PageTransformer {
		@Override
		public void transformPage(View view, float position) {
			if (position < -1.0f) {
				// [-INFINITE,-1) | This page is way off-screen to the left.
				view.setAlpha(0);
			} else if (position <= 1.0f) {
				view.setAlpha(1);
				// For position 0.5 on a 1080x1920 page, X translation -540 cancels the built-in
				// horizontal offset and Y translation 960 moves the page half its height down.
				view.setTranslationX(view.getWidth() * -position);
				float yPosition = position * view.getHeight();
				view.setTranslationY(yPosition);
				// [-1,1] | This is the only case we handle PageTransformer
			} else {
				// (1,+INFINITE] | This page is way off-screen to the right.
				view.setAlpha(0);
			}
		}
	}

	private MotionEvent swapXY(MotionEvent ev) { // swaps the coordinates of the given event in place
		float width = getWidth();
		float height = getHeight();

		// Scales each axis to the other's size so the point keeps its relative spot; on a
		// 1000x2000 view, (100, 500) becomes (250, 200), and swapping again returns (100, 500).
		float newX = ev.getY() / height * width;
		float newY = ev.getX() / width * height;
		ev.setLocation(newX, newY);

		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = false;
		try {
			if (canScroll) {
				intercepted = super.onInterceptTouchEvent(swapXY(ev));
				// Swaps back so the listener and later handling get the original coordinates.
				swapXY(ev);
				if (intercepted) {
					if (LogByCodeLab.d())
						LogByCodeLab.d(TAG, "onInterceptTouchEvent() - intercepted");
				} else if (onInterceptTouchListener != null) {
					onInterceptTouchListener.onTouch(this, ev);
				}
			}
		} catch (Throwable e) {
			LogByCodeLab.w(e.getMessage());
		}
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean interceptUsed = false;
		try {
			if (onInterceptTouchListener != null) {
				onInterceptTouchListener.onTouch(this, ev);
			}
			interceptUsed = super.onTouchEvent(swapXY(ev));
		} catch (Throwable e) {
			LogByCodeLab.w(e.getMessage());
		}

		return interceptUsed;
	}
}
