/* Stand-in for the IGAWorks SSP SDK (not served): only the members this project calls; loads answer "no fill", never any network. */
package com.igaworks.ssp.part.banner.listener;

import com.igaworks.ssp.SSPErrorCode;

public interface IBannerEventCallbackListener {
    void OnBannerAdReceiveSuccess();

    void OnBannerAdReceiveFailed(SSPErrorCode error);
}
