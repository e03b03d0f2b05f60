/*
 * Chooses the interstitial implementation from a campaign's creative type. Web, HTML and JS
 * creatives get a WebInterstitialAd, SDK creatives are dispatched on their network key, and any
 * other type is rejected with a MessageException. SDK ads also receive a reporter built from the
 * campaign id, the creative's publisher and placement ids, the device advertising id and the
 * config's reporting client.
 */
package com.zenvitec.core.interstitialad;

import android.content.Context;

import com.zenvitec.baro.common.AdapterConfig;
import com.zenvitec.baro.common.SdkRequestParams;
import com.zenvitec.core.exception.MessageException;
import com.zenvitec.core.model.object.Campaign;
import com.zenvitec.core.model.object.Creative;
import com.zenvitec.core.util.DeviceUtils2;

public class InterstitialAdFactory {

    public static BaseInterstitialAd create(Context context, Campaign campaign, AdapterConfig fbFactory) throws MessageException {
        BaseInterstitialAd ad;
        switch (campaign.getCreative().getType()) {
            case WEB:
            case HTML:
            case JS:
                ad = new WebInterstitialAd(context, campaign, fbFactory.getTrackingClient());
                break;
            case SDK:
                ad = createSdkAd(context, campaign, fbFactory);
                break;
            default:
                // Unsupported creative types throw with an empty message.
                throw new MessageException("");
        }
        return ad;
    }

    private static SdkInterstitialAd createSdkAd(Context context, Campaign campaign, AdapterConfig fbFactory) throws MessageException {
        // The cast holds because this is reached only from the SDK branch of create.
        Creative.Sdk sdkItem = (Creative.Sdk) campaign.getCreative();
        SdkRequestParams reporter = new SdkRequestParams(String.valueOf(campaign.getId()),
                sdkItem.getPublisherId(), sdkItem.getPlacementId(),
                DeviceUtils2.getAdvertisingId(), fbFactory.getReportingClient());
        switch (sdkItem.getNetwork()) {
            // Only the exact "ADMOB" key is handled; any other network name, including a
            // differently cased one, throws.
            case "ADMOB":
                return new AdMobInterstitialAd(context, campaign, fbFactory.getTrackingClient(), reporter);
            default:
                throw new MessageException("SdkItem has invalid name : " + sdkItem.getNetwork());
        }
    }
}
