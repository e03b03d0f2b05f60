package localserver;

import com.zenvitec.lib.ServerUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the lock-screen SDK's server (https://screen.sdk-vendor.example/api/): device
 * registration (init/), the lock-screen unit (api/units/{id}), campaign allocation (allocation/),
 * unlock and landing rewards with a points balance per device, server settings (v3/configs), the
 * device video config, the user and its referral, campaign reports, installed apps, events, content
 * channels, the privacy policy and the analytics keys (init_sdk/). Campaign clicks (click) credit
 * the landing reward and lead to the campaign's landing page (landing/{id} on the same host), a
 * video's click opens its play session, whose postback (video/postback) pays the video's reward; the
 * analytics uploads (https://events.vendor.example/events/{id}) are kept when their key is the one
 * init_sdk/ gave. It keeps devices, balances, reports and events in memory and answers from what it
 * is sent; campaigns, channels and settings are a small list of data.
 */
public final class ScreenApi {
    static final String BASE = "/screen.sdk-vendor.example/api/";

    /** EU and EEA countries, where consent to the privacy policy is required. */
    private static final Set<String> CONSENT_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB"));

    private final Map<String, Integer> deviceIds = new HashMap<>();
    private final Map<Integer, Integer> points = new HashMap<>();
    private final Set<String> rewarded = new HashSet<>();
    private final Map<Integer, Set<Long>> reported = new HashMap<>();
    private final Map<Integer, Integer> videoAutoplay = new HashMap<>();
    private final Map<Integer, Integer> referrers = new HashMap<>();
    private final Map<Integer, List<String>> installedApps = new HashMap<>();
    private final Map<Integer, Boolean> consents = new HashMap<>();
    private final List<String> events = new ArrayList<>();
    private final List<JSONObject> analyticsEvents = new ArrayList<>();
    /** video play session -> "device|campaign" */
    private final Map<String, String> videoSessions = new HashMap<>();
    private final Map<String, String> configs = new LinkedHashMap<>();
    private final List<JSONObject> campaigns = new ArrayList<>();
    private final Map<Long, JSONObject> channels = new LinkedHashMap<>();

    private static ScreenApi instance;

    public static void register(LocalServer server) {
        ScreenApi api = new ScreenApi();
        instance = api;
        server.route(BASE, api::handle);
        server.route("/screen.sdk-vendor.example/landing/", api::landing);
        server.route("/events.vendor.example/events/", api::analytics);
    }

    /** The API registered on the running server. */
    public static synchronized ScreenApi get() {
        LocalServer.get();
        return instance;
    }

    private ScreenApi() {
        configs.put("STU_OPT_OUT_ENABLED", "true");
        configs.put("STU_OPT_OUT_VIEW_COUNT_THRESHOLD", "5");
        configs.put("OVERLAY_PERMISSION_GUIDE_FORCED", "false");
        configs.put("OVERLAY_PERMISSION_GUIDE_PERIOD_IN_SEC", "86400");
        configs.put("BATTERY_OPTIMIZATION_GUIDE_PAGE_URL", "https://screen.sdk-vendor.example/guide/battery");
        try {
            channels.put(11L, channel(11, "news", "Morning Brief"));
            channels.put(12L, channel(12, "sports", "Score Board"));
            campaigns.add(campaign(1001, "Morning headlines", 11, "NATIVE", 0, 2, 1));
            campaigns.add(campaign(1002, "Match of the day", 12, "NATIVE", 0, 2, 1));
            campaigns.add(campaign(2001, "Coffee shop coupon", 0, "IMAGE", 5, 3, 2).put("ipu", 1));
            campaigns.add(campaign(2002, "Running shoes sale", 0, "IMAGE", 10, 3, 2).put("dipu", 1));
            // One of each other creative type and landing, first shown after the ones before
            // (first_display_priority); with their caps the next lock screens move on to the next.
            campaigns.add(shown(campaign(2003, "Weekend getaway", 0, "IMAGE", 5, 2, 1), 1, "overlay").put("tipu", 1));
            campaigns.add(shown(campaign(2004, "Pizza night", 0, "IMAGE", 6, 2, 1), 2, "cardview").put("ipu", 1));
            campaigns.add(shown(campaign(2005, "Phone plan offer", 0, "HTML", 4, 2, 1), 3, "browser",
                    "html", "<html><body><h1>10 GB for 5</h1></body></html>", "width", 300, "height", 250,
                    "size_type", "RECTANGLE").put("dipu", 1).put("target_app", "com.miletix&-com.rival.locker"));
            // no click url: a tap is passed to the page
            campaigns.add(shown(campaign(2006, "Spin the wheel", 0, "JS", 3, 2, 1), 4, "browser",
                    "click_url", null, "html", "<html><body onclick=\"spin()\">Spin</body></html>").put("ipu", 1));
            campaigns.add(shown(campaign(2007, "Music app banner", 0, "BANNER_SDK", 0, 2, 1), 5, "browser",
                    "network", "ADFIT", "placement_id", "DAN-screen-2007").put("tipu", 1));
            campaigns.add(shown(campaign(2008, "Network native ad", 0, "SDK", 0, 2, 1), 6, "browser",
                    "network", "ADMOB", "placement_id", "ca-app-pub-0000000000000000/0000000000",
                    "publisher_id", "ca-app-pub-0000000000000000~0000000000").put("ipu", 1));
            campaigns.add(video(shown(campaign(2009, "Movie trailer", 0, "VAST", 3, 2, 1), 7, "browser",
                    "vast_tag", vast(2009), "vast_click_through", landingUrl(2009))).put("dipu", 1));
            campaigns.add(video(shown(campaign(2010, "Game trailer", 0, "VIDEO", 3, 2, 1), 8, "browser",
                    "video_url", "https://cdn.screen.sdk-vendor.example/videos/2010.mp4")).put("ipu", 1));
            // only for devices with the partner app
            campaigns.add(shown(campaign(2011, "Partner app bonus", 0, "IMAGE", 5, 2, 1), 9, "browser")
                    .put("target_app", "com.partner.app"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject channel(long id, String category, String name) throws JSONException {
        return new JSONObject().put("id", id).put("category", category).put("name", name)
                .put("icon_url", "https://screen.sdk-vendor.example/channels/" + id + ".png");
    }

    private static JSONObject campaign(long id, String name, long channelId, String creativeType,
                                       int landingReward, int unlockReward, int baseReward) throws JSONException {
        StringBuilder slot = new StringBuilder();
        for (int hour = 0; hour < 24; hour++) {
            slot.append(hour == 0 ? "" : ",").append(hour);
        }
        JSONObject creative = new JSONObject()
                .put("type", creativeType)
                .put("image_url", "https://screen.sdk-vendor.example/creatives/" + id + ".jpg")
                .put("click_url", ServerUrl.of("https://screen.sdk-vendor.example/api/click?campaign_id=" + id
                        + "&slot=__slot__&reward=__reward__&base_reward=__base_reward__&check=__check__"))
                .put("landing_type", "browser")
                .put("extra_data", new JSONObject());
        JSONObject campaign = new JSONObject()
                .put("id", id).put("name", name).put("type", channelId > 0 ? "content" : "ad")
                .put("creative", creative)
                .put("slot", slot.toString())
                .put("started_at", 0).put("ended_at", 4102444800L)
                .put("landing_reward", landingReward).put("unlock_reward", unlockReward)
                .put("base_reward", baseReward)
                .put("ipu", 0).put("tipu", 0).put("dipu", 0)
                // content after the ads: first shown when no ad may be
                .put("first_display_weight", 1).put("first_display_priority", channelId > 0 ? 10 : 0)
                .put("owner_id", 1).put("is_media", false)
                .put("impression_urls", new JSONArray()).put("click_beacons", new JSONArray())
                .put("ad_report_data", "ad-report-" + id);
        if (channelId > 0) {
            campaign.put("channel", channel(channelId, channelId == 11 ? "news" : "sports",
                    channelId == 11 ? "Morning Brief" : "Score Board"));
        }
        return campaign;
    }

    /** The campaign first shown at the priority, landing so, its creative with the fields given (name, value, ...). */
    private static JSONObject shown(JSONObject campaign, int priority, String landingType, Object... creativeFields)
            throws JSONException {
        JSONObject creative = campaign.put("first_display_priority", priority).getJSONObject("creative")
                .put("landing_type", landingType);
        for (int i = 0; i < creativeFields.length; i += 2) {
            creative.put((String) creativeFields[i], creativeFields[i + 1]);
        }
        return campaign;
    }

    /** A video campaign: its player's texts, and the reward for watching it (paid by its postback). */
    private static JSONObject video(JSONObject campaign) throws JSONException {
        campaign.getJSONObject("creative").put("title", campaign.getString("name"))
                .put("description", "Watch to the end for points.").put("short_action_description", "Watch and earn")
                .put("thumbnail_url", "https://screen.sdk-vendor.example/creatives/" + campaign.getLong("id") + ".jpg")
                .put("layout_type", "LANDSCAPE").put("autoplay", "ON_WIFI");
        return campaign.put("action_reward", 10);
    }

    private static String vast(long id) {
        return "<VAST version=\"3.0\"><Ad id=\"" + id + "\"><InLine><AdSystem>screen</AdSystem><AdTitle>Trailer</AdTitle>"
                + "<Creatives><Creative><Linear><Duration>00:00:30</Duration><MediaFiles><MediaFile delivery=\"progressive\" "
                + "type=\"video/mp4\" width=\"640\" height=\"360\">https://cdn.screen.sdk-vendor.example/videos/" + id
                + ".mp4</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
    }

    private static String landingUrl(long id) {
        return ServerUrl.of("https://screen.sdk-vendor.example/landing/" + id);
    }

    // ---- what tests and other modules read ----

    public synchronized int getPoints(int deviceId) {
        return points.getOrDefault(deviceId, 0);
    }

    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }

    /** The analytics events uploaded, each as sent (type, name, created_at, attributes). */
    public synchronized List<JSONObject> getAnalyticsEvents() {
        return new ArrayList<>(analyticsEvents);
    }

    public synchronized Set<Long> getReportedCampaigns(int deviceId) {
        return new HashSet<>(reported.getOrDefault(deviceId, new HashSet<Long>()));
    }

    // ---- routes ----

    private synchronized LocalServer.Response handle(LocalServer.Request request) throws Exception {
        String path = request.path.substring(BASE.length());
        if (path.equals("init/")) return init(request);
        if (path.equals("init_sdk/")) return initSdk(request);
        if (path.equals("allocation/")) return allocation(request);
        if (path.equals("unlock")) return unlock(request);
        if (path.equals("rewards")) return rewards(request);
        if (path.equals("click")) return click(request);
        if (path.equals("video/postback")) return videoPostback(request);
        if (path.startsWith("video/")) return LocalServer.Response.json("{\"status\":\"ok\"}");
        if (path.equals("v3/configs")) return configs(request);
        if (path.equals("event/")) return event(request);
        if (path.equals("update_installed_apps/")) return updateInstalledApps(request);
        if (path.equals("report_campaign/")) return reportCampaign(request);
        if (path.equals("content/channels/")) return contentChannels(request);
        if (path.equals("policies/privacy")) return privacy(request);
        if (path.startsWith("devices/") && path.endsWith("/config")) return deviceConfig(request, path);
        if (path.startsWith("users/")) return user(request, path);
        if (path.startsWith("api/units/")) return unit(path.substring("api/units/".length()));
        return LocalServer.Response.status(404, "{}");
    }

    /** The lock-screen unit (the app's key) the locker service fetches before it starts its schedulers. */
    private static LocalServer.Response unit(String unitId) throws JSONException {
        return LocalServer.Response.json(new JSONObject().put("id", unitId).put("type", "LOCKSCREEN")
                .put("settings", new JSONObject().put("base_reward", 1)).toString());
    }

    private static LocalServer.Response error(int status, String message) throws JSONException {
        return LocalServer.Response.status(status, new JSONObject().put("error", message).toString());
    }

    private Integer knownDevice(String deviceId) {
        if (deviceId == null) return null;
        try {
            int id = Integer.parseInt(deviceId);
            return deviceIds.containsValue(id) ? id : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Registers the device (by app, user and advertising id) and gives its id; the same device keeps its id. */
    private LocalServer.Response init(LocalServer.Request request) throws JSONException {
        String appId = request.param("app_id");
        String ifa = request.param("ifa");
        String user = request.param("unit_device_token");
        if (appId == null || ifa == null || ifa.isEmpty()) {
            return error(400, "app_id and ifa are required");
        }
        String key = appId + "|" + (user == null ? "" : user) + "|" + ifa;
        Integer id = deviceIds.get(key);
        if (id == null) {
            id = 100000 + deviceIds.size() + 1;
            deviceIds.put(key, id);
        }
        return LocalServer.Response.json(new JSONObject().put("code", 200).put("msg", "ok")
                .put("device", new JSONObject().put("id", id)).toString());
    }

    private LocalServer.Response initSdk(LocalServer.Request request) throws JSONException {
        String unitId = request.param("unit_id");
        if (unitId == null) return error(400, "unit_id is required");
        String guid = request.param("guid");
        if (guid == null || guid.isEmpty()) guid = "guid-" + unitId + "-" + (events.size() + 1);
        return LocalServer.Response.json(new JSONObject().put("event_api_key", "key-" + unitId)
                .put("event_app_id", unitId).put("event_guid", guid).put("event_period", 600)
                .put("event_type_filter", new JSONArray()).toString());
    }

    /**
     * The campaigns for a registered device, less those it reported and those of the channels it
     * hides (filter_channel_ids), their click urls naming the device; with the pool settings.
     */
    private LocalServer.Response allocation(LocalServer.Request request) throws JSONException {
        Integer deviceId = knownDevice(request.param("device_id"));
        if (deviceId == null) {
            return LocalServer.Response.json(new JSONObject().put("error", "unknown device").toString());
        }
        Set<Long> hidden = reported.getOrDefault(deviceId, new HashSet<Long>());
        List<String> hiddenChannels = Arrays.asList(String.valueOf(request.param("filter_channel_ids")).split(","));
        JSONArray list = new JSONArray();
        for (JSONObject campaign : campaigns) {
            JSONObject channel = campaign.optJSONObject("channel");
            if (!hidden.contains(campaign.getLong("id"))
                    && (channel == null || !hiddenChannels.contains(String.valueOf(channel.getLong("id"))))) {
                JSONObject copy = new JSONObject(campaign.toString());
                JSONObject creative = copy.getJSONObject("creative");
                if (creative.has("click_url")) {
                    creative.put("click_url", creative.getString("click_url") + "&device_id=" + deviceId);
                }
                list.put(copy);
            }
        }
        JSONObject settings = new JSONObject()
                .put("hour_limit", 10).put("base_hour_limit", 1).put("request_trigger", 600)
                .put("first_display_ratio", "1:1").put("page_display_ratio", "1:1").put("page_limit", 20)
                .put("request_period", 3600).put("base_init_period", 3600).put("shuffle_option", 0);
        return LocalServer.Response.json(new JSONObject().put("settings", settings).put("campaigns", list)
                .put("native_ads", new JSONArray()).toString());
    }

    private JSONObject findCampaign(String id) throws JSONException {
        if (id == null) return null;
        for (JSONObject campaign : campaigns) {
            if (String.valueOf(campaign.getLong("id")).equals(id)) return campaign;
        }
        return null;
    }

    /**
     * One reward per device, campaign, kind and hour slot: the asked reward is granted when it does
     * not exceed what the campaign gives for that kind.
     */
    private int grant(int deviceId, JSONObject campaign, String kind, String slot, int asked, int allowed) {
        String key = deviceId + "|" + campaign.optLong("id") + "|" + kind + "|" + slot;
        if (asked <= 0 || asked > allowed || rewarded.contains(key)) {
            return 0;
        }
        rewarded.add(key);
        points.put(deviceId, points.getOrDefault(deviceId, 0) + asked);
        return asked;
    }

    private static int intParam(LocalServer.Request request, String name) {
        try {
            return Integer.parseInt(request.param(name));
        } catch (Exception e) {
            return 0;
        }
    }

    private LocalServer.Response unlock(LocalServer.Request request) throws JSONException {
        Integer deviceId = knownDevice(request.param("device_id"));
        JSONObject campaign = findCampaign(request.param("campaign_id"));
        if (deviceId == null || campaign == null || request.param("check") == null) {
            return error(400, "device_id, campaign_id and check are required");
        }
        int allowed = campaign.optInt("unlock_reward") + campaign.optInt("base_reward");
        int received = grant(deviceId, campaign, "unlock", request.param("slot"), intParam(request, "reward"), allowed);
        return LocalServer.Response.json(new JSONObject().put("reward_received", received)
                .put("points", getPoints(deviceId)).toString());
    }

    private LocalServer.Response rewards(LocalServer.Request request) throws JSONException {
        Integer deviceId = knownDevice(request.param("device_id"));
        JSONObject campaign = findCampaign(request.param("campaign_id"));
        if (deviceId == null || campaign == null || request.param("check") == null) {
            return error(400, "device_id, campaign_id and check are required");
        }
        String type = request.param("type") == null ? "landing" : request.param("type");
        // The card view's landing comes as an impression reward ("imp"): landing and base reward.
        if ("imp".equals(type)) type = "landing";
        int allowed = "landing".equals(type) ? campaign.optInt("landing_reward") + campaign.optInt("base_reward")
                : campaign.optInt("action_reward");
        int received = grant(deviceId, campaign, type, request.param("slot"), intParam(request, "reward"), allowed);
        if (received == 0) {
            return error(409, "reward not granted");
        }
        return LocalServer.Response.status(200, "");
    }

    /**
     * A campaign's click, its macros filled by the SDK: the landing reward sent is credited (see
     * grant), then the browser goes on to the landing page; a video's click answers the terms of a
     * new play session instead.
     */
    private LocalServer.Response click(LocalServer.Request request) throws JSONException {
        Integer deviceId = knownDevice(request.param("device_id"));
        JSONObject campaign = findCampaign(request.param("campaign_id"));
        if (deviceId == null || campaign == null || request.param("check") == null) {
            return error(400, "device_id, campaign_id and check are required");
        }
        long id = campaign.getLong("id");
        grant(deviceId, campaign, "landing", request.param("slot"), intParam(request, "reward"),
                campaign.optInt("landing_reward") + campaign.optInt("base_reward"));
        String type = campaign.getJSONObject("creative").getString("type");
        if (!type.equals("VAST") && !type.equals("VIDEO")) {
            return LocalServer.Response.redirect(landingUrl(id));
        }
        String session = "vs-" + deviceId + "-" + (videoSessions.size() + 1);
        videoSessions.put(session, deviceId + "|" + id);
        String video = ServerUrl.of("https://screen.sdk-vendor.example/api/video/");
        return LocalServer.Response.json(new JSONObject().put("code", 200)
                // a direct video's terms
                .put("rawDataClickId", session).put("lineitemId", String.valueOf(id)).put("unitId", "lockscreen")
                .put("playtimeUrl", video + "playtime").put("landingUrl", landingUrl(id)).put("postbackUrl", video + "postback")
                .put("videoId", String.valueOf(id)).put("sessionId", session).put("minimumTime", 5).put("visible_final", true)
                // a VAST video's terms
                .put("minimum_time", new JSONObject().put("type", "percentage").put("value", 50))
                .put("final_landing_beacon", video + "beacon?session_id=" + session)
                .put("postback_url", video + "postback").put("session_id", session).toString());
    }

    /** A watched video's postback: its reward, once per device and campaign. */
    private LocalServer.Response videoPostback(LocalServer.Request request) throws JSONException {
        String watched = videoSessions.get(request.param("session_id"));
        if (watched == null) return error(404, "unknown session");
        int deviceId = Integer.parseInt(watched.split("\\|")[0]);
        JSONObject campaign = findCampaign(watched.split("\\|")[1]);
        int reward = campaign.optInt("action_reward");
        int received = grant(deviceId, campaign, "action", "", reward, reward);
        return LocalServer.Response.json(new JSONObject().put("status", received > 0 ? "ok" : "already_participated")
                .put("reward", received).toString());
    }

    private synchronized LocalServer.Response landing(LocalServer.Request request) throws JSONException {
        JSONObject campaign = findCampaign(request.path.substring(request.path.lastIndexOf('/') + 1));
        if (campaign == null) return error(404, "unknown campaign");
        return new LocalServer.Response(200, "text/html; charset=utf-8",
                "<html><body><h1>" + campaign.getString("name") + "</h1></body></html>");
    }

    /** An analytics upload for the app its key was given to: its events are kept. */
    private synchronized LocalServer.Response analytics(LocalServer.Request request) throws JSONException {
        String appId = request.path.substring(request.path.lastIndexOf('/') + 1);
        if (!("key-" + appId).equals(request.headers.get("x-api-key"))) return error(403, "invalid key");
        JSONArray batch = new JSONObject(request.body).getJSONArray("events");
        for (int i = 0; i < batch.length(); i++) {
            analyticsEvents.add(batch.getJSONObject(i));
        }
        return LocalServer.Response.json(new JSONObject().put("event_period", 600)
                .put("event_type_filter", new JSONArray()).toString());
    }

    private LocalServer.Response configs(LocalServer.Request request) throws JSONException {
        if (request.param("app_id") == null) return error(400, "app_id is required");
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> e : configs.entrySet()) {
            list.put(new JSONObject().put("key", e.getKey()).put("value", e.getValue()));
        }
        return LocalServer.Response.json(new JSONObject().put("configs", list).toString());
    }

    private LocalServer.Response event(LocalServer.Request request) throws JSONException {
        String name = request.param("event_name");
        if (name == null) return error(400, "event_name is required");
        events.add(name);
        return LocalServer.Response.status(200, "");
    }

    private LocalServer.Response updateInstalledApps(LocalServer.Request request) throws JSONException {
        Integer deviceId = knownDevice(request.param("device_id"));
        String apps = request.param("installed_apps");
        if (deviceId == null || apps == null) return error(400, "device_id and installed_apps are required");
        List<String> list = apps.isEmpty() ? new ArrayList<String>() : Arrays.asList(apps.split(","));
        installedApps.put(deviceId, list);
        return LocalServer.Response.json(new JSONObject().put("count", list.size()).toString());
    }

    private LocalServer.Response reportCampaign(LocalServer.Request request) throws JSONException {
        Integer deviceId = knownDevice(request.param("device_id"));
        JSONObject campaign = findCampaign(request.param("campaign_id"));
        if (deviceId == null || campaign == null) return error(400, "device_id and campaign_id are required");
        reported.computeIfAbsent(deviceId, k -> new HashSet<>()).add(campaign.getLong("id"));
        return LocalServer.Response.status(200, "");
    }

    private LocalServer.Response contentChannels(LocalServer.Request request) throws JSONException {
        JSONObject map = new JSONObject();
        String ids = request.param("ids");
        if (ids != null) {
            for (String id : ids.split(",")) {
                try {
                    JSONObject channel = channels.get(Long.parseLong(id.trim()));
                    if (channel != null) map.put(id.trim(), channel);
                } catch (NumberFormatException ignored) {
                    // not a channel id
                }
            }
        }
        return LocalServer.Response.json(new JSONObject().put("status", "success").put("channels", map).toString());
    }

    /** GET: the policy for the country (consent required in the EU); POST: the user's answer. */
    private LocalServer.Response privacy(LocalServer.Request request) throws JSONException {
        if ("POST".equals(request.method)) {
            Integer deviceId = knownDevice(request.param("deviceId"));
            if (deviceId == null || request.param("isConsented") == null) {
                return error(400, "deviceId and isConsented are required");
            }
            consents.put(deviceId, Boolean.parseBoolean(request.param("isConsented")));
            return LocalServer.Response.status(200, "");
        }
        String country = request.param("country") == null ? "" : request.param("country").toUpperCase(Locale.US);
        JSONObject translations = new JSONObject()
                .put("en", new JSONObject().put("title", "Privacy policy")
                        .put("content", "We use your device data to choose the campaigns shown on the lock screen.")
                        .put("consent", "Agree"));
        JSONObject result = new JSONObject().put("isRequired", CONSENT_COUNTRIES.contains(country))
                .put("translations", translations);
        return LocalServer.Response.json(new JSONObject().put("code", 200).put("result", result).toString());
    }

    private LocalServer.Response deviceConfig(LocalServer.Request request, String path) throws JSONException {
        Integer deviceId = knownDevice(path.substring("devices/".length(), path.length() - "/config".length()));
        if (deviceId == null) return error(404, "unknown device");
        if (request.param("video_autoplay") != null) {
            videoAutoplay.put(deviceId, intParam(request, "video_autoplay"));
        }
        return LocalServer.Response.status(200, "");
    }

    /** users/{id}: the device user with its referral code; users/{id}/referral: enter a referrer's code. */
    private LocalServer.Response user(LocalServer.Request request, String path) throws JSONException {
        String[] parts = path.split("/");
        Integer deviceId = parts.length > 1 ? knownDevice(parts[1]) : null;
        if (deviceId == null) return error(404, "unknown device");
        if (parts.length > 2 && parts[2].equals("referral")) {
            String code = request.param("code");
            Integer referrer = code != null && code.startsWith("R") ? knownDevice(code.substring(1)) : null;
            if (referrer == null || referrer.equals(deviceId)) return error(400, "invalid code");
            if (referrers.containsKey(deviceId)) return error(409, "already referred");
            referrers.put(deviceId, referrer);
            return LocalServer.Response.status(200, "");
        }
        JSONObject user = new JSONObject().put("id", deviceId).put("device_id", deviceId)
                .put("code", "R" + deviceId).put("referrer_id", referrers.getOrDefault(deviceId, 0))
                .put("is_verified", true);
        JSONObject config = new JSONObject().put("app_id", "").put("enabled", true).put("amount", 100).put("ended", false);
        return LocalServer.Response.json(new JSONObject().put("user", user).put("referral_config", config).toString());
    }
}
