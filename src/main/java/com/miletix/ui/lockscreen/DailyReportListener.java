/*
 * Declares the callback the presenter fires when a daily report is due.
 */
package com.miletix.ui.lockscreen;

public interface DailyReportListener {
    void onDailyReportDue();
}
