/*
 * Handles the config request started after the advertising id has loaded. On success it stores the
 * configs and schedules the guide snackbar one second later, using the manager, activity and view
 * held by the AdvertisingIdCallback. A failure is ignored, so no snackbar follows.
 */
package com.zenvitec.buzzscreen.sdk.battery;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.config.data.Config;
import com.zenvitec.locker.BuzzLocker;

import java.util.List;

class ConfigCallback implements RequestCallback<List<Config>> {
    final AdvertisingIdCallback advertisingIdCallback;

    ConfigCallback(AdvertisingIdCallback advertisingIdCallback) {
        this.advertisingIdCallback = advertisingIdCallback;
    }

    @Override
    public void onSuccess(List<Config> configs) {
        BuzzLocker.getInstance().getLockScreenProvider().getConfigPreferenceStore().setConfigs(configs);
        advertisingIdCallback.manager.showSnackBarDelayed(advertisingIdCallback.activity, advertisingIdCallback.view, 1000);
    }

    @Override
    public void onFailure(Throwable throwable) {

    }
}
