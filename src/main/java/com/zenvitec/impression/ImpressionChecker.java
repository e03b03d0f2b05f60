/*
 * Fires an impression callback when a VisibilityMonitor reports the view visible, at most once
 * until checkImpression resets it. It registers with the monitor and checks once in the
 * constructor. Later visible events fire only if nothing has fired since the last reset.
 */
package com.zenvitec.impression;

import android.view.View;

public class ImpressionChecker implements VisibilityMonitor.VisibilityListener {
    public interface ImpressionListener {
        void onImpression(View view);
    }

    private final View view;
    private final VisibilityMonitor monitor;
    private final ImpressionListener listener;

    /**
     * Set just before the listener runs, and it blocks further visible events until
     * checkImpression clears it.
     */
    private boolean notified;

    public ImpressionChecker(View view, float visibilityThreshold, ImpressionListener listener) {
        this(view, new VisibilityMonitor(view, visibilityThreshold), listener);
    }

    ImpressionChecker(View view, VisibilityMonitor monitor, ImpressionListener listener) {
        this.view = view;
        this.monitor = monitor;
        this.listener = listener;

        monitor.addListener(this);
        // Through the public constructor the monitor is new and reports not visible, so this check
        // cannot fire during construction.
        checkImpression();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible && !notified) {
            notifyImpression();
        }
    }

    public void checkImpression() {
        // Clearing the flag first means a call made while the view is visible fires again, even
        // after an earlier impression.
        notified = false;
        if (monitor.isVisible()) {
            notifyImpression();
        }
    }

    private void notifyImpression() {
        notified = true;
        listener.onImpression(view);
    }

}
