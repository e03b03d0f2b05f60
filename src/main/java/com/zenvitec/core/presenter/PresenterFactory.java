/*
 * Picks the presenter class from the type of the campaign's creative and builds it with the
 * adapter config's user repository for tracking. Web and JS creatives share one presenter. Any
 * type without its own case gets a NativePresenter flagged as fallback. The chosen class is logged
 * only when logging is enabled.
 */
package com.zenvitec.core.presenter;

import android.content.Context;

import com.zenvitec.baro.common.AdapterConfig;
import com.zenvitec.baro.common.SdkRequestParams;
import com.zenvitec.core.exception.MessageException;
import com.zenvitec.core.log.Logger;
import com.zenvitec.core.model.AdModel;
import com.zenvitec.core.model.object.Campaign;
import com.zenvitec.core.model.object.Creative;
import com.zenvitec.core.util.DeviceUtils2;

public class PresenterFactory {

    static final String TAG = "";

    public static BasePresenter<? extends Creative> create(
            Context context,
            AdapterConfig data,
            Campaign campaign,
            AdModel adModel) throws MessageException {
        BasePresenter<? extends Creative> result;
        switch (campaign.getCreative().getType()) {
            case BANNER:
                result = new ImagePresenter(context, campaign, data.getUserRepository());
                break;
            case SDK:
                Creative.Sdk sdkCreative = (Creative.Sdk) campaign.getCreative();
                // SDK ads get per-request logging params: the campaign id as a string, the
                // creative's publisher and placement ids, the device advertising id and the
                // config's event logger.
                SdkRequestParams requestParams =
                        new SdkRequestParams(
                                String.valueOf(campaign.getId()),
                                sdkCreative.getPublisherId(),
                                sdkCreative.getPlacementId(),
                                DeviceUtils2.getAdvertisingId(),
                                data.getEventLogger());
                // Can throw MessageException, which propagates to the caller.
                result = new SdkPresenter(context, campaign, data.getUserRepository(), adModel, requestParams);
                break;
            case NATIVE:
                result = new NativePresenter(context, campaign, data.getUserRepository());
                break;
            case WEB:
            case JS:
                result = new WebCampaignPresenter(context, campaign, data.getUserRepository());
                break;
            default:
                result = new NativePresenter(context, campaign, data.getUserRepository(), true);
        }

        if (Logger.isEnabled()) {
            Logger.debug(TAG, "getPresenter() " + result.getClass().getSimpleName());
        }
        return result;
    }


}
