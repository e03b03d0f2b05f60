/*
 * Declares the lock screen operations that the activity calls on its presenter.
 */
package com.miletix.ui.lockscreen;

public interface LockerCallback {
    void reportDailyStats();
    void setDailyListener(DailyReportListener listener);
    void ensureLockerReady();
    void markTutorialPending();
}
