package com.zenvitec.bi.domain;

import com.zenvitec.bi.entity.AppInfo;

/** Where the app info comes from (the server) and where it is kept. */
public interface AppInfoRepository {
    void fetchAppInfo(String packageName, String channel, OnAppInfoLoadedListener listener);

    void storeAppInfo(AppInfo appInfo);

    void getStoredAppInfo(OnAppInfoLoadedListener listener);

    interface OnAppInfoLoadedListener {
        void onAppInfoLoaded(AppInfo appInfo);

        void onFailure();
    }
}
