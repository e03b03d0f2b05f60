/*
 * Pairs a view that receives a loaded ad presenter with a presenter that loads banner ads and
 * reports results to a BannerAdListener.
 */
package com.zenvitec.baro.bannerad;

import android.content.Context;

import com.zenvitec.core.exception.WrappedException;
import com.zenvitec.core.presenter.BasePresenter;

public interface BannerAdContract {
    interface View {
        void setAd(BasePresenter ad) throws WrappedException;
    }

    interface Presenter {
        void loadAd(Context context);
        void setAdListener(BannerAdListener listener);
    }
}
