/*
 * Turns a WorkManager job into an hourly callback for registered listeners. start enqueues unique
 * periodic work for PeriodicSchedulerWorker under its TAG. When WorkManager runs that work, doWork
 * looks the scheduler up through the BuzzLocker singleton and calls notifyOnSchedule, which calls
 * onSchedule on each listener in turn. stop cancels the same unique work, so start and stop must
 * keep using one name.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.zenvitec.buzzscreen.sdk.di.BuzzScreenScope;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.BuzzLocker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@BuzzScreenScope
public class PeriodicScheduler implements ListenerScheduler {
    public static class PeriodicSchedulerWorker extends Worker {
        /**
         * Also the unique work name in start and stop; renaming it means stop no longer cancels
         * work enqueued under the old name.
         */
        public static final String TAG = "PeriodicSchedulerWorker";

        public PeriodicSchedulerWorker(Context context, WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @Override
        public Result doWork() {
            BuzzLog.d(TAG, "doWork() called");
            // The worker holds no reference to a scheduler, so listeners hear the tick only if
            // they were added to the instance this provider returns.
            BuzzLocker.getInstance().getLockScreenProvider().getPeriodicScheduler().notifyOnSchedule();
            return Result.success();
        }
    }

    /**
     * Copy-on-write, so notifyOnSchedule can run on a WorkManager thread while listeners are added
     * or removed elsewhere.
     */
    private final List<SchedulerListener> listeners = new CopyOnWriteArrayList<>();

    @Inject
    public PeriodicScheduler() {

    }

    @Override
    public void addListener(SchedulerListener listener) {
        // Duplicates by equals are ignored, so a listener added twice still gets one onSchedule
        // per tick.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void notifyOnSchedule() {
        // Iterates a snapshot of the list. A listener that adds or removes listeners inside
        // onSchedule affects the next tick, not this one.
        for (SchedulerListener listener : listeners) {
            listener.onSchedule();
        }
    }

    @Override
    public void removeListener(SchedulerListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void start(Context context) {
        BuzzLog.d("PeriodicScheduler", "start() called");
        // One-hour period; the CONNECTED constraint holds a tick back until the device has a
        // network.
        PeriodicWorkRequest periodicWorkRequest = new PeriodicWorkRequest.Builder(PeriodicSchedulerWorker.class, 1, TimeUnit.HOURS)
                .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build())
                .build();
        // KEEP leaves existing work with this name untouched, so calling start again does not
        // reset the hourly schedule.
        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(PeriodicSchedulerWorker.TAG, ExistingPeriodicWorkPolicy.KEEP, periodicWorkRequest);
    }

    @Override
    public void stop(Context context) {
        BuzzLog.d("PeriodicScheduler", "stop() called");
        WorkManager.getInstance(context)
                .cancelUniqueWork(PeriodicSchedulerWorker.TAG);
    }
}
