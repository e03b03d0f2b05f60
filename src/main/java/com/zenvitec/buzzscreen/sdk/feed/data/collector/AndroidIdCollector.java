/*
 * Returns DeviceUtils.getAndroidId for the stored Context under the AndroidId key, calling it anew
 * on each collect(). The collector keeps that Context for as long as it lives.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.collector;

import android.content.Context;

import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

@Key(ParamsKey.AndroidId)
public class AndroidIdCollector implements Collector {
    private Context context;

    public AndroidIdCollector(Context context) {
        this.context = context;
    }

    @Override
    public String collect() {
        return DeviceUtils.getAndroidId(context);
    }
}
