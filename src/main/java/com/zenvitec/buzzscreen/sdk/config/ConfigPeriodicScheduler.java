/*
 * Keeps remote config entries fresh by running a WorkManager job every six hours that fetches them
 * and writes them into the config store. start and stop address the same unique work name, the
 * worker's TAG, so they pair up across calls and processes. The worker takes its use case and
 * store from BuzzLocker's lock screen provider when it is built. It issues the fetch and reports
 * success straight away, whatever the callback later reports. A failed fetch starts
 * ConfigUpdateRetryWorker only while the store has not yet been filled.
 */
package com.zenvitec.buzzscreen.sdk.config;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.config.data.Config;
import com.zenvitec.buzzscreen.sdk.config.data.ConfigParams;
import com.zenvitec.buzzscreen.sdk.config.domain.GetConfigsUseCase;
import com.zenvitec.buzzscreen.sdk.di.BuzzScreenScope;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler.Scheduler;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.BuzzLocker;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@BuzzScreenScope
public class ConfigPeriodicScheduler implements Scheduler {
    private static final String TAG = "ConfigScheduler";

    @Inject
    public ConfigPeriodicScheduler() {

    }

    @Override
    public void start(Context context) {
        BuzzLog.d(TAG, "start() called");
        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(ConfigPeriodicSchedulerWorker.class, 6, TimeUnit.HOURS)
                .build();
        // With KEEP, calling start again while this work is already enqueued leaves the existing
        // schedule and its timing untouched instead of replacing it.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(ConfigPeriodicSchedulerWorker.TAG, ExistingPeriodicWorkPolicy.KEEP, workRequest);
    }

    @Override
    public void stop(Context context) {
        BuzzLog.d(TAG, "stop() called");
        // The name must match the one enqueued in start, or the periodic work would keep running.
        WorkManager.getInstance(context).cancelUniqueWork(ConfigPeriodicSchedulerWorker.TAG);
    }

    public static class ConfigPeriodicSchedulerWorker extends Worker {
        public static final String TAG = "ConfigPeriodicWorker";

        /**
         * These initializers run when WorkManager constructs the worker, so BuzzLocker and its
         * lock screen provider must already be set up by then.
         */
        private GetConfigsUseCase getConfigsUseCase = BuzzLocker.getInstance().getLockScreenProvider().getGetConfigsUseCase();
        private ConfigPreferenceStore configPreferenceStore = BuzzLocker.getInstance().getLockScreenProvider().getConfigPreferenceStore();

        public ConfigPeriodicSchedulerWorker(Context context, WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @Override
        public ListenableWorker.Result doWork() {
            BuzzLog.d(TAG, "doWork() called");
            getConfigsUseCase.getConfigs(new ConfigParams(), new RequestCallback<List<Config>>() {
                @Override
                public void onSuccess(List<Config> item) {
                    BuzzLog.d(TAG, "onSuccess() called with: item = [" + item + "]");
                    configPreferenceStore.setConfigs(item);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    BuzzLog.w(TAG, throwable);
                    // initiated is an in-memory flag that only setConfigs sets, so a retry is
                    // started only if no fetch has succeeded since this store was created.
                    if (!configPreferenceStore.isInitiated()) {
                        ConfigUpdateRetryWorker.start(getConfigsUseCase, configPreferenceStore);
                    }
                }
            });
            // Success is returned regardless of the fetch outcome, so WorkManager never backs off
            // or retries this run itself; failures are handled only through the callback above.
            return ListenableWorker.Result.success();
        }
    }
}
