/*
 * Prepares HttpTask.Builder instances for one remote API: the Path enum supplies the endpoint name
 * appended to a base URL, and getHttpTaskBuilder adds the device's time zone, device id, locale
 * and network operator code as query parameters. The operator code is looked up through the
 * telephony service and kept in a static field shared by all calls. Callers may add more
 * parameters, then call build() and execute() on the result.
 */
package com.miletix.network;

import android.content.Context;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.hovans.android.log.LogByCodeLab;
import com.hovans.android.util.StopWatch;
import com.hovans.android.util.StringUtils;
import com.miletix.ContextHolderReceiver;
import com.miletix.util.DeviceIdProvider;

import java.util.Locale;
import java.util.TimeZone;

public class BuzzHttpTask extends HttpTask {
    private static final String URL_LIVE = "https://v2.api.buzzscreen.io/";
    /**
     * Filled lazily and kept for the life of the process; a lookup that left it empty is retried
     * on the next call, because only an empty value triggers the telephony query.
     */
    private static String mccMnc;
    private static final String KEY_TIMEZONE = "timeZone";
    private static final String KEY_DEVICE_ID = "deviceId";
    private static final String KEY_LOCALE = "locale";
    private static final String KEY_CARRIER = "carrier";

    public enum Path {
        GetAds("getAds");

        String path;

        public String getPath() {
            return path;
        }

        Path(String path) {
            this.path = path;
        }
    }

    public static Builder getHttpTaskBuilder(Path path) {
        Builder builder = new Builder().setUrl(URL_LIVE + path.getPath());
        builder.addParam(KEY_TIMEZONE, TimeZone.getDefault().getID());
        builder.addParam(KEY_DEVICE_ID, DeviceIdProvider.getDeviceId());
        Locale locale = Locale.getDefault();
        if (locale != null) {
            builder.addParam(KEY_LOCALE, locale.toString());
        }
        if (LogByCodeLab.d()) StopWatch.startStopWatch(TAG + " - execute() mccMnc");
        if (StringUtils.isEmpty(mccMnc)) {
            TelephonyManager manager = (TelephonyManager) ContextHolderReceiver.getInstance().getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            mccMnc = manager.getNetworkOperator();
        }
        // When no operator code is known, the carrier parameter is left out instead of being sent
        // empty.
        if (!StringUtils.isEmpty(mccMnc)) {
            builder.addParam(KEY_CARRIER, mccMnc);
        }
        if (LogByCodeLab.d()) StopWatch.endStopWatch(TAG + " - execute() mccMnc");
        return builder;
    }

    BuzzHttpTask(Uri uri, boolean useCache) {
        super(uri, useCache);
    }
}
