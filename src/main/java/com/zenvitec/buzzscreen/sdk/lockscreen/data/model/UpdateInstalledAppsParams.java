package com.zenvitec.buzzscreen.sdk.lockscreen.data.model;

import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzcore.utils.params.annotation.Params;
import com.zenvitec.buzzcore.utils.params.annotation.Required;

/** Form of update_installed_apps/: the package names of the installed apps, comma separated. */
@Params(path = "/update_installed_apps")
public class UpdateInstalledAppsParams {
    @Key("installed_apps")
    @Required
    private String installedApps;

    @Key("app_id")
    private String appId;

    @Key("device_id")
    private String deviceId;

    public UpdateInstalledAppsParams(String installedApps) {
        this.installedApps = installedApps;
    }

    public String getInstalledApps() {
        return installedApps;
    }
}
