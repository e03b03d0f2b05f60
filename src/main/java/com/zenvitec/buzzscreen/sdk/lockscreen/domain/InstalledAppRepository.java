package com.zenvitec.buzzscreen.sdk.lockscreen.domain;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.model.UpdateInstalledAppsParams;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.model.UpdateInstalledAppsResponse;

public interface InstalledAppRepository {
    void updateInstalledApps(UpdateInstalledAppsParams params, RequestCallback<UpdateInstalledAppsResponse> callback);
}
