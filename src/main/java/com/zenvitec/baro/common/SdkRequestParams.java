package com.zenvitec.baro.common;

import com.zenvitec.baro.log.callback.Callback;
import com.zenvitec.baro.log.service.ReportService;
import com.zenvitec.core.log.Logger;

/**
 * Reports to the ad server how a network (SDK) campaign did: loaded (filled), failed, or
 * shown (filled and viewed), for its line item, publisher and placement.
 */
public class SdkRequestParams {
    private static final String TAG = "SdkRequestParams";

    private final String lineItemId;
    private final String publisherId;
    private final String placementId;
    private final String adid;
    private final ReportService reportService;

    public SdkRequestParams(String lineItemId, String publisherId, String placementId, String adid,
                            ReportService reportService) {
        this.lineItemId = lineItemId;
        this.publisherId = publisherId;
        this.placementId = placementId;
        this.adid = adid;
        this.reportService = reportService;
    }

    /**
     * Sends lineitemId, publisherId, placementId, filled, viewed and adid.
     */
    private void send(boolean filled, boolean viewed) {
        reportService.sendSdkRequest(lineItemId, publisherId, placementId, filled, viewed, adid,
                new Callback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.debug(TAG, "sdk request sent");
                    }

                    @Override
                    public void onError(Throwable error) {
                        Logger.debug(TAG, "sdk request failed " + error);
                    }
                });
    }

    public void logSuccess() {
        send(true, false);
    }

    public void logFailure() {
        send(false, false);
    }

    public void logImpression() {
        send(true, true);
    }

    public void reportLoaded() {
        logSuccess();
    }

    public void reportFailed() {
        logFailure();
    }

    public void reportImpression() {
        logImpression();
    }
}
