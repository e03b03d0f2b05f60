/*
 * A vertical RecyclerView that tracks whether a scroll gesture is under way and tells the caller a
 * touch went unhandled once the list is scrolled to its end. A gesture detector sees every touch
 * and sets isScrolling when it reports a scroll, and the flag is cleared on release or cancel.
 * While the flag is set and the last item is fully shown, the touch still reaches RecyclerView but
 * onTouchEvent returns false.
 */
package com.miletix.ui.notification;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.miletix.control.LinearRecyclerView;
import com.miletix.logging.Logger;

/**
 * class NotificationListView
 * Recyclerview를 상속하고, 하단에서 더이상의 스크롤을 막는다.
 */
public class NotificationListView extends LinearRecyclerView {
    static final String TAG = "NotificationListView";

    boolean isScrolling = false;
    private GestureDetectorCompat gestureDetector;

    public NotificationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetectorCompat(context, new ScrollGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent e) {
        // Fed first so that onScroll can set the flag before the check below reads it.
        gestureDetector.onTouchEvent(e);
        final int action = e.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            isScrolling = false;
        }

        if (Logger.isEnabled()) {
            Logger.debug(TAG, "onTouchEvent() - isScrolling: " + isScrolling);
        }
        if (isScrolling && isScrolledToEnd()) {
            // The event still goes to RecyclerView so its own touch state stays in step, and only
            // the return value changes.
            super.onTouchEvent(e);
            return false;
        } else {
            return super.onTouchEvent(e);
        }
    }

    public boolean isScrolledToEnd() {
        final RecyclerView.Adapter adapter = getAdapter();
        // Null when no children are attached, for example with an empty adapter, which makes the
        // method return false.
        final View lastChild = getChildAt(getChildCount() - 1);
        return adapter != null
                && lastChild != null
                && getLinearLayoutManager().findLastVisibleItemPosition() == adapter.getItemCount() - 1
                && lastChild.getBottom() <= getHeight();
    }

    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            isScrolling = true;
            // Returns false so the detector does not claim the event, and the flag is the only
            // effect.
            return false;
        }
    }
}
