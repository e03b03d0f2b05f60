package com.zenvitec.buzzad.benefit.pop.scheduler;

import android.content.Context;

/** Background work the pop schedules with WorkManager. */
public interface Scheduler {
    void start(Context context);

    void stop(Context context);
}
