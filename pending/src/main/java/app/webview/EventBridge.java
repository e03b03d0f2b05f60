/*
 * Turns ad lifecycle events reported by the controller JavaScript into analytics records and
 * listener callbacks for banner, interstitial and native ads. Each method logs the call and
 * records an analytics event whether or not the ad is known. It then looks the ad up by invh in
 * the web-bridge registry and, if the ad has a listener, posts the callback wrapped in a
 * GuardedTask to the stored handler. Events for unknown invh values, or for ads without listeners,
 * reach analytics only. The handler decides which thread listeners run on, since the JavaScript
 * calls arrive on a WebView background thread.
 */
package app.webview;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.bravotra.android.Ads.BannerAd;
import com.bravotra.android.Ads.InterstitialAd2;
import com.bravotra.android.Ads.NativeAd2;
import com.bravotra.android.core.Logger;
import com.bravotra.android.core.analytics.AnalyticsManager;
import com.bravotra.android.core.bridge.BravotraWebBridge;
import com.bravotra.android.core.util.GuardedTask;

/**
 * Holds no per-ad state; handler must be non-null for any event whose ad has a listener, because
 * posting is the only delivery path.
 */
public class EventBridge {
    /**
     * Passed to every GuardedTask and not read otherwise.
     */
    Context context = null;
    /**
     * Receives every posted listener callback; nativeReady is the one event that never uses it.
     */
    Handler handler = null;

