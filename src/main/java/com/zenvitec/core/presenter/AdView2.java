/*
 * Contract for an ad that records impressions, exposes its presenter and builds its view.
 */
package com.zenvitec.core.presenter;

import android.content.Context;
import android.view.View;

public interface AdView2 {
    void onImpression();
    BasePresenter getPresenter();
    String getMainImageUrl();
    View createView(Context context);
}
