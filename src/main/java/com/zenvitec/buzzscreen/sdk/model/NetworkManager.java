package com.zenvitec.buzzscreen.sdk.model;

import android.content.Context;

import com.zenvitec.buzzcore.utils.DeviceUtils;

public class NetworkManager {
    private final Context context;

    public NetworkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isNetworkConnected() {
        return DeviceUtils.isNetworkConnected(context);
    }
}
