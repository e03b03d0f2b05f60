/*
 * Asynchronous reporting calls that each deliver the server's raw String reply through a Callback.
 * UserRepository, RegistrationRepository and AccountLinker wrap requestTracker, sendSdkRequest and
 * replacePackages and turn the reply into empty Result objects. sendRequestLog takes error and
 * success counts plus five long values named after the stages of an ad request.
 */
package com.zenvitec.baro.log.service;

import com.zenvitec.baro.log.callback.Callback;

public interface ReportService {
    void requestTracker(
            String url,
            String campaignToken,
            Callback<String> callback);

    void sendRequestLog(
            String puid,
            String placementUid,
            String adid,
            int errorCount,
            int successCount,
            long adAllocationRequest,
            long adAllocationResponse,
            long adAssetFetchStart,
            long adAssetFetchEnd,
            long readyToRender,
            Callback<String> callback);

    void sendSdkRequest(
            String lineItemId,
            String publisherId,
            String placementId,
            boolean filled,
            boolean viewed,
            String adid,
            Callback<String> callback);

    void replacePackages(
            String ifa,
            String packages,
            Callback<String> callback);
}
