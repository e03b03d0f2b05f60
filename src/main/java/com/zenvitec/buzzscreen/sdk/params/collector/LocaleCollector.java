package com.zenvitec.buzzscreen.sdk.params.collector;

import java.util.Locale;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import javax.inject.Inject;

/**
 * The default locale, e.g. ko_KR.
 */
@Key(ParamsKey.Locale)
public class LocaleCollector implements Collector {

    @Inject
    public LocaleCollector() {
    }

    @Override
    public String collect() {
        return Locale.getDefault().toString();
    }
}
