/*
 * Groups three TextClock children for time, day and date, and pushes one Calendar to all of them
 * so they show the same instant. The fields stay null until a subclass assigns them.
 */
package com.miletix.ui.lockscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.miletix.control.TextClock;

import java.util.Calendar;

public class ClockView extends RelativeLayout {

    TextClock timeClock;
    TextClock dayClock;
    TextClock dateClock;

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    };

    public void updateClock(Calendar calendar) {
        timeClock.updateTime(calendar);
        dateClock.updateTime(calendar);
        dayClock.updateTime(calendar);
    }
}
