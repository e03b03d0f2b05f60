/*
 * Runs a listener repeatedly on the thread whose Looper the Handler was created on, waiting
 * delayMillis before the first run and again after each run returns. startPeriodicTask posts the
 * runnable, which calls the listener and then reposts itself. stopPeriodicTask removes pending
 * posts and bumps generation. A run in progress that sees the counter change ends its own chain
 * instead of reposting.
 */
package com.zenvitec.locker;

import android.os.Handler;

import com.zenvitec.lib.BuzzLog;

class PeriodicTimer {
    static final String TAG = "com.zenvitec.locker.i";

    interface PeriodicTaskListener {
        void onPeriodicTaskRun();
    }

    /**
     * The no-argument Handler binds to the current thread's Looper, so the timer must be created
     * on a thread that has one.
     */
    Handler handler = new Handler();
    int delayMillis = 0;
    boolean running = false;

    PeriodicTaskListener listener;

    /** Bumped on every stop so a callback can tell whether its chain was stopped or replaced. */
    private int generation = 0;

    private final Runnable periodicRunnable = new Runnable() {
        @Override
        public void run() {
            int startGeneration = generation;
            if (listener != null) {
                listener.onPeriodicTaskRun();
            }
            // The listener stopped or restarted the timer, so this chain must not continue.
            if (startGeneration != generation) {
                return;
            }

            if (handler.postDelayed(periodicRunnable, delayMillis)) {
                running = true;
            } else {
                running = false;
            }
        }
    };

    void startPeriodicTask(int delayMillis) {
        // A zero or negative delay is ignored and leaves any current schedule untouched.
        if (delayMillis <= 0) return;

        if (running) {
            stopPeriodicTask();
        }

        this.delayMillis = delayMillis;
        if (handler.postDelayed(periodicRunnable, delayMillis)) {
            running = true;
            BuzzLog.d(TAG, "start success");
        } else {
            running = false;
            BuzzLog.d(TAG, "start fail");

        }
    }

    public void setListener(PeriodicTaskListener listener) {
        this.listener = listener;
    }

    boolean isRunning() {
        return running;
    }

    void stopPeriodicTask() {
        handler.removeCallbacks(periodicRunnable);
        running = false;
        generation++;
    }
}
