package io.eldavik.hover;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the message view shown next to the floating tab while the {@link HoverView} is in
 * preview.
 */
public class TabMessageView extends FrameLayout {

    private static final long ANIMATION_DURATION = 250;

    private View messageView;

    public TabMessageView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setMessageView(View view) {
        removeAllViews();
        messageView = view;
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Touches on the message go to the hover view's listener, not to the message's own views.
     */
    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        return true;
    }

    public View getMessageView() {
        return messageView;
    }

    /**
     * Moves this view so that its centre is at the given point of its parent.
     */
    public void moveCenterTo(Point center) {
        setX(center.x - getWidth() / 2f);
        setY(center.y - getHeight() / 2f);
    }

    public void appear(boolean withAnimation) {
        animate().cancel();
        setVisibility(VISIBLE);
        if (withAnimation) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(ANIMATION_DURATION).start();
        } else {
            setAlpha(1f);
        }
    }

    public void disappear(boolean withAnimation) {
        disappear(withAnimation, getAlpha());
    }

    /**
     * Hides this view, fading out from the given alpha when animated.
     */
    public void disappear(boolean withAnimation, float fromAlpha) {
        animate().cancel();
        if (withAnimation) {
            setAlpha(fromAlpha);
            animate().alpha(0f).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    setVisibility(GONE);
                }
            }).start();
        } else {
            setVisibility(GONE);
        }
    }
}
