/*
 * Delivers app info to a listener first from the repository's stored copy and then from a fresh
 * fetch, which is stored again. execute asks for the stored value, and fetchAndStoreAppInfo runs
 * after both a load and a failure. A listener can therefore get onAppInfoUpdated twice (cached,
 * then fetched), or a cached update followed by onFailure.
 */
package com.zenvitec.bi.domain;

import com.zenvitec.bi.entity.AppInfo;

public class GetAppInfo {
    private final AppInfoRepository repository;

    public GetAppInfo(AppInfoRepository repository) {
        this.repository = repository;
    }

    /**
     * The fetched info is stored before the listener is told, so the stored copy is already
     * current when the listener runs.
     */
    private void fetchAndStoreAppInfo(String packageName, String CHANNEL, OnAppInfoUpdatedListener listener) {
        repository.fetchAppInfo(packageName, CHANNEL, new AppInfoRepository.OnAppInfoLoadedListener() {
            @Override
            public void onAppInfoLoaded(AppInfo appInfo) {
                repository.storeAppInfo(appInfo);
                listener.onAppInfoUpdated(appInfo);
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }
        });
    }

    public void execute(final String packageName, final String CHANNEL, final OnAppInfoUpdatedListener listener) {
        repository.getStoredAppInfo(new AppInfoRepository.OnAppInfoLoadedListener() {
            @Override
            public void onAppInfoLoaded(AppInfo appInfo) {
                listener.onAppInfoUpdated(appInfo);
                fetchAndStoreAppInfo(packageName, CHANNEL, listener);
            }

            @Override
            public void onFailure() {
                fetchAndStoreAppInfo(packageName, CHANNEL, listener);
            }
        });
    }

    public interface OnAppInfoUpdatedListener {
        void onAppInfoUpdated(AppInfo appInfo);

        void onFailure();
    }
}
