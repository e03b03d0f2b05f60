package com.zenvitec.buzzscreen.sdk.battery;

import android.app.Activity;
import android.view.View;

import com.zenvitec.buzzscreen.sdk.AdvertisingIdManager;
import com.zenvitec.buzzscreen.sdk.config.data.ConfigParams;
import com.zenvitec.locker.BuzzLocker;

/** Once the advertising id is known, fetches the configs and then shows the battery guide. */
class AdvertisingIdCallback implements AdvertisingIdManager.AdidListener {
    final BatteryGuideManager manager;
    final Activity activity;
    final View view;

    AdvertisingIdCallback(BatteryGuideManager manager, Activity activity, View view) {
        this.manager = manager;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onLoaded(String adid) {
        BuzzLocker.getInstance().getLockScreenProvider().getGetConfigsUseCase()
                .getConfigs(new ConfigParams(), new ConfigCallback(this));
    }
}
