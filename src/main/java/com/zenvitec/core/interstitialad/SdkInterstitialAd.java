/*
 * Adds a load timeout and one-shot result reporting to the shared interstitial base for ad-network
 * SDK creatives. load posts a delayed failure on the Handler created in the constructor. That
 * Handler is bound to the constructing thread's Looper, so the object must be built on a thread
 * that has one. The first call to notifyLoaded or notifyFailed sets finished, cancels the timeout
 * and reports to the SdkRequestParams reporter. Every later load or failure result is dropped.
 */
package com.zenvitec.core.interstitialad;

import android.content.Context;
import android.os.Handler;

import com.zenvitec.baro.common.SdkRequestParams;
import com.zenvitec.baro.log.request.UserRepository;
import com.zenvitec.core.log.Logger;
import com.zenvitec.core.model.object.Campaign;
import com.zenvitec.core.model.object.Creative;

public abstract class SdkInterstitialAd extends BaseInterstitialAd {
    private final long timeoutMillis;
    protected final Creative.Sdk creative;
    private final SdkRequestParams reporter;
    private final Runnable timeoutRunnable;
    private final Handler handler;
    private static final String TAG = "f";
    /**
     * Never reset, so for the object's lifetime only the first load or failure result is acted on.
     */
    private boolean finished;

    SdkInterstitialAd(Context context, Campaign campaign, UserRepository trackingClient, SdkRequestParams reporter, long timeoutMillis) {
        super(context, campaign, trackingClient);
        this.creative = (Creative.Sdk) campaign.getCreative();
        this.reporter = reporter;
        // A zero timeout falls back to 6000 ms; any other value is used as given.
        this.timeoutMillis = timeoutMillis != 0 ? timeoutMillis : 6000;
        this.timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.debug(TAG, "rtb timeout: " + timeoutMillis);
                notifyFailed();
            }
        };
        this.handler = new Handler();
        this.finished = false;
    }

    @Override
    public void load() {
        handler.postDelayed(timeoutRunnable, timeoutMillis);
    }

    @Override
    protected void notifyLoaded() {
        if (finished) return;
        finished = true;
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
        reporter.reportLoaded();
        super.notifyLoaded();
    }

    @Override
    protected void notifyFailed() {
        if (finished) return;
        finished = true;
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
        reporter.reportFailed();
        super.notifyFailed();
    }

    @Override
    protected void notifyImpression() {
        // Impressions are not guarded by finished and are reported on every call.
        reporter.reportImpression();
        super.notifyImpression();
    }

}
