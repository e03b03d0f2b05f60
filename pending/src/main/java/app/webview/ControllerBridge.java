/*
 * Carries commands from the ad controller's JavaScript to native ad objects, finding each one by
 * invh through the static registry methods of the web-bridge class. Most commands try a banner
 * first and then fall back to interstitial kinds. callFunc can also run script back in the
 * controller web view, using handler to reach that view's looper thread. context is used only for
 * configuration lookups.
 */
package app.webview;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.bravotra.android.Ads.BannerAd;
import com.bravotra.android.Ads.InterstitialActivity;
import com.bravotra.android.Ads.InterstitialAd2;
import com.bravotra.android.core.ConfigManager;
import com.bravotra.android.core.Logger;
import com.bravotra.android.core.bridge.BravotraWebBridge;

import json.model.JsonData;

/**
 * ControllerBridge binds to the Ad controller web view context.
 * After binding, the controller JavaScript can call its methods.
 */

public class ControllerBridge {
    Context context = null;
    BravotraWebBridge controller = null;
    Handler handler = null;

    public ControllerBridge(Context context, BravotraWebBridge controller, Handler handler) {
        this.context = context;
        this.controller = controller;
        this.handler = handler;
    }

    @JavascriptInterface
    public void SaveRenderArgs(String invh, String percent) {
            // Forwards straight to the registry's static updateBanner; no field of this bridge is
            // used.
            BravotraWebBridge.updateBanner(invh, percent);
    }

    @JavascriptInterface
    public void SetRefreshTimeout(String invh) {
        Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls SetRefreshTimeout(" + invh + ") ###");
        final BannerAd bannerAd = BravotraWebBridge.getBanner(invh);

        if (bannerAd != null) {

            // The rate is chosen by precedence: the configured rate from getRefreshRate, replaced
            // by the ad JSON rate unless that is -1, then by the per-invh rate unless that is -1.
            // Example: config 30, ad JSON -1, invh 60 gives 60; config 30, ad JSON 45, invh -1
            // gives 45.
            int deviceRate = ConfigManager.getInstance(context).getRefreshRate(context);
            int adJsonRate = bannerAd.getAppRefreshRate();
            int invhRate = ConfigManager.getInstance(context).getRefreshRateByInvh(bannerAd.getInvh());

            if (adJsonRate != -1) {
                deviceRate = adJsonRate;
            }

            if (invhRate != -1) {
                deviceRate = invhRate;
            }

            // Nothing is set when the chosen rate is 0 or the ad JSON rate itself is 0, so an ad
            // JSON rate of 0 blocks the update even when an invh rate is configured.
            if (deviceRate != 0 && adJsonRate != 0) {
                bannerAd.setRefreshInterval(deviceRate);
            }

        }
    }

    @JavascriptInterface
    public void CloseAd(String invh) {
        Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls CloseAd(" + invh + ") ###");
        // Lookup order is banner, then interstitial activity, then interstitial, and the first
        // match ends the search; banners and activities are closed and then removed, while an
        // InterstitialAd2 is only removed.
        BannerAd bannerAd = BravotraWebBridge.getBanner(invh);
        if (bannerAd != null) {
            bannerAd.close();
            BravotraWebBridge.removeBanner(bannerAd);
        } else {
            InterstitialActivity ia = BravotraWebBridge.getInterstitialActivity(invh);
            if (ia != null) {
                ia.close();
                BravotraWebBridge.removeInterstitialActivity(ia);
            } else {
                InterstitialAd2 interstitial = BravotraWebBridge.getInterstitial(invh);
                if (interstitial != null) {
                    BravotraWebBridge.removeInterstitial(interstitial);
                }
            }
        }
    }

    @JavascriptInterface
    public void KillWV(String invh) {
        Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls KillWV(" + invh + ") ###");
        final BannerAd bannerAd = BravotraWebBridge.getBanner(invh);
        if (bannerAd != null) {
        } else {
            final InterstitialActivity ia = BravotraWebBridge.getInterstitialActivity(invh);
            if (ia != null) {
            }
        }
    }

    @JavascriptInterface
    public void setHTML(String invh, String top, String middle, String bottom) {
        Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls setHTML(" + invh + ") ###");
        // Passes the three HTML parts to a banner, or else to an interstitial; interstitial
        // activities are not tried.
        BannerAd bannerAd = BravotraWebBridge.getBanner(invh);
        if (bannerAd != null) {
            bannerAd.setHtml(invh, top, middle, bottom);
        } else {
            InterstitialAd2 interstitialAd = BravotraWebBridge.getInterstitial(invh);
            if (interstitialAd != null) {
                interstitialAd.setHtml(invh, top, middle, bottom);
            }
        }
    }

    @JavascriptInterface
    public String readPublication(final String invh) {
        Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls readPublication(" + invh + ") ###");
        // Never returns null: with no context, or no publication for invh, an empty JsonData is
        // serialised instead, so script always gets a JSON string.
        JsonData publication = null;
        if (context != null) {
            publication = ConfigManager.getInstance(context).getPublicationByInvh(invh);
        }
        if (publication == null) {
            Logger.error("BravotraSDK", "dbg: ### No publication for hash code ###");
            publication = new JsonData();
        }
        return publication.toString();
    }

    /**
     * Overload for script that passes no second parameter; it forwards null as param2.
     */
    @JavascriptInterface
    public void callFunc(String invh, String function, String param) {
        callFunc(invh, function, param, null);
    }

    @JavascriptInterface
    public void callFunc(String invh, String function, String param, final String param2) {
        Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls callFunc(" + invh + ", " + function + ") ###");
        // The invh MFXController targets the controller web view itself, and the call becomes the
        // script text function(param), so param must already be valid argument text; for example,
        // function onTick with param 5 runs onTick(5).
        if (invh.equalsIgnoreCase("MFXController")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                final String script = String.format("%s(%s)", function, param);
                Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls " + script + " ###");
                // JavaScript-interface calls arrive on a WebView background thread, so the script
                // runs directly only when already on the handler's looper thread and is posted
                // there otherwise.
                if (Thread.currentThread() == handler.getLooper().getThread()) {
                    controller.evaluateScript(script, null);
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            controller.evaluateScript(script, null);
                        }
                    });
                }
            }
        } else {
            // Any other invh goes to a banner, or else to an interstitial activity, with both
            // parameters; unknown invh values do nothing.
            BannerAd bannerAd = BravotraWebBridge.getBanner(invh);
            if (bannerAd != null) {
                bannerAd.callFunction(function, param, param2);
            } else {
                InterstitialActivity ia = BravotraWebBridge.getInterstitialActivity(invh);
                if (ia != null) {
                    ia.callFunction(function, param, param2);
                }
            }
        }
    }
}
