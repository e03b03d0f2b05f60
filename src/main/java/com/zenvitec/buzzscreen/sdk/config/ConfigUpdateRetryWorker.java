package com.zenvitec.buzzscreen.sdk.config;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.config.data.Config;
import com.zenvitec.buzzscreen.sdk.config.data.ConfigParams;
import com.zenvitec.buzzscreen.sdk.config.domain.GetConfigsUseCase;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.BuzzLocker;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Retries a failed config fetch once the network is up, with exponential backoff, until one
 * succeeds; the configs are then stored.
 */
public class ConfigUpdateRetryWorker extends Worker {
    static final String TAG = "ConfigUpdateRetryWorker";

    private static GetConfigsUseCase getConfigsUseCase;
    private static ConfigPreferenceStore configPreferenceStore;

    public ConfigUpdateRetryWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void start(GetConfigsUseCase useCase, ConfigPreferenceStore store) {
        getConfigsUseCase = useCase;
        configPreferenceStore = store;
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ConfigUpdateRetryWorker.class)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
                .build();
        WorkManager.getInstance().enqueueUniqueWork(TAG, ExistingWorkPolicy.KEEP, request);
    }

    @NonNull
    @Override
    public Result doWork() {
        if (getConfigsUseCase == null || configPreferenceStore == null) {
            // In a fresh process start() has not run; the dependencies come from BuzzLocker, as
            // the periodic worker takes them.
            getConfigsUseCase = BuzzLocker.getInstance().getLockScreenProvider().getGetConfigsUseCase();
            configPreferenceStore = BuzzLocker.getInstance().getLockScreenProvider().getConfigPreferenceStore();
        }
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicBoolean succeeded = new AtomicBoolean(false);
        getConfigsUseCase.getConfigs(new ConfigParams(), new RequestCallback<List<Config>>() {
            @Override
            public void onSuccess(List<Config> item) {
                configPreferenceStore.setConfigs(item);
                succeeded.set(true);
                latch.countDown();
            }

            @Override
            public void onFailure(Throwable throwable) {
                BuzzLog.w(TAG, throwable);
                latch.countDown();
            }
        });
        try {
            latch.await(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            return Result.retry();
        }
        return succeeded.get() ? Result.success() : Result.retry();
    }
}
