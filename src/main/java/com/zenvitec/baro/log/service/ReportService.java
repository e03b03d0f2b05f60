package com.zenvitec.baro.log.service;

import com.zenvitec.baro.log.callback.Callback;

/**
 * Reporting calls; each answers through its callback with the raw response string.
 */
public interface ReportService {
    void registerUser(
            String appId,
            String userId,
            Callback<String> callback);

    /**
     * Times are passed in seconds, not milliseconds.
     */
    void reportAdEvent(
            String appId,
            String userId,
            String token,
            int adViewType,
            int creativeId,
            long logId,
            long eventTimeInSec,
            long clickTimeInSec,
            long impressTimeInSec,
            long endTimeInSec,
            Callback<String> callback);

    void registerDevice(
            String appId,
            String userId,
            String token,
            boolean testMode,
            boolean debug,
            String language,
            Callback<String> callback);

    void linkAccount(
            String userId,
            String token,
            Callback<String> callback);
}
