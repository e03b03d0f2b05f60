/*
 * Counts time toward a target number of seconds by posting a Handler message every 50 ms and
 * adding 50 to a counter on each tick. It reports progress, and the moment the target is reached,
 * to an optional listener. startTimer drops any earlier handler and starts counting again from
 * zero. pauseTimer and resumeTimer stop and restart the ticks while keeping the count, and
 * stopTimer drops the handler so getPassedTimeInMs returns 0. Once targetTimePassed is set, no
 * method here clears it.
 */
package com.zenvitec.buzzscreen.sdk.event;

import android.os.Handler;
import android.os.Message;

import com.zenvitec.lib.BuzzLog;

public class LandingEventChecker {
    public static final String TAG = "LandingEventChecker";
    private boolean targetTimePassed;
    private int targetTimeInSeconds;
    private TimerHandler timerHandler = null;
    private OnTimerStateChangeListener timerStateChangeListener;

    public interface OnTimerStateChangeListener {
        void onProgressChanged(long elapsedTimeInMs, long targetTimeInMs);

        void onTargetTimePassed(long targetTimeInSeconds);
    }

    private class TimerHandler extends Handler {
        private long elapsedTimeInMs;
        private boolean paused;

        private TimerHandler() {
        }

        private void pause() {
            removeCallbacksAndMessages(null);
            this.paused = true;
        }

        private void resume() {
            if (this.paused) {
                // Ticking is rescheduled only while the target is not yet reached, so resuming
                // after completion starts no new ticks. The elapsed count is kept: paused at 1200
                // ms of a 3000 ms target, the next tick reports 1250.
                if (this.elapsedTimeInMs < (long) (LandingEventChecker.this.targetTimeInSeconds * 1000)) {
                    sendEmptyMessageDelayed(0, 50);
                }
                this.paused = false;
            }
        }

        // Ticks every 50 ms until the target time is reached.
        @Override
        public void handleMessage(Message msg) {
            // Elapsed time counts ticks, not clock time, so any delay in delivering messages
            // stretches the real time taken. With a 3-second target, the 60th tick brings the
            // count to 3000 and fires onTargetTimePassed.
            this.elapsedTimeInMs += 50;
            long targetTimeInMs = (long) (LandingEventChecker.this.targetTimeInSeconds * 1000);
            if (LandingEventChecker.this.timerStateChangeListener != null) {
                LandingEventChecker.this.timerStateChangeListener.onProgressChanged(this.elapsedTimeInMs, targetTimeInMs);
            }
            if (this.elapsedTimeInMs >= targetTimeInMs) {
                BuzzLog.d(LandingEventChecker.TAG, "handleMessage : target time passed");
                LandingEventChecker.this.targetTimePassed = true;
                if (LandingEventChecker.this.timerStateChangeListener != null) {
                    LandingEventChecker.this.timerStateChangeListener.onTargetTimePassed((long) LandingEventChecker.this.targetTimeInSeconds);
                    return;
                }
                return;
            }
            sendEmptyMessageDelayed(0, 50);
        }
    }

    private LandingEventChecker(int targetTimeInSeconds) {
        this.targetTimeInSeconds = targetTimeInSeconds;
    }

    /**
     * Returns null when timeLimitInSeconds is zero or negative, so callers must check for null.
     * The limit itself is not stored; only targetTimeInSeconds is used after this.
     */
    public static LandingEventChecker create(int timeLimitInSeconds, int targetTimeInSeconds) {
        if (timeLimitInSeconds <= 0) {
            return null;
        }
        return new LandingEventChecker(targetTimeInSeconds);
    }

    public long getPassedTimeInMs() {
        return this.timerHandler != null ? this.timerHandler.elapsedTimeInMs : 0;
    }

    public long getTargetTimeInIMs() {
        return (long) (this.targetTimeInSeconds * 1000);
    }

    public boolean isTargetTimePassed() {
        return this.targetTimePassed;
    }

    public void pauseTimer() {
        BuzzLog.d(TAG, "pauseTimer");
        if (this.timerHandler != null) {
            this.timerHandler.pause();
        }
    }

    public void resumeTimer() {
        BuzzLog.d(TAG, "resumeTimer");
        if (this.timerHandler != null) {
            this.timerHandler.resume();
        }
    }

    public void setTimerStateChangeListener(OnTimerStateChangeListener listener) {
        this.timerStateChangeListener = listener;
    }

    public void startTimer() {
        BuzzLog.d(TAG, "startTimer");
        if (this.timerHandler != null) {
            this.timerHandler.removeCallbacksAndMessages(null);
            this.timerHandler = null;
        }
        // The Handler constructor with no arguments binds to the calling thread's Looper, so this
        // must run on a thread that has one, such as the main thread.
        this.timerHandler = new TimerHandler();
        this.timerHandler.sendEmptyMessageDelayed(0, 50);
    }

    public void stopTimer() {
        BuzzLog.d(TAG, "stopTimer");
        if (this.timerHandler != null) {
            this.timerHandler.removeCallbacksAndMessages(null);
            this.timerHandler = null;
        }
    }
}
