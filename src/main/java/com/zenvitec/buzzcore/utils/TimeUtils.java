package com.zenvitec.buzzcore.utils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Current time in seconds.
     */
    public static int getCurrentTimestamp() {
        return (int) (getCurrentTimeMillis() / 1000);
    }

    /**
     * Today in the device's time zone as yyyyMMdd, e.g. 20240131.
     */
    public static int getLocalToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getCurrentTimeMillis());
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The date in the device locale's full form (e.g. "Monday, January 1").
     */
    public static String getFormattedDate(Date date) {
        return DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault()).format(date);
    }
}
