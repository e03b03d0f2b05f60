/*
 * Runnable base that calls execute only when shouldRun allows it, and reports anything thrown,
 * exceptions and errors alike, to ErrorLogger with the stored context instead of letting it
 * escape.
 */
package com.bravotra.android.core.util;

import android.content.Context;

import com.bravotra.android.core.analytics.ErrorLogger;

public abstract class GuardedTask implements Runnable {

    Context context;

    public GuardedTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            if (shouldRun()) {
                execute();
            }
        } catch (Exception ex) {
            ErrorLogger.logException(context, ex, null);
        } catch (Throwable ex) {
            ErrorLogger.logException(context, ex, null);
        }
    }

    /**
     * Subclasses override this to skip execute; the default always runs it.
     */
    protected boolean shouldRun() {
        return true;
    }

    public abstract void execute();

}
