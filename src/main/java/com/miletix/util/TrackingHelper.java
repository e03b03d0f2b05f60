/*
 * Tracks user activity in two ways: direct posts to the server's /track endpoint for push clicks
 * and analytics, and events sent through a BI tracker that init sets up. init creates the
 * singleton once, but replaces its tracker on every call. BI events are dropped until init has
 * run. The server posts add the session key when one is stored and ignore the response.
 */
package com.miletix.util;

import android.content.Context;

import com.zenvitec.bi.BI;
import com.zenvitec.bi.BIConfig;
import com.zenvitec.buzzscreen.sdk.tracker.BIParamsBuilder;
import com.zenvitec.buzzscreen.sdk.tracker.BuzzScreenBI;
import com.google.gson.Gson;
import com.miletix.SlidePreferences;
import com.miletix.logging.Logger;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 사용자 활동 로그 트래킹 기능을 제공한다.
 */
public class TrackingHelper {
    /**
     * Stays null until init runs, and while it is null BI events are discarded.
     */
    private static TrackingHelper instance;
    private BI bi;

    /**
     * The constructor ignores its label, so only name() is ever sent; for example, LOCK_OB is sent
     * as "LOCK_OB".
     */
    public enum Category {
        LOCK("Lock"),
        LOCK_OB("Lock - OutBrain"),
        LOCK_FB("Lock - Facebook"),
        LOCK_NATIVEAD("Lock - NativeAd"),
        LOCK_IMAGE("Lock - Image"),
        LOCK_WEB("Lock - WEB"),
        LOCK_PUBNATIVE("Lock - PB"),
        LOCK_ADSNATIVE("Lock - ADS"),
        LOCK_TRIPLELIFT("Lock - TL"),
        NOTIFICATIONS("Notifications"),
        SHORTCUTS("Shortcuts"),
        TRENDS("Trends"),
        TRENDS_SOURCES("Trends - Sources"),
        HOME("Home"),
        STORES("Stores"),
        PRODUCTS("Products"),
        OFFERWALL("Offerwall"),
        TUTORIAL("Tutorial"),
        INVITATION("Invitation"),
        SCRATCH("Scratch");
        private Category(String label){
        }
    }

    private TrackingHelper() {}

    public static void init (Context context, String appId) {
        // Checks twice, so concurrent first calls still create only one instance.
        if (instance == null) {
            synchronized (BuzzScreenBI.class) {
                if (instance == null) {
                    instance = new TrackingHelper();
                }
            }
        }

        // BI
        BIConfig biConfig = new BIConfig.Builder(appId)
                .paramsBuilder(new BIParamsBuilder(context)).build();
        // Each init call overwrites the shared tracker, so a later appId replaces an earlier one.
        instance.bi = new BI(context, biConfig);
    }

    /**
     * 지정된 푸시에 대한 사용자의 클릭을 트래킹한다.
     *
     * @param  pushId 푸시 아이디
     */
    public static void trackPushClick (String pushId) {
        // Any failure is logged and the click is not sent, including a pushId that is not an
        // integer.
        try {
            HttpRequest.Builder httpRequestBuilder =
                    SlideHttpRequest.getHttpTaskBuilder("/track").addParam("name", "pushClick");

            String sessionKey = SlidePreferences.getSlideSessionKey();
            if(!StringUtil.isEmpty(sessionKey)){
                httpRequestBuilder.addParam("sessionKey", sessionKey);
            }
            Map<String, Object> dataMap = new HashMap<>();
            // Parsed as an int and widened to long, so "42" becomes the JSON number 42; a value
            // outside int range throws NumberFormatException.
            dataMap.put("pushId", (long) Integer.valueOf(pushId).intValue());

            // Gson serializes the map into the data parameter; for example, {"pushId":42}.
            HttpRequest httpRequest = httpRequestBuilder.addParam("data", (new Gson()).toJson(dataMap)).build();

            // Fire-and-forget: the status code and the response body are ignored.
            httpRequest.post(new HttpRequest.NetResponseHandler() {
                @Override
                public void onResponse(int statusCode, DefaultHttpResponse response) {

                }
            });
        }
        catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Unlike trackPushClick, this method catches nothing, so failures reach the caller. The data
     * parameter holds the enum names and the label, for example category HOME, action CLICK and
     * the given label.
     */
    public static void trackAnalytics (TrackingHelper.Category category, TrackingHelper.Action2 action, String label) {
        Map<String, String> dataMap = new HashMap<>();

        dataMap.put("category", category.name());
        dataMap.put("action", action.name());
        dataMap.put("label", label);

        HttpRequest.Builder httpRequestBuilder =
                SlideHttpRequest.getHttpTaskBuilder("/track").addParam("name", "analytics").addParam("data", (new Gson()).toJson(dataMap));

        String sessionKey = SlidePreferences.getSlideSessionKey();
        if(!StringUtil.isEmpty(sessionKey)){
            httpRequestBuilder.addParam("sessionKey", sessionKey);
        }

        HttpRequest httpRequest = httpRequestBuilder.build();

        httpRequest.post(new HttpRequest.NetResponseHandler() {
            @Override
            public void onResponse(int statusCode, DefaultHttpResponse response) {

            }
        });
    }

    /**
     * Sends an empty event name, with the enum names as category and action.
     */
    public static void trackEvent (Category category, Action2 action, Map<String, Object> info) {
        trackBiEvent("", category.name(), action.name(), info);
    }

    /**
     * BI 로그를 트래킹한다.
     *
     * @param eventName 이벤트 이름
     * @param category 카테고리
     * @param action 액션
     * @param info 상세 정보
     */
    public static void trackBiEvent(String eventName, String category, String action, Map<String, Object> info) {
        // Does nothing if init has not run yet.
        if (instance != null) {
            instance.bi.trackEvent(eventName, category, action, info);
        }
    }

    /**
     * Sent by enum name from trackAnalytics and trackEvent.
     */
    public enum Action2 {
        CLICK, SHOW, SWIPE, LONG_CLICK, LOAD, FAIL, FINISH, OPEN_FEED
    }
}
