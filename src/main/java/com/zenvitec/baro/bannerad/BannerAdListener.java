/*
 * Banner callbacks for load success, impression and click; errors arrive through the inherited
 * onError.
 */
package com.zenvitec.baro.bannerad;

import com.zenvitec.baro.common.BaseAdListener;

public interface BannerAdListener extends BaseAdListener {
    void onAdLoaded();
    void onImpressed();
    void onClick();
}
