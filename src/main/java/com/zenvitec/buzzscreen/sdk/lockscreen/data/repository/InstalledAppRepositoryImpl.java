package com.zenvitec.buzzscreen.sdk.lockscreen.data.repository;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.model.UpdateInstalledAppsParams;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.model.UpdateInstalledAppsResponse;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.source.InstalledAppDataSource;
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.InstalledAppRepository;

/**
 * Sends the installed apps only when the list changed since the last successful send; the last
 * list sent is kept in the PreferenceStore.
 */
public class InstalledAppRepositoryImpl implements InstalledAppRepository {
    static final String KEY_LAST_INSTALLED_APPS = "last_installed_apps";

    private final InstalledAppDataSource dataSource;
    private final PreferenceStore preferenceStore;

    public InstalledAppRepositoryImpl(InstalledAppDataSource dataSource, PreferenceStore preferenceStore) {
        this.dataSource = dataSource;
        this.preferenceStore = preferenceStore;
    }

    @Override
    public void updateInstalledApps(final UpdateInstalledAppsParams params, final RequestCallback<UpdateInstalledAppsResponse> callback) {
        if (params.getInstalledApps().equals(preferenceStore.getString(KEY_LAST_INSTALLED_APPS, null))) {
            callback.onSuccess(null);
            return;
        }
        dataSource.updateInstalledApps(params, new RequestCallback<UpdateInstalledAppsResponse>() {
            @Override
            public void onSuccess(UpdateInstalledAppsResponse item) {
                preferenceStore.putString(KEY_LAST_INSTALLED_APPS, params.getInstalledApps());
                callback.onSuccess(item);
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure(throwable);
            }
        });
    }
}
