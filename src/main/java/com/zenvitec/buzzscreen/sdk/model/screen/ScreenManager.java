package com.zenvitec.buzzscreen.sdk.model.screen;

import android.content.Context;

import com.zenvitec.buzzcore.utils.DeviceUtils;

public class ScreenManager {
    private final Context context;

    public ScreenManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isScreenOn() {
        return DeviceUtils.isScreenOn(context);
    }
}
