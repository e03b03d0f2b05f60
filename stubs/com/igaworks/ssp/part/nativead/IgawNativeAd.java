/* Stand-in for the IGAWorks SSP SDK (not served): only the members this project calls; loads answer "no fill", never any network. */
package com.igaworks.ssp.part.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.nativead.binder.IgawViewBinder;
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener;

public class IgawNativeAd extends FrameLayout {
    private INativeAdEventCallbackListener listener;

    public IgawNativeAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIgawViewBinder(IgawViewBinder binder) {
    }

    public void setPlacementId(String placementId) {
    }

    public void setNativeAdEventCallbackListener(INativeAdEventCallbackListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onNativeAdLoadFailed(new SSPErrorCode(SSPErrorCode.NO_AD, "No ad"));
        });
    }

    public void destroy() {
        listener = null;
    }
}
