/*
 * Collects tracking events into a per-process buffer and posts them in batches to an analytics
 * server. A singleton built by init loads event keys (api key, app id, guid, send period, type
 * filter) from the preference store. When those keys are not initialized and privacy consent is
 * not pending, it fetches them from the init_sdk endpoint. Each trackEvent call drops filtered or
 * sampled-out events, appends the rest through EventTracker, which reads and writes the buffer via
 * getLog and saveLog, and flushes once the send period has passed or the buffer grows past 128,000
 * bytes. Server responses can change the period and filter, and a 403 triggers a fresh key fetch.
 */
package com.zenvitec.buzzscreen.sdk;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.zenvitec.buzzcore.utils.AppUtils;
import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.LogHelper;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzcore.utils.TimeUtils;
import com.zenvitec.buzzscreen.sdk.feed.network.DefaultHttpResponse;
import com.zenvitec.buzzscreen.sdk.feed.network.EventTrackRequest;
import com.zenvitec.buzzscreen.sdk.feed.network.FeedHttpRequest;
import com.zenvitec.buzzscreen.sdk.feed.network.HttpRequest;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Analytics 서버로 트래킹 로그를 보낸다.
 */
public class Analytics implements EventTracker.EventLogStore {

    /**
     * Event categories; getName supplies the string placed in the event's type field and used as
     * the key for the type filter and the report ratios.
     */
    public enum Type {
        LOCKSCREEN("lockscreen"),
        LANDING("landing"),
        FEED("feed"),
        FEED_FOLLOW("feed_follow"),
        FEED_CHANNEL_PAGE("feed_channel_page"),
        FEED_CATEGORY_PAGE("feed_category_page"),
        FEED_TAB("feed_tab"),
        FEED_BACK("feed_back"),
        SCREEN("screen"),
        ACTIVITY_LOCKER("locker"),
        ACTIVITY_LAUNCHER("launcher"),
        ACTIVITY_OTHERS("others"),
        DCP_SESSION("dcp"),
        TUTORIAL("tutorial"),
        EARLY_RETURN("early_return"),
        CARDVIEW("cardview"),
        DEBUG("debug"),
        BATTERY_OPTOUT("battery_optout"),
        SECURITY("security");
        final String eventName;
        Type(String eventName){
            this.eventName = eventName;
        }

        String getName() {
            return eventName;
        }
    }

    /**
     * Set once by init; getInstance returns null until then, so every static trackEvent call needs
     * init to have run first.
     */
    private static Analytics sInstance;

    private final Context context;
    private final PreferenceStore preferenceStore;
    private final RequestQueue requestQueue;
    private final EventTracker eventTracker;
    /**
     * Per-type sampling ratios keyed by Type name; held in memory only, so they start empty again
     * in each new process.
     */
    private final Map<String, Double> reportRatios;
    /**
     * Suffix for the storage keys of the event buffer and last-send time, so each process of the
     * app keeps its own buffer and send clock.
     */
    private final String processName;

    /**
     * Guards initEventTracker against issuing a second init request while one is pending; both
     * response callbacks reset it.
     */
    private boolean initInProgress = false;
    private EventKeys eventKeys;
    private AdvertisingIdManager advertisingIdManager;

    private Analytics(Context context, PreferenceStore preferenceStore, AdvertisingIdManager advertisingIdManager) {
        this.context = context;
        this.preferenceStore = preferenceStore;
        this.advertisingIdManager = advertisingIdManager;
        // Keys saved by saveEventKeys from an earlier init response are restored here; the period
        // defaults to -1 and the filter to an empty set when nothing is stored.
        eventKeys = new EventKeys(preferenceStore.getString("key_event_api_key", null),
                preferenceStore.getString("key_event_app_id", null),
                preferenceStore.getString("key_event_guid", null),
                preferenceStore.getInt("key_event_period", -1),
                preferenceStore.getStringSet("key_event_type_filter", new HashSet<String>()));

        // Without usable stored keys, asks the server for them right away; the request is skipped
        // while privacy consent is still required, and trackEventInternal retries it later.
        if (!eventKeys.isInitialized()) {
            initEventTracker();
        }

        requestQueue = Volley.newRequestQueue(context);
        processName = AppUtils.getProcessName(context);
        // EventTracker receives this object as its log store, so its buffered events go through
        // getLog and saveLog.
        eventTracker = new EventTracker(this);

        reportRatios = new HashMap<>();

        LogHelper.d("Analytics", "Analytics init process:" + processName);
    }

