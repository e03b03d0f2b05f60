package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zenvitec.lib.BuzzLog;

/**
 * CoordinatorLayout behavior that hides a view while scrolling down and shows it again while scrolling up.
 */
public class FeedBottomScrollingBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * Hides on a downward scroll of more than 50 and shows on an upward scroll of less than -50.
     * isVisible keeps each animation from starting again while it is already in that state.
     */
    private static final String TAG = FeedBottomScrollingBehavior.class.getSimpleName();
    private boolean isVisible = true;
    private int lastDy;

    public FeedBottomScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(
            CoordinatorLayout coordinatorLayout,
            View child,
            View directTargetChild,
            View target,
            int axes) {
        // 2 is the vertical axis flag, so horizontal nested scrolls are ignored.
        return axes == 2; // check nested scroll is vertical or not
    }

    @Override
    public void onNestedPreScroll(
            CoordinatorLayout coordinatorLayout,
            View child,
            View target,
            int dx,
            int dy,
            int[] consumed) {

        // Whenever direction of scrolling is changed, clear all animations of child view
        if ((dy > 0 && lastDy < 0) || (dy < 0 && lastDy > 0)) {
            // Cancelling stops a half-finished hide or show from fighting the new direction.
            child.animate().cancel();
            child.setTranslationY(isVisible ? 0 : child.getHeight());
        }
        lastDy = dy;

        if (dy > 50 && isVisible) {  // movements of 50 or less are ignored
            hideView(child);
            isVisible = false;
        } else if (dy < -50 && !isVisible) {
            showView(child);
            isVisible = true;
        }
    }

    private void hideView(View view) {
        BuzzLog.d(TAG, "hide");
        // Sliding down by the view's own height moves it just out of view, for example 120 px for
        // a 120 px bar. A height of 0 leaves it in place.
        view.animate().translationY(view.getHeight()).setDuration(200);
    }

    private void showView(View view) {
        BuzzLog.d(TAG, "show");
        view.animate().translationY(0).setDuration(200);
    }
}
