package com.bravotra.android.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils2 {

    ///--------------------------
    // Timezone
    public static double getTimezoneOffsetHours(){
        TimeZone def = TimeZone.getDefault();
        // The offset is taken at the current time, so it includes the current
        // daylight saving state. Example: +330 minutes gives 5.5.
        int offsetMinutes = (def.getOffset(System.currentTimeMillis())/1000/60);

        return offsetMinutes / 60.0;
    }


    ///--------------------------
    // format date and time
    public static String getCurrentTimestamp() {
        return formatTimestamp(new Date().getTime());
    }

    public static String formatTimestamp(long timestamp){
        // A new formatter is built on each call, since SimpleDateFormat is not thread-safe. The
        // output uses the default time zone with no zone suffix.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        return simpleDateFormat.format(timestamp);
    }

}
