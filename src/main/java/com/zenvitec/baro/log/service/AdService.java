/*
 * Loads ads for a placement, app, user, country, language and count, and delivers an AdsResult;
 * AdRepository2 forwards its Params2 here.
 */
package com.zenvitec.baro.log.service;

import com.zenvitec.baro.log.callback.Callback;
import com.zenvitec.baro.log.request.AdRepository2;

public interface AdService {
    void loadAds(
            String placementId,
            String appId,
            String userId,
            String country,
            String language,
            int count,
            Callback<AdRepository2.AdsResult> callback);
}
