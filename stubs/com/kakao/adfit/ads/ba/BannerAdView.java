/* Stand-in for Kakao AdFit (not served): only the members this project calls; loads answer "no fill", never any network. */
package com.kakao.adfit.ads.ba;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.kakao.adfit.ads.AdError;
import com.kakao.adfit.ads.AdListener;

public class BannerAdView extends RelativeLayout {
    private AdListener adListener;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void setClientId(String clientId) {
    }

    public void setRequestInterval(int seconds) {
    }

    public void setAdUnitSize(String size) {
    }

    public void setTestMode(boolean testMode) {
    }

    /** Answers no fill on the main thread. */
    public void loadAd() {
        final AdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailed(AdError.NO_AD);
                }
            });
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
