/*
 * Time helpers for parsing a UTC timestamp string, formatting elapsed seconds as short units,
 * converting milliseconds to whole hours or days, and reading the current time in epoch seconds.
 */
package com.miletix.util;

import com.miletix.logging.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    static final int SECONDS_PER_MINUTE =  60;
    static final int SECONDS_PER_HOUR   = 3600;   // 60 * 60
    static final int SECONDS_PER_DAY    = 86400;  // 60 * 60 * 24
    static final int SECONDS_PER_WEEK   = 604800; // 60 * 60 * 24 * 7
    /**
     * The text must match the pattern, including a literal trailing Z. The zone is set to UTC so
     * the Date marks the right instant. Returns null for null input or on a parse failure, which
     * is logged.
     */
    public static Date getLocalTimeFromUTC(String dateTime) {

        if (dateTime == null) {
            return null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        try {
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = simpleDateFormat.parse(dateTime);
            return date;
        } catch (ParseException e) {
            Logger.logException(e);
        }

        return null;
    }

    /**
     * uploadTime is in epoch milliseconds. The elapsed time is cut to whole seconds and shown in
     * the largest unit below the next threshold, truncated. Example: 5,400,000 ms ago is 5400 s,
     * which is past an hour, so 5400 / 60 / 60 gives "1h". A future time gives a negative interval
     * and "now".
     */
    public static String getTimeIntervalFromNow(long uploadTime) {

        long interval = (System.currentTimeMillis() - uploadTime) / 1000;

        String time;
        if (interval < SECONDS_PER_MINUTE) { // 1 min
            time = "now";
        }
        else if (interval < SECONDS_PER_HOUR) { // 1 hour
            time = String.valueOf(interval / SECONDS_PER_MINUTE) + "m";

        }
        else if (interval < SECONDS_PER_DAY) { // 1 day
            time = String.valueOf(interval / SECONDS_PER_MINUTE / 60) + "h" ;
        }
        else if (interval < SECONDS_PER_WEEK) { // 1 week
            time = String.valueOf(interval / SECONDS_PER_MINUTE / 60 / 24 ) + "d";
        }
        else {
            time = String.valueOf(interval / SECONDS_PER_MINUTE / 60 / 24 / 7) + "w";
        }

        return time;
    }

    /**
     * Spans of an hour or more are shown in two units. Example: 3725 s is 62 minutes, giving "1h
     * 2m"; 90061 s is 25 hours, giving "1d 1h".
     */
    public static String getTimeIntervalFromSec(int secs) {
        String interval;
        if (secs < SECONDS_PER_MINUTE) {
            interval = "less than 1 min";
        } else if (secs < SECONDS_PER_HOUR) {
            interval = String.valueOf(secs / SECONDS_PER_MINUTE) + "m";
        } else if (secs < SECONDS_PER_DAY) {
            int mins = secs / SECONDS_PER_MINUTE;
            interval = String.valueOf(mins/60) + "h " + String.valueOf(mins%60) + "m";
        } else if (secs < SECONDS_PER_WEEK) {
            int hours = secs / SECONDS_PER_MINUTE / 60;
            interval = String.valueOf(hours/24) + "d " + String.valueOf(hours%24) + "h";
        } else {
            int days = secs / SECONDS_PER_MINUTE / 60 / 24;
            interval = String.valueOf(days/7) + "w " + String.valueOf(days%7) + "d";
        }
        return interval;
    }

    public static long timeMillisToHour(long currentTimeMillis) {
        return currentTimeMillis / (1000 * 60 * 60);
    }

    public static long timeMillisToDay(long currentTimeMillis) {
        return timeMillisToHour(currentTimeMillis) / 24;
    }

    /**
     * Whole seconds since the epoch, cast to int; AdIdManager stores this value as its request
     * time.
     */
    public static int getCurrentTimestamp() {
        return (int)(System.currentTimeMillis()/1000);
    }
}
