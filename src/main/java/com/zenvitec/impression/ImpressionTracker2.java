/*
 * Confirms an impression only when a view is visible and still visible after delayMillis, then
 * notifies the outer listener once. The state goes from IDLE to WAITING on the first impression. A
 * main-looper post then moves WAITING to WAITED and rechecks. If the recheck fires, the state
 * becomes IMPRESSED; otherwise it falls back to IDLE. start() resets the state and checks again.
 */
package com.zenvitec.impression;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zenvitec.impression.ImpressionChecker.ImpressionListener;

public class ImpressionTracker2 implements ImpressionChecker.ImpressionListener {
    private final ImpressionChecker checker;
    private final ImpressionListener listener;
    private final Handler handler;

    private State state;
    private long delayMillis;

    public ImpressionTracker2(View view, float visibilityThreshold, ImpressionListener listener) {
        this(view, visibilityThreshold, listener, 0);
    }

    public ImpressionTracker2(
            View view, float visibilityThreshold, ImpressionListener listener, long delayMillis) {
        // The checker's first check cannot fire because its monitor is new, so onImpression is not
        // reached before state is set below.
        checker = new ImpressionChecker(view, visibilityThreshold, this);
        this.listener = listener;
        handler = new Handler(Looper.getMainLooper());
        setDelayMillis(delayMillis);
        start();
    }

    @Override
    public void onImpression(View view) {
        // IMPRESSED ignores every event until start() is called. WAITING ignores events, so
        // visibility that flickers during the wait is judged only when the wait ends.
        switch (state) {
            case IMPRESSED:
                break;
            case IDLE: {
                state = State.WAITING;
                cancelWaiting();
                // Example: a delay of 0 is raised to 100, so a view seen at time t is rechecked at
                // t+100 ms.
                handler.postDelayed(waitRunnable, delayMillis);
                break;
            }
            case WAITING:
                break;
            case WAITED:
                state = State.IMPRESSED;
                cancelWaiting();
                listener.onImpression(view);
                break;
        }
    }

    // After the delay, checks again whether the view is still visible.
    private Runnable waitRunnable = new Runnable() {
        @Override
        public void run() {
            if (state == State.WAITING) {
                state = State.WAITED;
                // This call runs onImpression synchronously while the state is WAITED if the view
                // is still visible, which moves the state to IMPRESSED. Otherwise the state stays
                // WAITED and is set back to IDLE below, and because the notified flag was cleared,
                // the next visible event starts a new wait.
                checker.checkImpression();
                if (state == State.WAITED) {
                    state = State.IDLE;
                }
            }
        }
    };

    public void setDelayMillis(long delayMillis) {
        // Sets a floor of 100 ms, so zero or negative values become 100.
        this.delayMillis = Math.max(100, delayMillis);
    }

    public void start() {
        state = State.IDLE;
        cancelWaiting();
        // Any earlier wait is cancelled before the recheck. Because checkImpression clears the
        // notified flag, a view that is already visible starts a new wait at once.
        checker.checkImpression();
    }

    private void cancelWaiting() {
        handler.removeCallbacks(waitRunnable);
    }

    private enum State {
        IDLE, WAITING, WAITED, IMPRESSED
    }

}
