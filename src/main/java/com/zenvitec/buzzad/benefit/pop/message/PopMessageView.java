/*
 * Runs a once-per-second countdown on the main thread for a message view, asking the subclass to
 * redraw with each remaining second and telling a listener when the count ends.
 * startMessageCountdown stores the listener and the starting value from getDurationInSeconds, then
 * posts the first tick. A touch down on the preview removes the pending tick, and a touch up posts
 * it again, so the count resumes from the value it had reached.
 */
package com.zenvitec.buzzad.benefit.pop.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.zenvitec.buzzad.benefit.pop.hover.HoverViewInteractor;

import io.eldavik.hover.TabMessageView;

public abstract class PopMessageView extends FrameLayout implements HoverViewInteractor.OnPreviewEventListener {
    protected static final int DEFAULT_DURATION_IN_SECOND = 5;
    private int remainingSeconds;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountdownListener countdownListener;

    /**
     * Each tick draws the current value and then decrements it, so a duration of 5 draws 5, 4, 3,
     * 2, 1, 0 and reaches -1 on the sixth tick, about five seconds after the first.
     */
    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            updateView(remainingSeconds);
            --remainingSeconds;
            if (remainingSeconds < 0) {
                // The listener is told only while the view is still shown; otherwise the count
                // stops with no finish call.
                if (isShown()) {
                    if (countdownListener != null) {
                        countdownListener.onFinish();
                    }
                }
            } else {
                handler.postDelayed(countdownTask, 1000);
            }
        }
    };

    public PopMessageView(Context context) {
        super(context);
    }

    public abstract String getMessage();
    public abstract void updateView(int seconds);
    public abstract int getDurationInSeconds();

    private void postCountdown() {
        handler.post(countdownTask);
    }

    public void clearMessageCountdown() {
        handler.removeCallbacks(countdownTask);
    }

    public void startMessageCountdown(OnCountdownListener listener) {
        countdownListener = listener;
        remainingSeconds = getDurationInSeconds();
        handler.post(countdownTask);
    }

    @Override
    public void onTouchDown(TabMessageView previewView) {
        // If user touches the message, remove callbacks first.
        clearMessageCountdown();
    }

    @Override
    public void onTouchUp(TabMessageView previewView) {
        // A null listener means no countdown has been started, so releasing a touch does not begin
        // one.
        if (countdownListener != null) {
            postCountdown();
        }
    }

    public interface OnCountdownListener {
        void onFinish();
    }
}
