package com.zenvitec.buzzscreen.sdk.lockscreen.network;

import com.zenvitec.buzzscreen.sdk.lockscreen.data.model.UpdateInstalledAppsResponse;

import java.util.Map;

import o.b;
import o.z.d;
import o.z.e;
import o.z.n_2;

/**
 * Posts form-encoded fields to update_installed_apps/ relative to the client's base URL.
 */
public interface InstalledAppHttpClient {
    @e
    @n_2("update_installed_apps/")
    b<UpdateInstalledAppsResponse> updateInstalledApps(@d Map<String, String> fields);
}
