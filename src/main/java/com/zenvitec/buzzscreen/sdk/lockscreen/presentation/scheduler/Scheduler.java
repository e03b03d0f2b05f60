package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler;

import android.content.Context;

/** Background work the lock screen schedules with WorkManager. */
public interface Scheduler {
    void start(Context context);

    void stop(Context context);
}
