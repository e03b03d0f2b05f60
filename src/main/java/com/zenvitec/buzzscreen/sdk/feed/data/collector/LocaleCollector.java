/*
 * Reports the JVM default locale through Locale.toString under the Locale key, for example en_US.
 * It re-reads the locale on every collect(), so a locale change shows up.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.collector;

import android.support.annotation.NonNull;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

@Key(ParamsKey.Locale)
public class LocaleCollector implements Collector {
    @Override
    @NonNull
    public String collect() {
        return java.util.Locale.getDefault().toString();
    }
}
