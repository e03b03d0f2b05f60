package com.zenvitec.buzzscreen.sdk.lockscreen.domain.usecase;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.model.UpdateInstalledAppsParams;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.model.UpdateInstalledAppsResponse;
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.InstalledAppRepository;

/** Reports the installed apps to the server (update_installed_apps/). */
public class UpdateInstalledAppsUseCase {
    private final InstalledAppRepository installedAppRepository;

    public UpdateInstalledAppsUseCase(InstalledAppRepository installedAppRepository) {
        this.installedAppRepository = installedAppRepository;
    }

    public void execute(UpdateInstalledAppsParams params, RequestCallback<UpdateInstalledAppsResponse> callback) {
        installedAppRepository.updateInstalledApps(params, callback);
    }
}
