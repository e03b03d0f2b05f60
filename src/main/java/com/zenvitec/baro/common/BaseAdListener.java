package com.zenvitec.baro.common;

import com.zenvitec.baro.BuzzAdError;

/**
 * What every ad listener is told when a load ends without an ad (no fill, network or
 * internal error).
 */
public interface BaseAdListener {
    void onError(BuzzAdError error);
}
