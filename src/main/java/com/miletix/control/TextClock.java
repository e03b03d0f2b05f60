/*
 * Shows a time of day as text. The format comes from a dateTimeFormat XML attribute, or from the
 * system 12- or 24-hour setting when that attribute is absent. Because the view extends
 * SlideTextView, the formatted text still goes through the diamond-icon handling.
 */
package com.miletix.control;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class TextClock extends SlideTextView {
    SimpleDateFormat dateFormat;
    /**
     * These formats are static and shared by every instance that has no custom format.
     */
    static final SimpleDateFormat FORMAT_24H = new SimpleDateFormat("H:mm");
    static final SimpleDateFormat FORMAT_12H = new SimpleDateFormat("h:mm");

    public TextClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        String formatString  = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "dateTimeFormat");
        if(formatString == null)
            dateFormat = DateFormat.is24HourFormat(getContext()) ? FORMAT_24H : FORMAT_12H;
        else
            dateFormat = new SimpleDateFormat(formatString);
    }

    /**
     * The passed Calendar is always reset to the current time, so it serves only as a reusable
     * holder. Null gets a fresh instance.
     */
    public void updateTime(Calendar time) {
        if (time == null){
            time = Calendar.getInstance();
        }
        time.setTimeInMillis(System.currentTimeMillis());
        // The time zone is reapplied on each call so device zone changes appear. On the shared
        // formats this affects all instances.
        dateFormat.setTimeZone(TimeZone.getDefault());
        setText(dateFormat.format(time.getTime()));
    }
}
