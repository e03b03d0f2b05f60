package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import javax.inject.Inject;

/**
 * The app's package name.
 */
@Key(ParamsKey.Package)
public class PackageCollector implements Collector {
    private final Context context;

    @Inject
    public PackageCollector(Context context) {
        this.context = context;
    }

    @Override
    public String collect() {
        return context.getPackageName();
    }
}
