package com.zenvitec.buzzscreen.sdk.widget.v2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps the activity's content so that dragging it to the right unlocks. It only decides the
 * direction of a drag: a right drag moves the content itself (released past a third of the width
 * it slides out and finishes), a left drag goes to the slider (DRAG_STATE_SLIDER) and a vertical
 * one to the vertical pager (DRAG_STATE_VERTICAL); the activity routes the touches accordingly.
 */
public class SlidingLayout extends FrameLayout {
    public static final int DRAG_STATE_IDLE = 0;
    public static final int DRAG_STATE_DRAGGING = 1;
    public static final int DRAG_STATE_SETTLING = 2;
    public static final int DRAG_STATE_SLIDER = 3;
    public static final int DRAG_STATE_VERTICAL = 4;

    private final int touchSlop;
    private final DragHelper dragHelper = new DragHelper();
    private boolean touchEnabled = true;
    private int dragState = DRAG_STATE_IDLE;
    private float downX;
    private float downY;
    private EventListener eventListener;
    private DragStateChangeListener dragStateChangeListener;

    public SlidingLayout(Context context) {
        this(context, null);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Moves the activity's content view into this layout, which takes its place in the window. */
    public void attachToActivity(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View content = decorView.getChildAt(0);
        decorView.removeView(content);
        addView(content);
        decorView.addView(this);
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setDragStateChangeListener(DragStateChangeListener dragStateChangeListener) {
        this.dragStateChangeListener = dragStateChangeListener;
    }

    public DragHelper getViewDragHelper() {
        return dragHelper;
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void setDragState(int newState) {
        if (dragState == newState) {
            return;
        }
        int savedState = dragState;
        dragState = newState;
        if (dragStateChangeListener != null) {
            dragStateChangeListener.onChanged(savedState, newState);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchEnabled || getContent() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragHelper.overTouchSlop = false;
                setDragState(DRAG_STATE_IDLE);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragState != DRAG_STATE_IDLE) {
                    return dragState == DRAG_STATE_DRAGGING;
                }
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
                    return false;
                }
                dragHelper.overTouchSlop = true;
                if (Math.abs(dy) > Math.abs(dx)) {
                    setDragState(DRAG_STATE_VERTICAL);
                    return false;
                } else if (dx > 0) {
                    setDragState(DRAG_STATE_DRAGGING);
                    return true;
                } else {
                    setDragState(DRAG_STATE_SLIDER);
                    return false;
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragState != DRAG_STATE_DRAGGING) {
                    setDragState(DRAG_STATE_IDLE);
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final View content = getContent();
        if (!touchEnabled || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragState == DRAG_STATE_DRAGGING) {
                    content.setTranslationX(Math.max(0, ev.getX() - downX));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragState == DRAG_STATE_DRAGGING) {
                    settle(content, content.getTranslationX() > getWidth() / 3f);
                }
                return true;
            default:
                return true;
        }
    }

    private void settle(final View content, final boolean finish) {
        setDragState(DRAG_STATE_SETTLING);
        if (finish && eventListener != null) {
            eventListener.onScrollToFinish();
        }
        content.animate().translationX(finish ? getWidth() : 0).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                content.animate().setListener(null);
                setDragState(DRAG_STATE_IDLE);
                if (finish) {
                    if (eventListener != null) {
                        eventListener.onFinish();
                    }
                    content.setTranslationX(0);
                }
            }
        });
    }

    /** Whether the current drag has gone past the touch slop. */
    public static class DragHelper {
        boolean overTouchSlop;

        public boolean isOverTouchSlop() {
            return overTouchSlop;
        }
    }

    public interface EventListener {
        void onScrollToFinish();

        void onFinish();
    }

    public interface DragStateChangeListener {
        void onChanged(int savedState, int newState);
    }
}
