/*
 * FrameLayout that turns a horizontal drag into swipe callbacks. onInterceptTouchEvent tracks raw
 * X from the first contact and, once it passes the touch slop, feeds a copy of the move event
 * re-labelled ACTION_DOWN to onTouchEvent and claims the gesture. onTouchEvent reports progress as
 * the X offset over a third of the width, clamped to [-1, 1]. It vibrates, if enabled, when a
 * limit is reached. On up or cancel it passes the direction last held to the listener and resets.
 */
package com.miletix.control;

import android.content.Context;
import android.os.Vibrator;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.logging.Logger;

public class HorizontalSwipeLayout extends FrameLayout {
    protected static final String TAG = HorizontalSwipeLayout.class.getSimpleName();
    SwipeListener swipeListener;
    SwipeDirection swipeDirection = SwipeDirection.NONE;
    int swipeWidth;
    int startX;
    int currentX;
    boolean startedSwipe;
    Vibrator vibrator;

    private int touchSlop;
    int activePointerId;
    float downX;
    boolean isScrolling;
    VelocityTracker velocityTracker;

    public HorizontalSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewConfiguration = ViewConfiguration.get(getContext());
        touchSlop = viewConfiguration.getScaledTouchSlop();

        // Vibration is skipped in the layout editor and when the preference is off, which it isn't
        // by default.
        if (!isInEditMode() && SlidePreferences.getBoolean("PRF_USE_VIBRATE", true))
            vibrator = (Vibrator) SlideAppHolder.getInstance().getContext().getSystemService(Context
                    .VIBRATOR_SERVICE);
    }

    ViewConfiguration viewConfiguration;
    public interface SwipeListener {
        void onSwipeStart();

        void onSwipeProgress(float percent);

        void onSwipeEnd(SwipeDirection swipeDirection);
    }

    public enum SwipeDirection {
        LEFT,
        RIGHT,
        NONE
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    /**
     * The width is taken on the first move giving a non-zero result and kept for later swipes;
     * startX is pinned at the first move of each swipe.
     */
    private void initSwipe() {
        if (swipeWidth == 0)
            swipeWidth = getWidth() / 3;
        if (!startedSwipe) {
            startedSwipe = true;
            startX = currentX;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (Logger.isEnabled()) Logger.verbose(TAG, "onTouch() event - " + event);

        // A new pointer id at index 0 means a different finger, so the origin resets to its X.
        if (event.getPointerId(0) != activePointerId) {
            activePointerId = event.getPointerId(0);
            this.startX = (int) event.getX();
        }

        currentX = (int) event.getX();
        if (event.getPointerCount() > 1)
            return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                Logger.verbose(TAG, "ACTION_DOWN - " + event);
                clearAnimation();
                if (swipeListener != null)
                    swipeListener.onSwipeStart();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                initSwipe();

                // With width 900 the swipe width is 300: start 100 and current 250 give 0.5;
                // current 450 gives 1.17, clamped to 1 with a right-limit vibration.
                float percent = (float) (currentX - startX) / swipeWidth;

                Logger.verbose(TAG, "ACTION_MOVE - X: " + currentX + ", percent: " + percent);

                if (percent > 1.0f) {
                    percent = 1.0f;
                    onSwipeRightLimit();
                } else if (percent < -1.0f) {
                    percent = -1.0f;
                    onSwipeLeftLimit();
                } else if (percent >= 0) {
                    swipeDirection = SwipeDirection.NONE;
                } else if (percent < 0) {
                    swipeDirection = SwipeDirection.NONE;
                }

                if (swipeListener != null)
                    swipeListener.onSwipeProgress(percent);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Logger.verbose(TAG, "ACTION_UP - " + event);
                switch (swipeDirection) {
                    case LEFT:
                        break;
                    case RIGHT:
                        break;
                    case NONE:
                        swipeDirection = SwipeDirection.NONE;
                        break;
                }
                if (swipeListener != null)
                    swipeListener.onSwipeEnd(swipeDirection);
                // Clearing startedSwipe lets the next gesture's first move set a fresh origin.
                startedSwipe = false;
                swipeDirection = SwipeDirection.NONE;
                break;
        }
        return true;
    }

    void onSwipeRightLimit() {
        // The direction check makes only the move that crosses the limit vibrate, for 35 ms, not
        // every move beyond it.
        if (SwipeDirection.RIGHT != swipeDirection) {
            swipeDirection = SwipeDirection.RIGHT;
            try {
                if (vibrator != null)
                    vibrator.vibrate(35);
            } catch (Throwable e) {
                Logger.logException(e);
            }
        }
    }

    void onSwipeLeftLimit() {
        if (SwipeDirection.LEFT != swipeDirection) {
            swipeDirection = SwipeDirection.LEFT;
            try {
                if (vibrator != null)
                    vibrator.vibrate(35);
            } catch (Throwable e) {
                Logger.logException(e);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean handled = false;
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                // One tracker is kept across gestures and cleared on each down.
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                isScrolling = false;

                if (MotionEventCompat.getActionIndex(event) == 0) {
                    velocityTracker.addMovement(event);
                }

                // Raw X is in screen coordinates, independent of this view's position or
                // translation.
                downX = event.getRawX();

                break;
            case MotionEvent.ACTION_CANCEL:

            case MotionEvent.ACTION_UP:
                if (Logger.isEnabled())
                    Logger.debug(TAG, "action: " + MotionEventCompat.getActionMasked(event) + ", isScrolling: " + isScrolling);

                isScrolling = false;

                break;
            case MotionEvent.ACTION_MOVE:
                if (isScrolling) {
                    handled = true;
                    if (Logger.isEnabled())
                        Logger.debug(TAG, "isScrolling: " + isScrolling);

                    break;
                }
                if (MotionEventCompat.getActionIndex(event) == 0) {
                    velocityTracker.addMovement(event);
                }

                float deltaX = event.getRawX() - downX;
                // With slop 16, a down at raw X 200 and a move to 220 give 20, which starts the
                // swipe; returning true hands the rest of the gesture to onTouchEvent.
                if (Math.abs(deltaX) > touchSlop) {
                    isScrolling = true;

                    // Re-labelling the copy as ACTION_DOWN makes onTouchEvent call onSwipeStart
                    // before any progress.
                    MotionEvent eventNew = MotionEvent.obtain(event);
                    eventNew.setAction(MotionEvent.ACTION_DOWN);

                    onTouchEvent(eventNew);

                    if (Logger.isEnabled())
                        Logger.debug(TAG, "slop - " + touchSlop + ", deltaX - " + deltaX + ", isScrolling - " +
                                isScrolling);
                    handled = true;
                }
                break;

            default:
                break;
        }
        return handled;
    }
}
