/*
 * Passes ad load requests straight to an AdService. Params2 bundles placement, app, user, country,
 * language and count, and loadAds spreads its fields into the service call in that order. The
 * caller's callback reaches the service unwrapped, so AdsResult values and errors arrive exactly
 * as the service delivers them. AdsResult pairs the ad list with DefaultValues metadata.
 */
package com.zenvitec.baro.log.request;

import com.zenvitec.baro.log.callback.Callback;
import com.zenvitec.baro.log.service.AdService;
import com.zenvitec.baro.common.DefaultValues;
import com.zenvitec.core.model.object.BuzzAd;

import java.util.List;

public class AdRepository2 {
    private final AdService api;

    public AdRepository2(AdService api) {
        this.api = api;
    }

    public void loadAds(Params2 params, Callback<AdsResult> cb) {
         api.loadAds(params.placementId, params.appId, params.userId, params.country, params.language, params.count, cb);
    }

    /**
     * Immutable, with private fields that only loadAds in the enclosing class reads.
     */
    public static final class Params2 {
        private final String placementId;
        private final String appId;
        private final String userId;

        private final String country;
        private final String language;
        private final int count;

        public Params2(String placementId, String appId, String userId, String country, String language, int count) {
            this.placementId = placementId;
            this.appId = appId;
            this.userId = userId;
            this.country = country;
            this.language = language;
            this.count = count;
        }
    }

    public static final class AdsResult {
        private final List<BuzzAd> ads;
        private final DefaultValues meta;

        /**
         * Stores the given list reference as is, and getAds returns that same list.
         */
        public AdsResult(List<BuzzAd> items, DefaultValues meta) {
            this.ads = items;
            this.meta = meta;
        }

        public List<BuzzAd> getAds() {
            return ads;
        }

        public DefaultValues getMeta() {
            return meta;
        }
    }
}
