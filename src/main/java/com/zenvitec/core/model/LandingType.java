/*
 * Maps integer landing codes to ways of opening an ad's landing URL and builds the matching
 * Intent. Codes are resolved through get, and the video and web groupings are exposed as lists of
 * those codes. buildIntent turns calendar-event URLs into a calendar insert intent built from
 * their query parameters. Otherwise DEFAULT_BROWSER gets a plain view intent, and every other type
 * opens BuzzCore's default activity with in-app and user-agent extras.
 */
package com.zenvitec.core.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;

import com.zenvitec.core.BuzzCore;
import com.zenvitec.core.log.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public enum LandingType {

    DEFAULT_BROWSER(1),
    OVERLAY(2),
    IN_APP(3),
    YOUTUBE_PLAYER(10);

    public static final String KEY_IN_APP = "KEY_IN_APP";
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_CUSTOM_WEBVIEW = "KEY_CUSTOM_WEBVIEW";
    public static final String KEY_USER_AGENT = "KEY_USER_AGENT";

    /**
     * Wire codes: 1, 2, 3 and 10.
     */
    int typeInt;

    LandingType(int typeInt) {
        this.typeInt = typeInt;
    }

    static final String TAG = LandingType.class.getSimpleName();

    public static List<Integer> getVideoTypes() {
        // Returns [2, 10].
        return Arrays.asList(OVERLAY.typeInt, YOUTUBE_PLAYER.typeInt);
    }

    public static List<Integer> getWebTypes() {
        // Returns [1, 3].
        return Arrays.asList(DEFAULT_BROWSER.typeInt, IN_APP.typeInt);
    }

    /**
     * Linear search; an unknown code such as 4 falls back to DEFAULT_BROWSER rather than failing.
     */
    public static LandingType get(int type) {
        for (LandingType t : LandingType.values()) {
            if (t.typeInt == type) {
                return t;
            }
        }
        return DEFAULT_BROWSER;
    }

    private Intent getCalendarIntent(String url) {
        Uri landingUri = Uri.parse(url);
        String eventStart = landingUri.getQueryParameter("EXTRA_EVENT_BEGIN_TIME");
        String eventEnd = landingUri.getQueryParameter("EXTRA_EVENT_END_TIME");
        String title = landingUri.getQueryParameter("TITLE");
        String location = landingUri.getQueryParameter("EVENT_LOCATION");
        String description = landingUri.getQueryParameter("DESCRIPTION");

        // Start and end strings must match this pattern, including a zone, and are read with the
        // English locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm z", Locale.ENGLISH);
        Calendar beginCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        // Both calendars start at the current time. A failure parsing the start also skips the
        // end, and any time left unparsed stays as now, so a missing or bad value yields an event
        // that starts or ends now.
        try {
            if (eventStart != null) beginCal.setTime(simpleDateFormat.parse(eventStart));
            if (eventEnd != null) endCal.setTime(simpleDateFormat.parse(eventEnd));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginCal.getTimeInMillis())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endCal.getTimeInMillis())
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.DESCRIPTION, description)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, location);
        return intent;
    }

    public Intent buildIntent(Context context, String url, String userAgent) {
        Intent intent;
        // Checked before the type, so calendar URLs ignore the landing type; url must be non-null.
        if (url.startsWith("content://com.android.calendar/events")) {
            return getCalendarIntent(url);
        }
        switch (this) {
            // default sits in this group, so YOUTUBE_PLAYER also opens the in-app activity.
            case IN_APP:
            case OVERLAY:
            default:
                intent = new Intent(context.getApplicationContext(), BuzzCore.getDefaultActivityClass());
                intent.putExtra(KEY_IN_APP, true);
                intent.putExtra(KEY_USER_AGENT, userAgent);
                break;
            case DEFAULT_BROWSER:
                intent = new Intent(Intent.ACTION_VIEW);
        }
        intent.setData(Uri.parse(url));
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Logger.debug(TAG, "intent : " + intent.toString());
        return intent;
    }
}
