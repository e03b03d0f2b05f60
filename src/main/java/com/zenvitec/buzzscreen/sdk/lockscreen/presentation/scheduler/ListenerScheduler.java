package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler;

/** A scheduler that tells its listeners each time its work runs. */
public interface ListenerScheduler extends Scheduler {
    void addListener(SchedulerListener listener);

    void removeListener(SchedulerListener listener);

    void notifyOnSchedule();
}
