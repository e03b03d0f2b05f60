/*
 * A CoordinatorLayout that is both a nested scrolling parent and a nested scrolling child. Each
 * nested scroll, fling, start and stop event it receives from a descendant is first handled by the
 * superclass (its behaviors). It is then sent upward through one NestedScrollingChildHelper to
 * this view's own nested scrolling parent. The child-side methods all delegate to that helper,
 * which holds the link to the outer parent between startNestedScroll and stopNestedScroll.
 * Pre-scroll distance is split so the outer parent sees only what the behaviors left over, and the
 * summed totals go back to the inner scroller.
 */
package com.zenvitec.buzzscreen.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
/**
 * {@link CoordinatorLayout} 을 상속하여, 받은 nested scroll 이벤트를
 * 자신의 nested scrolling parent 로도 전달한다.
 */
public class NestedCoordinatorLayout extends CoordinatorLayout implements NestedScrollingChild {
    /**
     * Holds the child-side state, including which ancestor accepted the current nested scroll;
     * every dispatch and start/stop call below goes through it.
     */
    private final NestedScrollingChildHelper nestedScrollingHelper = new NestedScrollingChildHelper(this);

    public NestedCoordinatorLayout(Context context) {
        super(context);
        // The helper ignores dispatch and start calls while disabled, so enabling here is what
        // lets events reach the outer parent at all; the other two constructors do the same.
        this.setNestedScrollingEnabled(true);
    }

    public NestedCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setNestedScrollingEnabled(true);
    }

    public NestedCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return this.nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return this.nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return this.nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return this.nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return this.nestedScrollingHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return this.nestedScrollingHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        boolean parentConsumed = super.onNestedFling(target, velocityX, velocityY, consumed);
        // The dispatch is the left operand so it always runs; with the operands swapped it would
        // be skipped whenever the behaviors had already consumed the fling. The result is true if
        // either side consumed it.
        return dispatchNestedFling(velocityX, velocityY, consumed) || parentConsumed;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        boolean parentConsumed = super.onNestedPreFling(target, velocityX, velocityY);
        return dispatchNestedPreFling(velocityX, velocityY) || parentConsumed;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // Separate arrays keep the behaviors' share and the outer parent's share apart until they
        // are summed into the caller's array.
        int[] parentConsumed = new int[2];
        int[] childConsumed = new int[2];

        super.onNestedPreScroll(target, dx, dy, parentConsumed, type);
        // Only the leftover is forwarded: for dy = 30 with the behaviors taking 10, the outer
        // parent is offered 20, and if it takes all 20, consumed[1] becomes 30.
        dispatchNestedPreScroll(dx - parentConsumed[0], dy - parentConsumed[1], childConsumed, null);

        consumed[0] = parentConsumed[0] + childConsumed[0];
        consumed[1] = parentConsumed[1] + childConsumed[1];
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        int[] parentConsumed = new int[2];
        int[] childConsumed = new int[2];

        super.onNestedPreScroll(target, dx, dy, parentConsumed);
        dispatchNestedPreScroll(dx - parentConsumed[0], dy - parentConsumed[1], childConsumed, null);

        consumed[0] = parentConsumed[0] + childConsumed[0];
        consumed[1] = parentConsumed[1] + childConsumed[1];
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Consumed and unconsumed values pass through unchanged; the type reaches only the
        // superclass, since the helper overload called here takes none.
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        boolean parentStartNestedScroll = super.onStartNestedScroll(child, target, axes, type);
        // startNestedScroll is evaluated first so the outer parent joins even when the behaviors
        // accept; the scroll is accepted if either side accepts.
        return startNestedScroll(axes) || parentStartNestedScroll;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        boolean parentStartNestedScroll = super.onStartNestedScroll(child, target, axes);
        return startNestedScroll(axes) || parentStartNestedScroll;
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        super.onStopNestedScroll(target, type);
        // Ends the outer parent's nested scroll after the behaviors are told, pairing with the
        // start in onStartNestedScroll.
        this.stopNestedScroll();
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        this.stopNestedScroll();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        this.nestedScrollingHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return this.nestedScrollingHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        this.nestedScrollingHelper.stopNestedScroll();
    }
}
