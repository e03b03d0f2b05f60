package com.miletix.concurrent;

import com.miletix.scheduler.Task2;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs call on a Task2 thread and blocks the caller until it finishes; a FutureTask runs
 * only once, so each instance can be executed a single time.
 */
abstract public class FutureCaller<T> implements Callable<T> {
    private FutureTask<T> task = new FutureTask<>(this);

    private void runTaskOnThread() {
        new Task2() {

            @Override
            public Object compute(long elapsed) {
                task.run();
                return null;
            }
        }.execute();
    }

    @Override
    abstract public T call() throws Exception;

    public T execute() throws CancellationException, InterruptedException, ExecutionException {
        runTaskOnThread();
        // Blocks until call returns; an exception from call is rethrown wrapped in
        // ExecutionException.
        return task.get();
    }

    public T execute(long timeout, TimeUnit timeUnit) throws CancellationException, InterruptedException, ExecutionException, TimeoutException {
        runTaskOnThread();
        // On timeout the task keeps running on its thread; only this wait ends.
        return task.get(timeout, timeUnit);
    }
}