    public EventBridge(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @JavascriptInterface
    public void bannerLoaded(String invh) {
        Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls bannerLoaded(" + invh + ") ###");
        // The analytics event is recorded before the lookup, so it is counted even when invh
        // matches no banner.
        AnalyticsManager.getInstance().addEvent("onBannerLoaded", "banner", AnalyticsManager.getCallerInfo());
        // A null here means invh is not a registered banner, and the event stops after analytics.
        final BannerAd banner = BravotraWebBridge.getBanner(invh);
        if (banner != null) {
            // The listener is read now on the calling thread and captured as final, so a listener
            // set on the banner after this point is not used by this task.
            final BannerAd.BannerLoadListener listener = banner.getListener();
            if (listener != null) {
                // Posting only queues the callback; this method returns to JavaScript without
                // waiting for the listener.
                handler.post(new GuardedTask(context) {
                    @Override
                    public void execute() {
                        // Logged inside the task, so this line marks when the callback actually
                        // runs, not when JavaScript reported the event.
                        Logger.info("BravotraSDK", "dbg: >>>> ### onBannerLoaded() ###");
                        listener.onBannerLoaded(banner);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void bannerShown(String invh) {
        Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls bannerShown(" + invh + ") ###");
        // Same lookup-and-post flow as bannerLoaded.
        AnalyticsManager.getInstance().addEvent("onBannerShown", "banner", AnalyticsManager.getCallerInfo());
        final BannerAd banner = BravotraWebBridge.getBanner(invh);
        if (banner != null) {
            final BannerAd.BannerLoadListener listener = banner.getListener();
            if (listener != null) {
                handler.post(new GuardedTask(context) {
                    @Override
                    public void execute() {
                        Logger.info("BravotraSDK", "dbg: >>>> ### onBannerShown() ###");
                        listener.onBannerShown(banner);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void bannerFinished(String invh) {
        Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls bannerFinished(" + invh + ") ###");
        // Same flow again; only the event name and the listener method differ.
        AnalyticsManager.getInstance().addEvent("onBannerFinished", "banner", AnalyticsManager.getCallerInfo());
        final BannerAd banner = BravotraWebBridge.getBanner(invh);
        if (banner != null) {
            final BannerAd.BannerLoadListener listener = banner.getListener();
            if (listener != null) {
                handler.post(new GuardedTask(context) {
                    @Override
                    public void execute() {
                        Logger.info("BravotraSDK", "dbg: >>>> ### onBannerFinished() ###");
                        listener.onBannerFinished(banner);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void bannerFailed(String invh, final String error) {
        Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls bannerFailed(" + invh + ", " + error + ") ###");
        // The error text is appended to the analytics event name, so each distinct error string
        // becomes its own event name, for example onBannerError: timeout.
        AnalyticsManager.getInstance().addEvent("onBannerError: " + error, "banner", AnalyticsManager.getCallerInfo());
        final BannerAd banner = BravotraWebBridge.getBanner(invh);
        if (banner != null) {
            final BannerAd.BannerLoadListener listener = banner.getListener();
            if (listener != null) {
                // error is final so the queued task can pass the same string to onBannerLoadFailed
                // after this method has returned.
                handler.post(new GuardedTask(context) {
                    @Override
                    public void execute() {
                        Logger.info("BravotraSDK", "dbg: >>>> ### onBannerLoadFailed(" + error + ") ###");
                        listener.onBannerLoadFailed(banner, error);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void bannerClosed(String invh) {
        Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls bannerClosed(" + invh + ") ###");
        // Only notifies; the banner stays in the registry here, while CloseAd in the controller
        // bridge is what removes it.
        AnalyticsManager.getInstance().addEvent("onBannerClosed", "banner", AnalyticsManager.getCallerInfo());
        final BannerAd banner = BravotraWebBridge.getBanner(invh);
        if (banner != null) {
            final BannerAd.BannerLoadListener listener = banner.getListener();
            if (listener != null) {
                handler.post(new GuardedTask(context) {
                    @Override
                    public void execute() {
                        Logger.info("BravotraSDK", "dbg: >>>> ### onBannerClosed() ###");
                        listener.onBannerClosed(banner);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void bannerClicked(String invh, final String url) {
        Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls bannerClicked(" + invh + ") ###");
        AnalyticsManager.getInstance().addEvent("onBannerClicked", "banner", AnalyticsManager.getCallerInfo());
        // The click url is passed to onBannerClicked unchanged; this bridge neither opens nor
        // checks it.
        final BannerAd banner = BravotraWebBridge.getBanner(invh);
        if (banner != null) {
            final BannerAd.BannerLoadListener listener = banner.getListener();
            if (listener != null) {
                handler.post(new GuardedTask(context) {
                    @Override
                    public void execute() {
                        Logger.info("BravotraSDK", "dbg: >>>> ### onBannerClicked() ###");
                        listener.onBannerClicked(banner, url);
                    }
                });

            }
        }
    }

    @JavascriptInterface
    public void interstitialLoaded(String invh, final String vastURL) {
        Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls interstitialLoaded(" + invh + ") ###");
        AnalyticsManager.getInstance().addEvent("onInterstitialLoaded", "interstitial", AnalyticsManager.getCallerInfo());
        // Interstitial events use getInterstitial, not getInterstitialActivity, so an invh
        // registered only as an activity reaches analytics alone.
        final InterstitialAd2 interstitial = BravotraWebBridge.getInterstitial(invh);
        if (interstitial != null) {
            // The VAST url is stored before the listener is read or notified, so it is already set
            // when onInterstitialLoaded runs, and it is stored even when there is no listener.
            interstitial.setVastUrl(vastURL);
            final InterstitialAd2.InterstitialEventListener listener = interstitial.getListener();
            if (listener != null) {
                // Posted like the banner events, so JavaScript does not wait on app code.
                handler.post(new GuardedTask(context) {
                    @Override
                    public void execute() {
                        Logger.info("BravotraSDK", "dbg: >>>> ### onInterstitialLoaded() ###");
                        listener.onInterstitialLoaded(interstitial);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void interstitialShown(String invh) {
        Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls interstitialShown(" + invh + ") ###");
        // Mirrors bannerShown but resolves invh through the interstitial registry and its
        // InterstitialEventListener.
        AnalyticsManager.getInstance().addEvent("onInterstitialShown", "interstitial", AnalyticsManager.getCallerInfo());
        final InterstitialAd2 interstitial = BravotraWebBridge.getInterstitial(invh);
        if (interstitial != null) {
            final InterstitialAd2.InterstitialEventListener listener = interstitial.getListener();
            if (listener != null) {
                handler.post(new GuardedTask(context) {
                    @Override
                    public void execute() {
                        Logger.info("BravotraSDK", "dbg: >>>> ### onInterstitialShown() ###");
                        listener.onInterstitialShown(interstitial);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void interstitialFinished(String invh) {
        Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls interstitialFinished(" + invh + ") ###");
        // Interstitial analytics events use the interstitial category, which keeps them apart from
        // banner events.
        AnalyticsManager.getInstance().addEvent("onInterstitialFinished", "interstitial", AnalyticsManager.getCallerInfo());
        final InterstitialAd2 interstitial = BravotraWebBridge.getInterstitial(invh);
        if (interstitial != null) {
            final InterstitialAd2.InterstitialEventListener listener = interstitial.getListener();
            if (listener != null) {
                handler.post(new GuardedTask(context) {
                    @Override
                    public void execute() {
                        Logger.info("BravotraSDK", "dbg: >>>> ### onInterstitialFinished() ###");
                        listener.onInterstitialFinished(interstitial);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void interstitialFailed(String invh, final String error) {
        Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls interstitialFailed(" + invh + ", " + error + ") ###");
        // As with banners, the error is folded into the event name and passed unchanged to
        // onInterstitialLoadFailed.
        AnalyticsManager.getInstance().addEvent("onInterstitialError: " + error, "interstitial", AnalyticsManager.getCallerInfo());
        // A failed interstitial is looked up but not removed here; only its listener is told.
        final InterstitialAd2 interstitial = BravotraWebBridge.getInterstitial(invh);
        if (interstitial != null) {
            final InterstitialAd2.InterstitialEventListener listener = interstitial.getListener();
            if (listener != null) {
                handler.post(new GuardedTask(context) {
                    @Override
                    public void execute() {
                        Logger.info("BravotraSDK", "dbg: >>>> ### onInterstitialLoadFailed(" + error + ") ###");
                        listener.onInterstitialLoadFailed(interstitial, error);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void interstitialClosed(String invh) {
        Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls interstitialClosed(" + invh + ") ###");
        // Notification only; removing interstitials from the registry happens in CloseAd of the
        // controller bridge.
        AnalyticsManager.getInstance().addEvent("onInterstitialClosed", "interstitial", AnalyticsManager.getCallerInfo());
        final InterstitialAd2 interstitial = BravotraWebBridge.getInterstitial(invh);
        if (interstitial != null) {
            final InterstitialAd2.InterstitialEventListener listener = interstitial.getListener();
            if (listener != null) {
                handler.post(new GuardedTask(context) {
                    @Override
                    public void execute() {
                        Logger.info("BravotraSDK", "dbg: >>>> ### onInterstitialClosed() ###");
                        listener.onInterstitialClosed(interstitial);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void interstitialClicked(String invh, final String url) {
        Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls interstitialClicked(" + invh + ") ###");
        AnalyticsManager.getInstance().addEvent("onInterstitialClicked", "interstitial", AnalyticsManager.getCallerInfo());
        // The url goes to onInterstitialClicked as received.
        final InterstitialAd2 interstitial = BravotraWebBridge.getInterstitial(invh);
        if (interstitial != null) {
            final InterstitialAd2.InterstitialEventListener listener = interstitial.getListener();
            if (listener != null) {
                handler.post(new GuardedTask(context) {
                    @Override
                    public void execute() {
                        Logger.info("BravotraSDK", "dbg: >>>> ### onInterstitialClicked() ###");
                        listener.onInterstitialClicked(interstitial, url);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void nativeReady(String invh, final String nativeJson) {
        Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls nativeReady(" + invh + ") ###");
        AnalyticsManager.getInstance().addEvent("onNativeLoaded", "native", AnalyticsManager.getCallerInfo());
        // Native success differs from every other event: the JSON is handed straight to the native
        // ad on the calling thread, with no listener lookup and no handler post, so any listener
        // notification is up to onNativeReady.
        final NativeAd2 nativeAd = BravotraWebBridge.getNative(invh);
        if (nativeAd != null) {
            nativeAd.onNativeReady(nativeJson);
        }
    }

    @JavascriptInterface
    public void nativeError(String invh, final String error) {
        Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls nativeError(" + invh + ", " + error + ") ###");
        AnalyticsManager.getInstance().addEvent("onNativeError: " + error, "native", AnalyticsManager.getCallerInfo());
        final NativeAd2 nativeAd = BravotraWebBridge.getNative(invh);
        if (nativeAd != null) {
            // Failure, unlike nativeReady, is reported directly to the NativeLoadListener through
            // the handler.
            final NativeAd2.NativeLoadListener listener = nativeAd.getListener();
            if (listener != null) {
                // nativeAd and error are final so the queued task can still use them after this
                // method returns.
                handler.post(new GuardedTask(context) {
                    @Override
                    public void execute() {
                        Logger.info("BravotraSDK", "dbg: >>>> ### onNativeLoadFailed(" + error + ") ###");
                        listener.onNativeLoadFailed(nativeAd, error);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void nativeClick(String invh) {
        Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls nativeClick(" + invh + ") ###");
        // No url arrives with native clicks, so onNativeClicked receives only the ad.
        AnalyticsManager.getInstance().addEvent("onNativeClick", "native", AnalyticsManager.getCallerInfo());
        final NativeAd2 nativeAd = BravotraWebBridge.getNative(invh);
        if (nativeAd != null) {
            final NativeAd2.NativeLoadListener listener = nativeAd.getListener();
            if (listener != null) {
                handler.post(new GuardedTask(context) {
                    @Override
                    public void execute() {
                        Logger.info("BravotraSDK", "dbg: >>>> ### onNativeClicked() ###");
                        listener.onNativeClicked(nativeAd);
                    }
                });
            }
        }
    }
}
