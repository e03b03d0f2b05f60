/* Stand-in for Kakao AdFit (not served): only the members this project calls; loads answer "no fill", never any network. */
package com.kakao.adfit.ads.na;

import android.view.View;

/** A loaded AdFit ad; the stand-in never loads one, so none is ever made. */
public abstract class AdFitNativeAdBinder {
    public interface OnAdClickListener {
        void onAdClicked(View view);
    }

    public abstract void bind(AdFitNativeAdLayout layout);

    public abstract void unbind();

    public abstract void setOnAdClickListener(OnAdClickListener listener);
}
