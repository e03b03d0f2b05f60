/*
 * Keeps one process-wide bridge between ad objects and a JavaScript engine, along with static
 * registries of banners, interstitials, interstitial activities and native ads, each keyed by
 * guid. The add and remove methods fill these registries. Events from the script arrive through
 * sendEventWithData, which looks up the ad by guid, handles banner loads and clicks natively, and
 * forwards each event it does not drop to the MFXController bridge. Calls from native code to the
 * script, such as loadBanner, loadNative, showBanner, the deallocate methods and pause/resume,
 * build a call string and evaluate it only after checking API level 19 and readiness through
 * isReady2. Load calls run init() first and issue the load from its callback, and only
 * getOrCreateInstance sets the shared instance that the static paths depend on.
 */
package com.bravotra.android.core.bridge;

import android.content.Context;
import android.os.Build;
import android.webkit.ValueCallback;

import com.bravotra.android.Ads.BannerAd;
import com.bravotra.android.Ads.InterstitialActivity;
import com.bravotra.android.Ads.InterstitialAd2;
import com.bravotra.android.Ads.NativeAd2;
import com.bravotra.android.core.InAppBrowser;
import com.bravotra.android.core.Logger;
import com.bravotra.android.core.util.GuardedTask;

import app.engine.core.ContextProvider;
import app.webview.ControllerBridge;
import app.webview.EventBridge;
import app.webview.PreferenceBridge;
import app.engine.core.webview.SystemBridge;

import java.util.HashMap;
import java.util.concurrent.Semaphore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges ad objects to the JavaScript engine; ad registries and the shared controller are static,
 * so they are shared by every instance.
 */
public class BravotraWebBridge extends JsBridge {

    /**
     * Registering a second ad with an existing guid replaces the first, and a guid missing from a
     * map gives null from the getters below.
     */
    private static HashMap<String, BannerAd> banners = new HashMap<String, BannerAd>();
    private static HashMap<String, InterstitialAd2> interstitials = new HashMap<String, InterstitialAd2>();
    private static HashMap<String, InterstitialActivity> interstitialActivities = new HashMap<String, InterstitialActivity>();
    private static HashMap<String, NativeAd2> nativeAds = new HashMap<String, NativeAd2>();


    /**
     * Set only by getOrCreateInstance, after its constructor returns; building a bridge directly
     * leaves this null, so isReady2 and sendEventWithData treat the bridge as absent.
     */
    private static BravotraWebBridge instance;
    /**
     * The constructing context, passed to every script-facing interface and to the controller and
     * event bridges.
     */
    private final Context appContext;
    /**
     * Static, so each construction replaces the controller and event bridge that sendEventWithData
     * and the script use.
     */
    private static ControllerBridge controller;
    private static EventBridge listener;
    /**
     * Single-permit fair semaphore shared through acquireInitLock and releaseInitLock.
     */
    private static Semaphore initLock;

    public BravotraWebBridge(final Context context, final String consentString, ReadyListener listener) throws JsEngineException {
        super(context, consentString, listener);

        appContext = context;

        // The constructor replaces any lock created earlier by acquireInitLock, so a holder of the
        // old semaphore releases a different object.
        initLock = new Semaphore(1, true);

        // Both bridges get the main handler so their work can be posted to the main thread.
        controller = new ControllerBridge(appContext, this, mainHandler);
        BravotraWebBridge.listener = new EventBridge(appContext, mainHandler);

        // These names are the global objects the script sees; changing them breaks calls made from
        // the script side.
        addInterface(new SystemBridge(appContext), "MFXSystem");
        addInterface(new PreferenceBridge(appContext), "MFXStorage");
        addInterface(controller, "MFXController");
        addInterface(BravotraWebBridge.listener, "MFXListener");
    }

    /**
     * Same as sendEventWithData with no data, so the controller receives an object holding only
     * the guid.
     */
    public static void sendEvent(final Context context, String clientRef, String function) {
        sendEventWithData(context, clientRef, function, null);
    }

