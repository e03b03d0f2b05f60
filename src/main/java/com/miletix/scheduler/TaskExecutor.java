package com.miletix.scheduler;

import android.os.SystemClock;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on a small background pool; waiting tasks start in Task2's order (higher priority
 * first, then older first). compute gets the milliseconds the task waited.
 */
final class TaskExecutor {

    static final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());

    static void execute(final Task2 task) {
        final long queuedAt = SystemClock.uptimeMillis();
        executor.execute(new PriorityTask(task) {
            @Override
            public void run() {
                Object result = task.compute(SystemClock.uptimeMillis() - queuedAt);
                task.setResult(result);
                task.onResult(result);
            }
        });
    }
}