    private Analytics(Context context) {
        this(context, BuzzScreen.getInstance().getPreferenceStore(), BuzzScreen.getInstance().getAdvertisingIdManager());
    }

    /**
     * Double-checked locking keeps a single instance; the application context is stored so the
     * singleton does not hold on to the caller's activity or service.
     */
    public static void init(Context context) {
        if (sInstance == null) {
            synchronized (Analytics.class) {
                if (sInstance == null) {
                    sInstance = new Analytics(context.getApplicationContext());
                }
            }
        }
    }

    public static Analytics getInstance() {
        return sInstance;
    }

    /**
     * 트랙킹 로그를 서버로 보냄.
     * @param eventType 트랙킹 카테고리 명
     * @param eventName 트랙킹 이벤트 명
     */
    public static void trackEvent(String eventType, String eventName) {
        trackEvent(eventType, eventName, null);
    }

    public static void trackEvent(String eventType, String eventName, JSONObject properties) {
        getInstance().trackEventInternal(eventType, eventName, properties);
    }

    /**
     * 트랙킹 로그를 서버로 보냄.
     * @param type 트랙킹 카테고리 타입
     * @param eventName 트랙킹 이벤트 명
     */
    public static void trackEvent(Type type, String eventName) {
        trackEvent(type, eventName, null);
    }

    /**
     * 트랙킹 로그를 서버로 보냄.
     * @param type 트랙킹 카테고리 타입
     * @param eventName 트랙킹 이벤트 명
     */
    public static void trackEvent(Type type, String eventName, JSONObject properties) {
        getInstance().trackEventInternal(type.getName(), eventName, properties);
    }

