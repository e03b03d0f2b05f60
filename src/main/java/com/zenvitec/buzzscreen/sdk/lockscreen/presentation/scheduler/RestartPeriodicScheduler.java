/*
 * Schedules periodic WorkManager work whose doWork calls startLockscreenServiceIfNeeded on
 * BuzzScreen and then reports success, so WorkManager does not retry a run. start enqueues unique
 * work named by the worker's canonical class name, and stop cancels that same name.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.di.BuzzScreenScope;
import com.zenvitec.lib.BuzzLog;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@BuzzScreenScope
public class RestartPeriodicScheduler implements Scheduler {
    public static class RestartPeriodicSchedulerWorker extends Worker {
        /**
         * Used only as a log tag here; the unique work name is the canonical class name.
         */
        public static final String TAG = "RestartPeriodicWorker";

        public RestartPeriodicSchedulerWorker(Context context, WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @Override
        public Result doWork() {
            BuzzLog.d(TAG, "doWork() called");
            BuzzScreen.getInstance().startLockscreenServiceIfNeeded();
            return Result.success();
        }
    }

    @Inject
    public RestartPeriodicScheduler() {

    }

    @Override
    public void start(Context context) {
        BuzzLog.d("RestartScheduler", "start() called");
        // Fifteen minutes is WorkManager's minimum periodic interval; no constraints are set, so
        // runs do not wait for a network.
        PeriodicWorkRequest periodicWorkRequest = new PeriodicWorkRequest.Builder(RestartPeriodicSchedulerWorker.class, 15, TimeUnit.MINUTES)
                .build();
        // KEEP leaves an already enqueued job and its schedule in place when start is called
        // again.
        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(RestartPeriodicSchedulerWorker.class.getCanonicalName(), ExistingPeriodicWorkPolicy.KEEP, periodicWorkRequest);
    }

    @Override
    public void stop(Context context) {
        BuzzLog.d("RestartScheduler", "stop() called");
        WorkManager.getInstance(context)
                .cancelUniqueWork(RestartPeriodicSchedulerWorker.class.getCanonicalName());
    }
}