    public static void sendEventWithData(final Context context, String clientRef, String function, String data) {
        // Events are dropped silently when there is no usable context, instance or controller.
        if (context == null || ContextProvider.get(context) == null) return;
        // A null instance means getOrCreateInstance has never completed.
        if (getInstance() == null || controller == null) return;

        try {
            JSONObject json = new JSONObject();
            // The literal strings "null" and "undefined" from script are treated as no data,
            // giving an object holding only guid.
            if (data != null && !data.equalsIgnoreCase("null") && !data.equalsIgnoreCase("undefined")) {
                // Data that is not a JSON object throws here, and the event is dropped before it
                // reaches the controller.
                json = new JSONObject(data);
            }

            // For example, data {"url":"x"} with clientRef "a" becomes {"url":"x","guid":"a"}; a
            // guid already in data is overwritten.
            if (clientRef != null)
                json.put("guid", clientRef);

            // Banner load and click events are also handled natively before being forwarded; the
            // clicked url must be in data or a JSON exception drops the event.
            if(function.equalsIgnoreCase("BannerListener.Loaded")){
                // The lookup returns null for guids not in the registry, and the event is then
                // only forwarded.
                BannerAd instance = BravotraWebBridge.getBanner(clientRef);
                if(instance != null){
                    instance.onLoaded();
                }
            }

            if(function.equalsIgnoreCase("BannerListener.Clicked")){
                BannerAd instance = BravotraWebBridge.getBanner(clientRef);
                if(instance != null){
                    // The banner's invh is passed along with the clicked url.
                    InAppBrowser.open(context, json.getString("url"), instance.getInvh());
                }
            }

            if(function.equalsIgnoreCase("InterstitialListener.Clicked")){
                InterstitialAd2 instance = BravotraWebBridge.getInterstitial(clientRef);
                if(instance != null){
                    InAppBrowser.open(context, json.getString("url"), instance.getInvh());
                }
            }

            // Every event, handled natively or not, is forwarded to the controller with the guid
            // added.
            controller.callFunc("MFXController", function, json.toString());
        } catch (JSONException e) {
        }
    }

