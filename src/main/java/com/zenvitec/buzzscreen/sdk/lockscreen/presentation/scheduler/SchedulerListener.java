package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler;

/** Told each time a scheduler's work runs. */
public interface SchedulerListener {
    void onSchedule();
}
