package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import javax.inject.Inject;

/**
 * "wifi", "mobile" or "none".
 */
@Key(ParamsKey.NetworkType)
public class NetworkTypeCollector implements Collector {
    private final Context context;

    @Inject
    public NetworkTypeCollector(Context context) {
        this.context = context;
    }

    @Override
    public String collect() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
