/*
 * Notifies a listener on the main thread once per clock minute and passes one reused Calendar set
 * to the current time. resume reports at once if the minute changed, then aligns the first tick to
 * the next minute boundary and repeats every 60 seconds until pause.
 */
package com.zenvitec.buzzscreen.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.Calendar;

public class LockerClock {
    private Handler handler = new Handler(Looper.getMainLooper());
    private Calendar calendar = Calendar.getInstance();
    private OnTimeChangeListener timeChangeListener;
    /**
     * Epoch minute last reported. Ticks within it are ignored, so two resumes in one minute notify
     * once.
     */
    private long lastMinute = 0;

    private void tick() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentMinute = currentTimeMillis / 60000;
        if (currentMinute > lastMinute) {
            lastMinute = currentMinute;
            calendar.setTimeInMillis(currentTimeMillis);
            if (timeChangeListener != null) {
                timeChangeListener.onTimeChanged(calendar);
            }
        }
    }

    public interface OnTimeChangeListener {
        void onTimeChanged(Calendar calendar);
    }

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            tick();
            handler.postDelayed(tickRunnable, 60000);
        }
    };

    public void pause() {
        handler.removeCallbacks(tickRunnable);
    }

    public void resume() {
        tick();
        long currentTimeMillis = System.currentTimeMillis();
        // Delay to the next minute boundary. For example, 45,000 ms into a minute waits 60,000 -
        // 45,000 = 15,000 ms.
        handler.postDelayed(tickRunnable, 60000 - (currentTimeMillis % 60000));
    }

    public void setOnTimeChangeListener(OnTimeChangeListener timeChangeListener) {
        this.timeChangeListener = timeChangeListener;
    }

    public void updateTimeForce() {
        long currentTimeMillis = System.currentTimeMillis();
        calendar.setTimeInMillis(currentTimeMillis);
        if (timeChangeListener != null) {
            timeChangeListener.onTimeChanged(calendar);
        }
    }
}
