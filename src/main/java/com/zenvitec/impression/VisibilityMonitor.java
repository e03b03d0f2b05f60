/*
 * Tracks whether a view is attached and shows at least a threshold fraction of its area on screen,
 * and tells listeners only when that result flips. It listens for attach and detach, and while
 * attached it also registers for pre-draw, so the check runs before each frame. Listeners are
 * called in the order they were added. A listener added after the view has become visible gets no
 * catch-up call and must read isVisible.
 */
package com.zenvitec.impression;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This class monitors a view and notifies the listener when the area of the view which is
 * visible to the user exceeds a certain percentage.
 */
public class VisibilityMonitor
        implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {
    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    private final View view;
    private final float threshold;
    private final Collection<VisibilityListener> listeners;

    /**
     * Holds the last reported state. It starts false, so the first check that passes reports true.
     */
    private boolean visible = false;
    private boolean attached;

    public VisibilityMonitor(View view, float threshold) {
        this.view = view;
        this.threshold = threshold;
        listeners = new ArrayList<>();

        // Registering does not report the current state, so a view that is already attached stays
        // counted as detached until its next attach.
        view.addOnAttachStateChangeListener(this);
    }

    private void notifyListeners() {
        // A detached view counts as not visible, so detaching while visible reports false.
        if (attached && isSufficientlyVisible()) {
            if (!visible) {
                visible = true;
                for (VisibilityListener listener : listeners) {
                    listener.onVisibilityChanged(true);
                }
            }
        } else {
            if (visible) {
                visible = false;
                for (VisibilityListener listener : listeners) {
                    listener.onVisibilityChanged(false);
                }
            }
        }
    }

    private boolean isSufficientlyVisible() {
        if (!view.isShown()) {
            return false;
        }

        final Rect rect = new Rect();

        // getGlobalVisibleRect returns false when no part of the view is on screen.
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }

        // Example: a 100x200 view with threshold 0.5 has a total of 20000. A visible rect of
        // 100x120 gives 12000, which passes; a rect of 100x90 gives 9000, which fails.
        final int visibleArea = rect.height() * rect.width();
        final int totalArea = view.getHeight() * view.getWidth();

        // A zero-size view never counts as visible, and the threshold product is compared as a
        // float.
        return totalArea > 0 && visibleArea >= threshold * totalArea;
    }

    public void addListener(VisibilityListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onPreDraw() {
        notifyListeners();
        // Return true so the draw can be performed immediately.
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        attached = true;
        notifyListeners();

        // Checks once at attach, then again before every draw while attached.
        final ViewTreeObserver viewTreeObserver = v.getViewTreeObserver();
        if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnPreDrawListener(this);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        attached = false;
        notifyListeners();

        // Removing the pre-draw registration stops checks until the view is attached again.
        final ViewTreeObserver viewTreeObserver = v.getViewTreeObserver();
        if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(this);
        }
    }

    public boolean isVisible() {
        return visible;
    }
}
