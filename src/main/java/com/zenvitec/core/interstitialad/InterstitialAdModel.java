/*
 * Interstitial request model whose constructor fixes the type to INTERSTITIAL.
 */
package com.zenvitec.core.interstitialad;

import com.zenvitec.core.AdType2;
import com.zenvitec.core.model.AdModel;

public class InterstitialAdModel extends AdModel {

    public InterstitialAdModel() {
        type = AdType2.INTERSTITIAL;
    }
}
