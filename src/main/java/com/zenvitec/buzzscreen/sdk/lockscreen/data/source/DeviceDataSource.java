/*
 * Contract for reporting installed apps to the server; the response or the error arrives
 * asynchronously through the non-null RequestCallback, not as a return value.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.data.source;

import android.support.annotation.NonNull;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.model.UpdateInstalledAppsParams;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.model.UpdateInstalledAppsResponse;

public interface DeviceDataSource {
    void updateInstalledApps(UpdateInstalledAppsParams params, @NonNull final RequestCallback<UpdateInstalledAppsResponse> callback);
}
