/*
 * Copies a parsed AdsResponse2's ads and settings, unchanged, into an AdRepository2.AdsResult; a
 * null response throws NullPointerException.
 */
package com.zenvitec.baro.data.model.mapper;

import com.zenvitec.baro.data.model.AdsResponse2;
import com.zenvitec.baro.log.request.AdRepository2;

public class AdsMapper {
    public AdRepository2.AdsResult map(AdsResponse2 adsResponse) {
        return new AdRepository2.AdsResult(adsResponse.getAds(), adsResponse.getSettings());
    }
}