    /**
     * Builds creation and request timestamps at second precision in UTC with a literal Z suffix; a
     * new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe, and the
     * English locale keeps the digits ASCII.
     */
    private static String formatTimestampUtc() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date();
        return dateFormat.format(date);
    }

    private void initEventTracker() {
        // No key request is sent while the user still has to give consent, so no events are
        // recorded until consent is granted.
        if (PrivacyPolicyHelper.isConsentRequired()) {
            LogHelper.i("Analytics", "[initEventTracker] Consent needed");
            return;
        }

        if (initInProgress) {
            return;
        }
        initInProgress = true;
        HttpRequest.Builder builder = new HttpRequest.Builder(context)
            .setUseProtocol(false)
            .setUrl(BuzzScreenApi.getUrl("init_sdk/"))
            .addParam("unit_id", BuzzScreen.getInstance().getAppKey());

        // Passes the guid of previously held keys, if any, along with the request.
        if (eventKeys != null
                && !StringUtils.isEmpty(eventKeys.getEventGuid())) {
            builder.addParam("guid", eventKeys.getEventGuid());
        }

        HttpRequest request = builder
                .build();

        request.post(new HttpRequest.StringResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseBody) {
                // Only a 200 replaces the keys, which Gson parses straight from the response body
                // and which are then persisted; any other status keeps the current keys.
                if (statusCode == 200) {
                    Gson gson = new Gson();
                    eventKeys = gson.fromJson(responseBody, EventKeys.class);
                    saveEventKeys();
                    LogHelper.d("Analytics", "[initEventTracker] Success : " + eventKeys.toString());
                }
                initInProgress = false;
            }

            @Override
            public void onFail(int statusCode, DefaultHttpResponse response, Throwable exception) {
                initInProgress = false;
            }
        });

    }

    private void trackEventInternal(@NonNull String type, @NonNull String eventName, @Nullable JSONObject properties) {
        // Events arriving before keys are available are dropped, not buffered; each such call
        // retries the key request.
        if (eventKeys == null
                || !eventKeys.isInitialized()) {
            LogHelper.d("Analytics", "[trackEventInternal] EventTracker init failed");
            initEventTracker();
            return;
        }

        // The filter works as a block list: a type listed there is discarded.
        if (eventKeys.getEventTypeFilter() != null
                && eventKeys.getEventTypeFilter().contains(type)) {
            LogHelper.d("Analytics", "[trackEventInternal] Event (" + type + ", " + eventName + ") filtered out");
            return;
        }

        // Sampling: nextFloat lies in [0, 1), so with ratio 0.9 a draw of 0.95 drops the event and
        // 0.42 keeps it; types without a ratio are always kept.
        double reportRatio = 1.0d;
        if (reportRatios.containsKey(type)) {
            reportRatio = reportRatios.get(type);
            float rand = new Random(System.currentTimeMillis()).nextFloat();
            if (rand > reportRatio) {
                return;
            }
        }

        JSONObject event = new JSONObject();
        try {
            event.put("type", type);
            event.put("name", eventName);
            event.put("created_at", formatTimestampUtc());
            // Sampled types always get an attributes object so the server sees report_ratio, and
            // the caller's own properties object receives that entry. Unsampled types with
            // properties get report_ratio 1.0, and without properties they get no attributes at
            // all.
            if (reportRatios.containsKey(type)) {
                if (properties == null) {
                    properties = new JSONObject();
                }
            }
            if (properties != null) {
                properties.put("report_ratio", reportRatio);
                event.put("attributes", properties);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        LogHelper.d("Analytics", "[trackEventInternal] New Event : " + event);
        // The event is stored as a JSON string in the buffer before any send decision, so if it is
        // not sent now it stays for a later flush.
        eventTracker.addEvent(event.toString());

        if (!shouldSendEvents()) {
            LogHelper.d("Analytics", "[trackEventInternal] Not now");
        } else {
            flush();
        }
    }


    /**
     * 현재까지 쌓인 이벤트 로그를 전부 서버로 보냄
     */
    public void flush() {
        // Sends without checking the period or the buffer size.
        sendAllEventsToServer();
    }

    @Override
    public String getLog() {
        // Buffered events live under a process-specific key; an empty string means nothing is
        // buffered.
        return preferenceStore.getString(getStorageKey("key_tracking_events"), "");
    }

    @Override
    public void saveLog(String log) {
        preferenceStore.putString(getStorageKey("key_tracking_events"), log);
    }

    /**
     * 특정 카테고리 이벤트에 대해 로그를 서버에 보내는 비율을 설정한다.
     * 예:
     * Analytics.getInstance().setReportRatio(Analytics.Type.FEED, 0.9);
     * 위 코드를 실행하면 '피드' 카테고리에 대해 90%의 로그만 서버에 보내지고 나머지 10%는 폐기한다.
     *
     *
     * @param type 로그 카테고리 타입
     * @param reportRatio 서버에 보내는 로그 확률 (위 예시 참고)
     */
    public void setReportRatio(Type type, double reportRatio) {
        // Stored under the type's name, the same string trackEventInternal looks up.
        reportRatios.put(type.getName(), reportRatio);
    }

    private boolean shouldSendEvents() {
        int lastEventSentTime = preferenceStore.getInt(getStorageKey("key_event_last_sent_time"), 0);
        int currentTime = TimeUtils.getCurrentTimestamp();
        int logSize = getLog().getBytes().length;

        // Example: a last send at 1000 with period 60 gives true from 1061 on, and a buffer above
        // 128,000 bytes gives true at once. The default of 0 for the last send time makes the
        // first check pass whenever the current timestamp exceeds the period.
        if ((currentTime > lastEventSentTime + eventKeys.getEventPeriod())
                || logSize > (1000 * 128)) {
            // The time is recorded when the send is decided, before any request is made, so the
            // next period-based flush is measured from here whether or not the request succeeds.
            preferenceStore.putInt(getStorageKey("key_event_last_sent_time"), currentTime);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Appends the process name, so key_tracking_events becomes key_tracking_events_ followed by
     * the process name.
     */
    private String getStorageKey(String key) {
        return String.format("%s_%s", key, processName);
    }

    /**
     * Returns null when any put fails; the body combines the event batch with the guid, unit key,
     * advertising id, user profile fields and device details.
     */
    private JSONObject buildRequestBody(Context context, JSONArray events) {
        JSONObject body = new JSONObject();
        try {
            body.put("events", events);
            body.put("version", Integer.toString(1997));
            body.put("guid", eventKeys.getEventGuid());
            body.put("timestamp", formatTimestampUtc());
            body.put("unit_id", BuzzScreen.getInstance().getAppKey());
            body.put("ifa", advertisingIdManager.getAdid());
            UserProfile userProfile = BuzzScreen.getInstance().getUserProfile();
            body.put("user_id", userProfile.getUserDeviceId());
            body.put("sub_user_id", userProfile.getUserId());
            body.put("year_of_birth", userProfile.getBirthYear());
            body.put("sex", userProfile.getGender());
            body.put("device_os", String.valueOf(Build.VERSION.SDK_INT));
            body.put("device_name", Build.MODEL);
            body.put("device_resolution", FeedHttpRequest.getCachedParam(context, "resolution"));
            body.put("carrier", DeviceUtils.getCarrier(context));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return body;
    }

    private void sendAllEventsToServer() {
        // EventTracker decides which buffered events form the batch and supplies the callback that
        // reports the outcome back to it.
        eventTracker.sendEvents(new EventTracker.EventBatchSender() {
            @Override
            public void send(@NonNull JSONArray events, @NonNull final EventTracker.EventTrackCallback eventTrackCallback) {
                LogHelper.d("Analytics", "[sendAllEventsToServer] " + events);

                EventTrackRequest eventTrackRequest = new EventTrackRequest(eventKeys, buildRequestBody(context, events),
                        new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponse((JSONObject) response);
                    }

                    public void handleResponse(JSONObject response) {
                        LogHelper.d("Analytics", "eventTrackRequest success - " + response);

                        // optInt yields 0 and optJSONArray null when the response lacks these
                        // fields, so a response without event_period sets the period to 0.
                        applyEventPolicy(response.optInt("event_period"), response.optJSONArray("event_type_filter"));

                        eventTrackCallback.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // -1 stands for a failure that carried no HTTP response, such as a network
                        // error or timeout.
                        int status = -1;
                        if (error.networkResponse != null) {
                            status = error.networkResponse.statusCode;
                        }
                        LogHelper.w("Analytics", "eventTrackRequest onError - code : " + status);

                        // A 403 is answered by requesting new event keys; the batch is still
                        // reported as failed.
                        if (status == 403) {
                            initEventTracker();
                        }
                        eventTrackCallback.onFailure(status);
                    }
                });

                requestQueue.add(eventTrackRequest);
            }
        });
    }

    /**
     * Writes under the same preference keys the constructor reads, so the keys survive process
     * restarts.
     */
    private void saveEventKeys() {
        preferenceStore.putString("key_event_api_key", eventKeys.getEventApiKey());
        preferenceStore.putString("key_event_app_id", eventKeys.getEventAppId());
        preferenceStore.putString("key_event_guid", eventKeys.getEventGuid());
        preferenceStore.putInt("key_event_period", eventKeys.getEventPeriod());
        preferenceStore.putStringSet("key_event_type_filter", eventKeys.getEventTypeFilter());
    }

    /**
     * A missing or empty filter array leaves the previous filter in place. The set is saved only
     * from inside the loop, and a null array skips the loop.
     */
    private void applyEventPolicy(int eventPeriod, JSONArray eventTypeFilter) {
        // The period is updated in memory and in preferences before the filter is parsed, so a
        // JSON error in the filter does not undo it.
        eventKeys.setEventPeriod(eventPeriod);
        preferenceStore.putInt("key_event_period", eventPeriod);

        Set<String> eventTypeFilterSet = new HashSet<>();

        try {
            for (int i = 0; eventTypeFilter != null && i < eventTypeFilter.length(); i++) {
                String eventType = eventTypeFilter.getString(i);
                eventTypeFilterSet.add(eventType);

                // The set grows with each element and is saved on every pass, so after the loop
                // the stored filter holds every element read before any error.
                eventKeys.setEventTypeFilter(eventTypeFilterSet);
                preferenceStore.putStringSet("key_event_type_filter", eventTypeFilterSet);
            }
        } catch (JSONException e) {
            LogHelper.e("Analytics", Log.getStackTraceString(e));
        }
    }
}
