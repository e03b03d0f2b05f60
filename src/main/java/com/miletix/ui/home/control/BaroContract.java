/*
 * Pairs an ad presenter with a view: the view supplies asset ids and displays the ad that the
 * presenter loads.
 */
package com.miletix.ui.home.control;

import com.zenvitec.baro.nativead.Ad;
import com.zenvitec.baro.nativead.AssetBinder;

public interface BaroContract {
  interface View {

    AssetBinder getAssetBinder();

    void setAd(Ad ad);
  }

  interface Presenter {

    void loadAd();

    void setView(BaroContract.View view);
  }
}
