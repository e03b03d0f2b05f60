package localserver;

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
 * channels, the privacy policy and the analytics keys (init_sdk/). It keeps devices, balances,
 * reports and events in memory and answers from what it is sent; campaigns, channels and settings
 * are a small list of data.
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
    private final Map<String, String> configs = new LinkedHashMap<>();
    private final List<JSONObject> campaigns = new ArrayList<>();
    private final Map<Long, JSONObject> channels = new LinkedHashMap<>();

    private static ScreenApi instance;

    public static void register(LocalServer server) {
        ScreenApi api = new ScreenApi();
        instance = api;
        server.route(BASE, api::handle);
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
            campaigns.add(campaign(2001, "Coffee shop coupon", 0, "IMAGE", 5, 3, 2));
            campaigns.add(campaign(2002, "Running shoes sale", 0, "IMAGE", 10, 3, 2));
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
                .put("click_url", "https://screen.sdk-vendor.example/landing/" + id)
                .put("landing_type", 1)
                .put("extra_data", new JSONObject());
        JSONObject campaign = new JSONObject()
                .put("id", id).put("name", name).put("type", channelId > 0 ? "content" : "ad")
                .put("creative", creative)
                .put("slot", slot.toString())
                .put("started_at", 0).put("ended_at", 4102444800L)
                .put("landing_reward", landingReward).put("unlock_reward", unlockReward)
                .put("base_reward", baseReward)
                .put("ipu", 0).put("tipu", 0).put("dipu", 0)
                .put("first_display_weight", 1).put("first_display_priority", 0)
                .put("owner_id", 1).put("is_media", false)
                .put("impression_urls", new JSONArray()).put("click_beacons", new JSONArray())
                .put("ad_report_data", "ad-report-" + id);
        if (channelId > 0) {
            campaign.put("channel", channel(channelId, channelId == 11 ? "news" : "sports",
                    channelId == 11 ? "Morning Brief" : "Score Board"));
        }
        return campaign;
    }

    // ---- what tests and other modules read ----

    public synchronized int getPoints(int deviceId) {
        return points.getOrDefault(deviceId, 0);
    }

    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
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

    /** The campaigns for a registered device, less those it reported, with the pool settings. */
    private LocalServer.Response allocation(LocalServer.Request request) throws JSONException {
        Integer deviceId = knownDevice(request.param("device_id"));
        if (deviceId == null) {
            return LocalServer.Response.json(new JSONObject().put("error", "unknown device").toString());
        }
        Set<Long> hidden = reported.getOrDefault(deviceId, new HashSet<Long>());
        JSONArray list = new JSONArray();
        for (JSONObject campaign : campaigns) {
            if (!hidden.contains(campaign.getLong("id"))) {
                list.put(new JSONObject(campaign.toString()));
            }
        }
        JSONObject settings = new JSONObject()
                .put("hour_limit", 10).put("base_hour_limit", 1).put("request_trigger", 600)
                .put("first_display_ratio", "1:1").put("page_display_ratio", "1:1").put("page_limit", 10)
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
        int allowed = "landing".equals(type) ? campaign.optInt("landing_reward") : campaign.optInt("action_reward");
        int received = grant(deviceId, campaign, type, request.param("slot"), intParam(request, "reward"), allowed);
        if (received == 0) {
            return error(409, "reward not granted");
        }
        return LocalServer.Response.status(200, "");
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
