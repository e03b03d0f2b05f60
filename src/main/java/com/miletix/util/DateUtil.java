/*
 * Converts between clock values and readable forms: current Unix seconds, ISO-8601 UTC strings,
 * short relative ages and compact duration labels.
 */
package com.miletix.util;

import com.miletix.logging.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

  public static int nowSeconds() {
    return (int) (System.currentTimeMillis() / 1000);
  }

  /**
   * Accepts only a literal trailing Z with no fractional seconds; null input, or a parse failure,
   * which is logged, yields null.
   */
  public static Date parseIso(String iso) {
    if (iso == null) {
      return null;
    }
    // A fresh formatter per call means no SimpleDateFormat instance is shared between threads.
    SimpleDateFormat formatter =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
    try {
      formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
      return formatter.parse(iso);
    } catch (ParseException e) {
      Logger.logException(e);
    }
    return null;
  }

  public static String timeAgo(long timestamp) {
    long now = System.currentTimeMillis();
    String value;
    // Whole seconds elapsed; a timestamp in the future gives a negative value and so "now".
    // Example: 7200 seconds ago gives "2h".
    long diff = (now - timestamp) / 1000;
    if (diff < 60) {
      value = "now";
    } else if (diff < 60 * 60) {
      value = String.valueOf(diff / 60) + "m";
    } else if (diff < 60 * 60 * 24) {
      value = String.valueOf(diff / 60 / 60) + "h";
    } else if (diff < 60 * 60 * 24 * 7) {
      value = String.valueOf(diff / 60 / 60 / 24) + "d";
    } else {
      value = String.valueOf(diff / 60 / 60 / 24 / 7) + "w";
    }
    return value;
  }

  /**
   * Each branch shows the two largest units, truncated: 3725 gives "1h 2m", 90000 gives "1d 1h",
   * 700000 gives "1w 1d".
   */
  public static String formatDurationSeconds(int duration) {
    String value;
    if (duration < 60) {
      value = "less than 1 min";
    } else if (duration < 60 * 60) {
      value = String.valueOf(duration / 60) + "m";
    } else if (duration < 60 * 60 * 24) {
      int hourDuration = duration / 60;
      value =
          String.valueOf(hourDuration / 60) + "h " + String.valueOf(hourDuration % 60) + "m";
    } else if (duration < 60 * 60 * 24 * 7) {
      int dayDuration = duration / 60 / 60;
      value = String.valueOf(dayDuration / 24)
          + "d "
          + String.valueOf(dayDuration % 24)
          + "h";
    } else {
      int weekDuration = duration / 60 / 60 / 24;
      value = String.valueOf(weekDuration / 7)
          + "w "
          + String.valueOf(weekDuration % 7)
          + "d";
    }

    return value;
  }

  public static long toHours(long from) {
    return from / (1000 * 3600);
  }

  public static long toDays(long from) {
    return from / (1000 * 3600 * 24);
  }
}
