/*
 * Implements the lock screen presenter using SlidePreferences and the locker SDK. reportDailyStats
 * reads the stored time of the last report on a new thread. When a report is due, it notifies the
 * listener from setDailyListener, posts a ping and stores the current time, so setDailyListener
 * must be called first.
 */
package com.miletix.ui.lockscreen;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;
import com.miletix.util.StringUtil;

import java.util.Calendar;
import java.util.Date;

public class LockerPresenter implements LockerCallback {

    private DailyReportListener listener;

    private void pingDaily() {
        // Posts to /pingDaily and adds the session key only when one is stored. The response is
        // ignored.
        HttpRequest.Builder builder = SlideHttpRequest.getHttpTaskBuilder("/pingDaily");

        String sessionKey = SlidePreferences.getSlideSessionKey();
        if (!StringUtil.isEmpty(sessionKey)) {
            builder.addParam("sessionKey", sessionKey);
        }
        HttpRequest task = builder.build();

        task.post(new HttpRequest.NetResponseHandler() {
            @Override
            public void onResponse(int statusCode, DefaultHttpResponse result) {
            }
        });
    }

    @Override
    public void ensureLockerReady() {
        // The user is refreshed when the SDK is not activated or is snoozed.
        if (!BuzzScreen.getInstance().isActivated() || BuzzScreen.getInstance().isSnoozed()) {
            SlideAppHolder.getInstance2().refreshUser();
        }
    }

    @Override
    public void markTutorialPending() {
        SlidePreferences.edit().putBoolean("KEY_LOCK_INTERACTIVE_TUTORIAL_SHOULD_SHOW", true).apply();
    }

    @Override
    public void reportDailyStats() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Date prevDate = new Date(SlidePreferences.getLong("KEY_LAST_SENT_MAT"));
                Calendar now = Calendar.getInstance();
                int currentDay = now.get(Calendar.DAY_OF_MONTH);
                int postSentDay = prevDate.getDate();

                // Date.getYear() counts from 1900
                if (1970 == prevDate.getYear() + 1900 || currentDay != postSentDay) {
                    // A stored time of 0 maps to 1970, so a first run always reports. Otherwise a
                    // report is due when the stored day of month differs from today's: for
                    // example, last sent on the 3rd and now the 4th.
                    listener.onDailyReportDue();
                    pingDaily();
                    SlidePreferences.edit().putLong("KEY_LAST_SENT_MAT", now.getTimeInMillis()).apply();
                }
            }
        }).start();
    }

    @Override
    public void setDailyListener(DailyReportListener listener) {
        this.listener = listener;
    }

}
