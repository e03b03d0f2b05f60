package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;
import android.util.DisplayMetrics;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import javax.inject.Inject;

/**
 * Screen size in pixels, width x height.
 */
@Key(ParamsKey.Resolution)
public class ResolutionCollector implements Collector {
    private final Context context;

    @Inject
    public ResolutionCollector(Context context) {
        this.context = context;
    }

    @Override
    public String collect() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
