/*
 * When the web side calls back, this builds a JSON load request for one banner and runs a
 * `BannerLoad(...)` script through the bridge, ignoring the script's result. The request carries
 * guid, invh, ad space size, a caching flag and an optional floor price. If building the JSON
 * throws, a BannerLoadFailedTask is posted to the outer bridge's main handler so the listener
 * hears of the failure there.
 */
package com.bravotra.android.core.bridge;

import android.content.Context;
import android.webkit.ValueCallback;

import com.bravotra.android.Ads.BannerAd;
import com.bravotra.android.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class BannerLoadCallback implements ValueCallback<String> {
    final String guid;
    final String invh;
    final int adWidth;
    final int adHeight;
    final BannerAd banner;
    final BravotraWebBridge bridge;
    final BannerAd.BannerLoadListener listener;
    final Context context;
    /**
     * Used only for its mainHandler when reporting a failure; script evaluation goes through
     * bridge.
     */
    final BravotraWebBridge outer;

    BannerLoadCallback(BravotraWebBridge outer, String guid, String invh, int adWidth, int adHeight, BannerAd banner, BravotraWebBridge bridge, BannerAd.BannerLoadListener listener, Context context) {
        this.outer = outer;
        this.guid = guid;
        this.invh = invh;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        this.banner = banner;
        this.bridge = bridge;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onReceiveValue(String s) {
        JSONObject json = new JSONObject();
        try {
            json.put("guid", guid);
            json.put("invh", invh);
            json.put("adspace_width", adWidth);
            json.put("adspace_height", adHeight);
            json.put("supportCaching", true);
            final float bannerFloorPrice = banner.getBannerFloorPrice();
            // A negative floor price means no floor, so the key is left out, e.g. -1 sends no
            // r_floor at all.
            if (bannerFloorPrice >= 0) {
                json.put("r_floor", bannerFloorPrice);
            }
            // JSONObject.toString gives compact JSON, so the script looks like
            // BannerLoad({"guid":...,"adspace_width":320,...});
            final String bannerLoadCall = String.format("BannerLoad(%s);", json);
            Logger.warn("BravotraSDK", "dbg: >>>> ### call Banner Load: calling " + bannerLoadCall + "... ###");
            bridge.evaluateWithCallback(bannerLoadCall, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                }
            });
        } catch (JSONException e) {
            Logger.warn("BravotraSDK", "dbg: >>>> ### call Banner Load Failed(" + e.getLocalizedMessage() + ") ###");
            // With no listener the failure is only logged; otherwise the report is posted so the
            // listener runs on the main handler's thread.
            if (listener != null) {
                outer.mainHandler.post(new BannerLoadFailedTask(this, context, e));
            }
        }
    }
}
