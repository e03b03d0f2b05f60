package com.zenvitec.buzzcore.model.adnetwork.banner;

import android.content.Context;
import android.view.View;

/**
 * A banner of one ad network: makeView builds and starts loading it; the host forwards its
 * lifecycle.
 */
public interface BannerSdkInterface {
    interface ErrorListener {
        void onError(Exception e);
    }

    View makeView(Context context, String publisherId);

    String getBackgroundColor();

    void onDestroy();

    void onPause();

    void onResume();

    void setErrorListener(ErrorListener errorListener);
}