    /**
     * Wraps a single key/value pair as the event data; a null key makes put throw, and nothing is
     * sent.
     */
    public static void sendEventWithParam(final Context context, String clientRef, String function, String key, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put(key, value);
            sendEventWithData(context, clientRef, function, json.toString());
        } catch (JSONException e) {
        }
    }

    public static BravotraWebBridge getInstance() {
        return instance;
    }

    public static BannerAd getBanner(String clientRef) {
        return banners.get(clientRef);
    }

    public static InterstitialActivity getInterstitialActivity(String clientRef) {
        return interstitialActivities.get(clientRef);
    }

    public static InterstitialAd2 getInterstitial(String clientRef) {
        return interstitials.get(clientRef);
    }

    public static NativeAd2 getNative(String clientRef) {
        return nativeAds.get(clientRef);
    }

    public static void addBanner(BannerAd banner) {
        banners.put(banner.getGuid(), banner);
    }

    public static void removeBanner(BannerAd banner) {
        banners.remove(banner.getGuid());
    }

    /**
     * Activities are tracked separately from InterstitialAd2 objects, so the same guid may appear
     * in both maps.
     */
    public static void addInterstitialActivity(InterstitialActivity interstitial) {
        interstitialActivities.put(interstitial.getGuid(), interstitial);
    }

    public static void removeInterstitialActivity(InterstitialActivity interstitial) {
        interstitialActivities.remove(interstitial.getGuid());
    }

    public static void addInterstitial(InterstitialAd2 interstitial) {
        interstitials.put(interstitial.getGuid(), interstitial);
    }

    public static void removeInterstitial(InterstitialAd2 interstitial) {
        interstitials.remove(interstitial.getGuid());
    }

    public static void addNative(NativeAd2 nativeAd) {
        nativeAds.put(nativeAd.getGuid(), nativeAd);
    }

    public static void removeNative(NativeAd2 nativeAd) {
        nativeAds.remove(nativeAd.getGuid());
    }

    /**
     * Lazily creates a fair single-permit semaphore; returns false without holding the lock if
     * interrupted, yet callers shown still release afterward.
     */
    public static boolean acquireInitLock() {
        // Lazy creation covers calls made before any bridge is constructed.
        if (initLock == null){
            initLock = new Semaphore(1, true);
        }

        try {
            // Blocks until the single permit is free, so only one holder runs at a time.
            initLock.acquire();
            return true;
        } catch (InterruptedException e) {
            return false;
        }
    }

    /**
     * Releasing without a matching acquire raises the permit count above one.
     */
    public static boolean releaseInitLock() {
        if(initLock != null) {
            // If no lock was ever created this does nothing, yet it still reports true.
            initLock.release();
        }
        return true;
    }

    public static boolean isReady2() {
        // Not ready means either no instance yet or the engine has not reported readiness.
        if (instance != null && instance.isReady()) {
            return true;
        } else {
            // Callers return silently after this log, so the log is the only sign that a call was
            // skipped.
            Logger.error("BravotraSDK", "### Looks like you BravotraSDK is not ready yet ###");
        }

        return false;
    }

    public static void updateBanner(String clientRef, String args) {
        BannerAd banner = getBanner(clientRef);
        if(banner != null) {
            // Banners that are not registered are ignored, so args for an unknown guid are
            // dropped.
            banner.updateArgs(args);
        }
    }

    /**
     * Only the first call constructs; later calls notify the given listener immediately with the
     * existing instance.
     */
    public static BravotraWebBridge getOrCreateInstance(final Context context, final String consentString, ReadyListener listener) throws JsEngineException {
        if (instance == null) {
            // The listener given on the first call goes to the constructor and is not called here.
            instance = new BravotraWebBridge(context, consentString, listener);
        } else if(listener != null){
            // A null listener on later calls simply returns the instance.
            listener.onReady(instance);
        }

        return instance;
    }

    public void showBanner(final Context context, final BannerAd banner, String config, final BannerAd.BannerLoadListener bannerListener) {
        // Script evaluation with callbacks is only attempted on API 19 and above; older devices
        // return without notice here.
        if (Build.VERSION.SDK_INT < 19) return;

        final String clientRef = banner.getGuid();
        final String invh = banner.getInvh();

        // Unlike loadBanner, the listener is not told when the API level, readiness or config
        // check fails.
        if (!isReady2()) return;

        if (config == null || config.length() == 0) return;
        JSONObject json = new JSONObject();
        try {
            json.put("guid", clientRef);
            json.put("args", config);
            // The config is stored as a string value, so for guid g it becomes a JSON object with
            // guid g and args holding the config text, and JSON quoting escapes it.
            final String bannerLoadCall = String.format("ShowBanner(%s);", json);

            Logger.warn("BravotraSDK", "dbg: >>>> ### call Show Banner: calling ShowBanner... ###");
            evaluateWithCallback(bannerLoadCall, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                }
            });
        } catch (JSONException e) {
            if (bannerListener != null) {
                // The failure is reported on the main thread through a GuardedTask built from the
                // caller's context.
                mainHandler.post(new GuardedTask(context) {
                    @Override
                    public void execute() {
                        Logger.warn("BravotraSDK", "dbg: >>>> ### onBannerLoadFailed(" + e.getLocalizedMessage() + ") ###");
                        bannerListener.onLoadFailed(banner, e.getLocalizedMessage());
                    }
                });
            }
        }
    }

    public void loadBanner(final Context context, final BannerAd banner, final BannerAd.BannerLoadListener bannerListener) {
        final String clientRef = banner.getGuid();
        final String invh = banner.getInvh();
        // Size is read now, so a later change to the banner does not affect this load.
        final int width = banner.getAdWidth();
        final int height = banner.getAdHeight();

        if (Build.VERSION.SDK_INT < 19) {
            Logger.warn("BravotraSDK", "dbg: >>>> ### call Banner Load fails (KITKAT) ###");
            if (bannerListener != null) {
                mainHandler.post(new GuardedTask(context) {
                    @Override
                    public void execute() {
                        Logger.warn("BravotraSDK", "dbg: >>>> ### onBannerLoadFailed(No fill) ###");
                        // On devices below API 19 a banner load always ends as "No fill".
                        bannerListener.onLoadFailed(banner, "No fill");
                    }
                });
            }
            return;
        }

        if (!isReady2()) return;

        // init() must finish before BannerLoad, so the load call is issued from its callback.
        final String init = String.format("init();");
        final BravotraWebBridge bridge = this;
        Logger.warn("BravotraSDK", "dbg: >>>> ### call Banner Load: calling " + init + "... ###");
        // BannerLoadCallback adds the floor price and reports its own JSON failures to
        // bannerListener.
        evaluateWithCallback(init, new BannerLoadCallback(this, clientRef, invh, width, height, banner, bridge, bannerListener, context));
    }

    public void callFunction(String obj, String func, String param) {
        // Passes obj, func and param through to invokeCallbackWithResult unchanged.
        invokeCallbackWithResult(obj, func, param);
    }

    public void loadNative(final Context context, final NativeAd2 banner, JSONObject json, final NativeAd2.NativeLoadListener bannerListener) {
        final String clientRef = banner.getGuid();
        final String invh = banner.getInvh();

        // Mirrors loadBanner: "No fill" below API 19 and silent return when not ready.
        if (Build.VERSION.SDK_INT < 19) {
            if (bannerListener != null) {
                mainHandler.post(new GuardedTask(context) {
                    @Override
                    public void execute() {
                        Logger.warn("BravotraSDK", "dbg: >>>> ### onNativeLoadFailed(No fill) ###");
                        bannerListener.onLoadFailed(banner, "No fill");
                    }
                });
            }
            return;
        }

        if (!isReady2()) return;

        final String init = String.format("init();");
        final BravotraWebBridge bridge = this;
        evaluateWithCallback(init, new ValueCallback<String>() {

            @Override
            public void onReceiveValue(String s) {
                // The native request JSON is embedded directly in the call text.
                final String bannerLoadCall = String.format("NativeLoad(%s);", json);
                // Neither the result of NativeLoad nor a failure is reported to bannerListener
                // here.
                bridge.evaluateWithCallback(bannerLoadCall, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }
        });
    }

    public void deallocateBanner(BannerAd banner) {
        // The readiness check runs before the API check here, the reverse of deallocateNative.
        if (!isReady2()) return;

        if (Build.VERSION.SDK_INT < 19) {
            return;
        }

        // For guid g1 and invh h1 this gives DeallocatedBanner('g1','h1'); the values sit inside
        // single quotes with no escaping.
        final String bannerDestroy = String.format("DeallocatedBanner('%s','%s');", banner.getGuid(), banner.getInvh());
        // Unlike deallocateNative, the banner stays in the registry here.
        evaluate(bannerDestroy);
    }

    public void deallocateNative(NativeAd2 banner) {
        if (Build.VERSION.SDK_INT >= 19 && isReady2()) {
            final String bannerDestroy = String.format("DeallocatedNative('%s','%s');", banner.getGuid(), banner.getInvh());

            evaluate(bannerDestroy);
        }
        // The native is removed from the registry even when the script is not notified.
        removeNative(banner);
    }

    public void deallocateBannerById(String bannerClientRef) {
        // Unknown guids are ignored, so the script gets no deallocation call for them.
        BannerAd banner = getBanner(bannerClientRef);
        if(banner != null){
            deallocateBanner(banner);
        }
    }

    public void deallocateNativeById(String nativeClientRef) {
        // Only registered natives are deallocated, so an unknown guid leaves both the script and
        // the registry unchanged.
        NativeAd2 nativeAd = getNative(nativeClientRef);
        if(nativeAd != null){
            deallocateNative(nativeAd);
        }
    }

    public void pauseAds(final Context context) {
        // Ads are paused natively before the readiness check so they pause even when the engine is
        // not ready.
        JSONArray array = new JSONArray();
        // Banners come first, then interstitials, and each map's order is whatever HashMap gives;
        // interstitial activities and natives are not paused.
        for (HashMap.Entry<String, BannerAd> entry : banners.entrySet()) {
            BannerAd value = entry.getValue();
            value.pause(context);
            array.u(value.getGuid());
        }

        for (HashMap.Entry<String, InterstitialAd2> entry : interstitials.entrySet()) {
            InterstitialAd2 value = entry.getValue();
            value.pause(context);
            array.u(value.getGuid());
        }

        if (!isReady2()) return;

        // The guid array is passed to the script as a single-quoted JSON string.
        final String bannerDestroy = String.format("OnPause('%s');", array.toString());
        // Native pausing has already run on every API level; only the script notice needs API 19.
        if (Build.VERSION.SDK_INT >= 19) {
            evaluate(bannerDestroy);
        }
    }

    /**
     * Mirrors pauseAds: registered banners and interstitials resume natively even when the engine
     * is not ready.
     */
    public void resumeAds(final Context context) {
        JSONArray array = new JSONArray();
        for (HashMap.Entry<String, BannerAd> entry : banners.entrySet()) {
            BannerAd value = entry.getValue();
            value.resume(context);
            array.u(value.getGuid());
        }

        for (HashMap.Entry<String, InterstitialAd2> entry : interstitials.entrySet()) {
            InterstitialAd2 value = entry.getValue();
            value.resume(context);
            array.u(value.getGuid());
        }

        if (!isReady2()) return;

        // The guid list is sent in the same single-quoted form as OnPause.
        final String bannerDestroy = String.format("OnResume('%s');", array.toString());
        // As with pausing, the script notice is only evaluated on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            evaluate(bannerDestroy);
        }
    }
}
