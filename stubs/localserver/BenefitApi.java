package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the benefit ad platform (base URL https://ad.adplatform.example/) that the benefit
 * SDK (BuzzAdBenefit) and the BuzzAd offerwall call:
 * api/sessions opens a session per app user (its key is the auth token of the other calls),
 * api/units/{id} gives a unit's settings, api/benefit/ads allocates from the ads it holds (by
 * creative type, revenue type and count), api/benefit/articles pages through its articles,
 * api/benefit/cps-categories lists the shopping categories, api/benefit/events counts tracking
 * calls, api/benefit/rewards gives the reward of an ad's rewarded event once per user,
 * api/benefit/base-rewards the daily base reward of a unit, api/benefit/vast/{id} the VAST document of a
 * video ad, api/benefit/videos/{id} a video ad's click (the video's reward terms and postback, for a
 * new video session), api/benefit/video-postbacks the reward of a watched video session once per user
 * and ad, point/v1/balance the user's balance
 * (the sum of the rewards given), offerwall renders the offers page, landing/{id} an ad's landing
 * page. Calls without a known session key get 401.
 */
public final class BenefitApi {
    static final String HOST = "/ad.adplatform.example/";
    static final int CODE_OK = 0;
    static final int CODE_ALREADY_PARTICIPATED = 409;

    private static final class Session {
        final String appId;
        final String userId;
        final int deviceId;

        Session(String appId, String userId, int deviceId) {
            this.appId = appId;
            this.userId = userId;
            this.deviceId = deviceId;
        }

        String user() {
            return appId + "/" + userId;
        }
    }

    /** A held ad: its creative type, revenue type, and the reward of each rewarded event. */
    private static final class HeldAd {
        final long id;
        final String type;
        final String revenueType;
        final String title;
        final Map<String, Integer> rewards;

        HeldAd(long id, String type, String revenueType, String title, Map<String, Integer> rewards) {
            this.id = id;
            this.type = type;
            this.revenueType = revenueType;
            this.title = title;
            this.rewards = rewards;
        }
    }

    private final Map<String, Session> sessions = new HashMap<>();
    /** "app/user" -> device id */
    private final Map<String, Integer> devices = new HashMap<>();
    private final Map<String, Integer> balances = new HashMap<>();
    /** "app/user" + campaign + event type, for every reward given */
    private final Set<String> rewarded = new HashSet<>();
    /** "app/user" + unit, for the base rewards given (one per unit in this server's life) */
    private final Set<String> baseRewarded = new HashSet<>();
    /** video session id -> "app/user/campaign", made by a video ad's click */
    private final Map<String, String> videoSessions = new HashMap<>();
    private final Map<String, Integer> eventCounts = new HashMap<>();
    private final Map<String, Integer> unitBaseRewards = new LinkedHashMap<>();
    private final List<HeldAd> ads = new ArrayList<>();
    private final List<String[]> articles = new ArrayList<>();
    private final List<String[]> offers = new ArrayList<>();

    public static void register(LocalServer server) {
        BenefitApi api = new BenefitApi();
        server.route(HOST + "api/sessions", api::session);
        server.route(HOST + "api/units/", api::unit);
        server.route(HOST + "api/benefit/ads", api::ads);
        server.route(HOST + "api/benefit/articles", api::articles);
        server.route(HOST + "api/benefit/cps-categories", r -> LocalServer.Response.json("[\"fashion\",\"beauty\",\"food\"]"));
        server.route(HOST + "api/benefit/events", api::event);
        server.route(HOST + "api/benefit/rewards", api::reward);
        server.route(HOST + "api/benefit/base-rewards", api::baseReward);
        server.route(HOST + "api/benefit/vast/", api::vast);
        server.route(HOST + "api/benefit/videos/", api::videoClick);
        server.route(HOST + "api/benefit/video-postbacks", api::videoPostback);
        server.route(HOST + "point/v1/balance", api::balance);
        server.route(HOST + "offerwall", api::offerwall);
        server.route(HOST + "landing/", api::landing);
        server.route(HOST + "inquiry", api::inquiry);
    }

    BenefitApi() {
        unitBaseRewards.put("YOUR_POP_UNIT_ID", 5);
        unitBaseRewards.put("YOUR_INTERSTITIAL_UNIT_ID", 0);
        ads.add(new HeldAd(1001, "NATIVE", "CPC", "Fresh coffee, delivered", rewards("clicked", 3)));
        ads.add(new HeldAd(1002, "IMAGE", "CPA", "Try the new puzzle game", rewards("landed", 10)));
        ads.add(new HeldAd(1003, "NATIVE", "CPS", "Running shoes -30%", rewards("landed", 7)));
        ads.add(new HeldAd(1004, "NATIVE", "CPM", "City bike sharing", rewards()));
        ads.add(new HeldAd(1005, "VAST", "CPV", "Watch the new trailer", rewards("video", 5)));
        articles.add(new String[]{"2001", "Five quick breakfast ideas", "food"});
        articles.add(new String[]{"2002", "How to pick running shoes", "sports"});
        articles.add(new String[]{"2003", "Saving tips for the month", "business"});
        offers.add(new String[]{"3001", "Install and open the quiz app", "150"});
        offers.add(new String[]{"3002", "Sign up for the newsletter", "50"});
    }

    private static Map<String, Integer> rewards(Object... pairs) {
        Map<String, Integer> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put((String) pairs[i], (Integer) pairs[i + 1]);
        }
        return map;
    }

    private static String base() {
        return LocalServer.get().url() + HOST;
    }

    private static LocalServer.Response error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return LocalServer.Response.status(status, body.toString());
    }

    private synchronized Session authorize(LocalServer.Request request) {
        String header = request.headers.get("authorization");
        if (header == null) {
            return null;
        }
        String key = header.replaceFirst("^(Token|Bearer) ", "");
        return sessions.get(key);
    }

    synchronized LocalServer.Response session(LocalServer.Request request) {
        if (!"POST".equals(request.method)) {
            return error(405, "POST only");
        }
        String appId = request.param("app_id");
        String userId = request.param("user_id");
        for (String required : new String[]{"app_id", "user_id", "ifa", "device_name", "locale", "resolution"}) {
            String value = request.param(required);
            if (value == null || value.isEmpty()) {
                return error(400, required + " is required");
            }
        }
        String user = appId + "/" + userId;
        Integer deviceId = devices.get(user);
        if (deviceId == null) {
            deviceId = 50000 + devices.size() + 1;
            devices.put(user, deviceId);
        }
        String sessionKey = UUID.randomUUID().toString();
        sessions.put(sessionKey, new Session(appId, userId, deviceId));
        JsonObject body = new JsonObject();
        body.addProperty("session_key", sessionKey);
        body.addProperty("device_id", deviceId);
        return LocalServer.Response.json(body.toString());
    }

    synchronized LocalServer.Response unit(LocalServer.Request request) {
        String unitId = request.path.substring((HOST + "api/units/").length());
        Integer baseReward = unitBaseRewards.get(unitId);
        if (baseReward == null) {
            return error(404, "unknown unit");
        }
        JsonObject settings = new JsonObject();
        settings.addProperty("base_reward", baseReward);
        JsonObject body = new JsonObject();
        body.addProperty("id", unitId);
        body.addProperty("type", "BENEFIT");
        body.add("settings", settings);
        return LocalServer.Response.json(body.toString());
    }

    synchronized LocalServer.Response ads(LocalServer.Request request) {
        Session session = authorize(request);
        if (session == null) {
            return error(401, "invalid session");
        }
        String types = request.param("types");
        String revenueTypes = request.param("revenue_types");
        String size = request.param("size");
        int limit = size == null ? Integer.MAX_VALUE : Integer.parseInt(size);
        JsonArray list = new JsonArray();
        for (HeldAd ad : ads) {
            if (list.size() >= limit) {
                break;
            }
            if (types != null && !("," + types + ",").contains("," + ad.type + ",")) {
                continue;
            }
            if (revenueTypes != null && !revenueTypes.contains("\"" + ad.revenueType + "\"")) {
                continue;
            }
            list.add(toJson(ad, request.param("unit_id")));
        }
        JsonObject body = new JsonObject();
        body.add("ads", list);
        return LocalServer.Response.json(body.toString());
    }

    private JsonObject toJson(HeldAd ad, String unitId) {
        String tracking = base() + "api/benefit/events?ad_id=" + ad.id + "&unit_id=" + unitId + "&type=";
        JsonObject creative = new JsonObject();
        creative.addProperty("type", ad.type);
        creative.addProperty("title", ad.title);
        creative.addProperty("description", ad.title + " - today only");
        creative.addProperty("call_to_action", "Open");
        creative.addProperty("image_url", base() + "landing/" + ad.id + "/image.png");
        if ("VAST".equals(ad.type)) {
            // the creative's click url is the video's click: it answers the video's reward terms
            creative.addProperty("click_url", base() + "api/benefit/videos/" + ad.id);
            creative.addProperty("vast_tag", base() + "api/benefit/vast/" + ad.id);
            creative.addProperty("vast_click_through", base() + "landing/" + ad.id);
            creative.add("vast_click_trackings", urls(tracking + "vast_click"));
            creative.addProperty("thumbnail_url", base() + "landing/" + ad.id + "/image.png");
            creative.addProperty("template_type", "LANDSCAPE");
            creative.addProperty("allow_replay", true);
            creative.addProperty("autoplay", 2);
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", ad.id);
        json.addProperty("revenue_type", ad.revenueType);
        json.add("creative", creative);
        json.add("impression_urls", urls(tracking + "impression"));
        json.addProperty("click_url", base() + "landing/" + ad.id);
        json.add("click_beacons", urls(tracking + "click_beacon"));
        JsonArray events = new JsonArray();
        for (String type : new String[]{"impressed", "clicked", "landed"}) {
            JsonObject event = new JsonObject();
            event.addProperty("type", type);
            event.add("tracking_urls", urls(tracking + type));
            Integer amount = ad.rewards.get(type);
            if (amount != null) {
                JsonObject reward = new JsonObject();
                reward.addProperty("amount", amount);
                event.add("reward", reward);
            }
            events.add(event);
        }
        json.add("events", events);
        return json;
    }

    private static JsonArray urls(String... urls) {
        JsonArray array = new JsonArray();
        for (String url : urls) {
            array.add(url);
        }
        return array;
    }

    synchronized LocalServer.Response articles(LocalServer.Request request) {
        if (authorize(request) == null) {
            return error(401, "invalid session");
        }
        int start = request.param("query_key") == null ? 0 : Integer.parseInt(request.param("query_key"));
        int size = request.param("size") == null ? articles.size() : Integer.parseInt(request.param("size"));
        String categories = request.param("categories");
        JsonArray list = new JsonArray();
        int next = start;
        for (int i = start; i < articles.size() && list.size() < size; i++) {
            next = i + 1;
            String[] article = articles.get(i);
            if (categories != null && !("," + categories + ",").contains("," + article[2] + ",")) {
                continue;
            }
            JsonObject json = new JsonObject();
            json.addProperty("id", Long.parseLong(article[0]));
            json.addProperty("title", article[1]);
            json.addProperty("category", article[2]);
            json.addProperty("click_url", base() + "landing/" + article[0]);
            list.add(json);
        }
        JsonObject result = new JsonObject();
        result.add("articles", list);
        result.addProperty("query_key", String.valueOf(next));
        JsonObject body = new JsonObject();
        body.addProperty("message", "ok");
        body.addProperty("code", CODE_OK);
        body.add("result", result);
        return LocalServer.Response.json(body.toString());
    }

    synchronized LocalServer.Response event(LocalServer.Request request) {
        String key = request.param("ad_id") + "/" + request.param("type");
        eventCounts.merge(key, 1, Integer::sum);
        return LocalServer.Response.json("{}");
    }

    /** How many times the tracking url of an ad's event type was called. */
    public synchronized int eventCount(long adId, String type) {
        return eventCounts.getOrDefault(adId + "/" + type, 0);
    }

    synchronized LocalServer.Response reward(LocalServer.Request request) {
        Session session = authorize(request);
        if (session == null) {
            return error(401, "invalid session");
        }
        long campaignId = Long.parseLong(request.param("campaign_id"));
        String eventType = toServerEventType(request.param("event_type"));
        HeldAd ad = null;
        for (HeldAd held : ads) {
            if (held.id == campaignId) {
                ad = held;
            }
        }
        Integer amount = ad == null ? null : ad.rewards.get(eventType);
        if (amount == null || !String.valueOf(amount).equals(request.param("reward"))) {
            return rewardAnswer(404, "no such reward", 0);
        }
        if (!rewarded.add(session.user() + "/" + campaignId + "/" + eventType)) {
            return rewardAnswer(CODE_ALREADY_PARTICIPATED, "already participated", 0);
        }
        balances.merge(session.user(), amount, Integer::sum);
        return rewardAnswer(CODE_OK, "ok", amount);
    }

    /** The SDK sends its event enum names (CLICKED, LANDING...); the server names them as in its ads. */
    private static String toServerEventType(String type) {
        if (type == null) {
            return "";
        }
        switch (type) {
            case "CLICKED":
                return "clicked";
            case "LANDING":
                return "landed";
            case "IMPRESSED":
                return "impressed";
            default:
                return type.toLowerCase();
        }
    }

    private static LocalServer.Response rewardAnswer(int code, String message, int amount) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        body.addProperty("amount", amount);
        return LocalServer.Response.json(body.toString());
    }

    synchronized LocalServer.Response baseReward(LocalServer.Request request) {
        Session session = authorize(request);
        if (session == null) {
            return error(401, "invalid session");
        }
        String unitId = request.param("unit_id");
        int amount = unitBaseRewards.getOrDefault(unitId, 0);
        String key = session.user() + "/" + unitId;
        if ("POST".equals(request.method)) {
            if (amount <= 0 || baseRewarded.contains(key)) {
                return rewardAnswer(CODE_ALREADY_PARTICIPATED, "no base reward available", 0);
            }
            baseRewarded.add(key);
            balances.merge(session.user(), amount, Integer::sum);
            return rewardAnswer(CODE_OK, "ok", amount);
        }
        return rewardAnswer(CODE_OK, "ok", baseRewarded.contains(key) ? 0 : amount);
    }

    /** A 10-second VAST 3 linear ad; its media file url is not served (a test player takes it). */
    synchronized LocalServer.Response vast(LocalServer.Request request) {
        String id = request.path.substring((HOST + "api/benefit/vast/").length());
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><VAST version=\"3.0\"><Ad id=\"" + id + "\"><InLine>"
                + "<AdSystem>adplatform</AdSystem><AdTitle>Video " + id + "</AdTitle><Creatives><Creative><Linear>"
                + "<Duration>00:00:10</Duration><MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\""
                + " width=\"640\" height=\"360\">" + videoUrl(id) + "</MediaFile></MediaFiles>"
                + "<VideoClicks><ClickThrough>" + base() + "landing/" + id + "</ClickThrough></VideoClicks>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>";
        return new LocalServer.Response(200, "application/xml; charset=utf-8", xml);
    }

    /** The media file url in the VAST document of a video ad. */
    public static String videoUrl(String adId) {
        return base() + "media/" + adId + ".mp4";
    }

    /**
     * A video ad's click, as the SDK sends it (unit_device_token and device_id name the user): a new
     * video session. Opened in a browser, it is the ad's landing page.
     */
    synchronized LocalServer.Response videoClick(LocalServer.Request request) {
        String id = request.path.substring((HOST + "api/benefit/videos/").length());
        if (request.param("unit_device_token") == null) {
            // opened in a browser (the video's landing), not fetched by the SDK
            return new LocalServer.Response(200, "text/html; charset=utf-8",
                    "<html><body><h1>Campaign " + id + "</h1></body></html>");
        }
        String user = null;
        for (Map.Entry<String, Integer> device : devices.entrySet()) {
            if (String.valueOf(device.getValue()).equals(request.param("device_id"))
                    && device.getKey().endsWith("/" + request.param("unit_device_token"))) {
                user = device.getKey();
            }
        }
        if (user == null) {
            return error(404, "unknown user");
        }
        eventCounts.merge(id + "/video_click", 1, Integer::sum);
        String sessionId = UUID.randomUUID().toString();
        videoSessions.put(sessionId, user + "/" + id);
        JsonObject minimumTime = new JsonObject();
        minimumTime.addProperty("type", "time");
        minimumTime.addProperty("value", 5);
        JsonObject body = new JsonObject();
        body.add("minimum_time", minimumTime);
        body.addProperty("final_landing_beacon", base() + "api/benefit/events?ad_id=" + id + "&type=final_landing");
        body.addProperty("postback_url", base() + "api/benefit/video-postbacks");
        body.addProperty("session_id", sessionId);
        body.addProperty("visible_final", false);
        return LocalServer.Response.json(body.toString());
    }

    /** The reward of a watched video session: given once per user and ad. */
    synchronized LocalServer.Response videoPostback(LocalServer.Request request) {
        String session = videoSessions.get(request.param("session_id"));
        if (session == null) {
            return error(404, "unknown video session");
        }
        String user = session.substring(0, session.lastIndexOf('/'));
        long campaignId = Long.parseLong(session.substring(session.lastIndexOf('/') + 1));
        eventCounts.merge(campaignId + "/video_postback", 1, Integer::sum);
        Integer amount = null;
        for (HeldAd held : ads) {
            if (held.id == campaignId) {
                amount = held.rewards.get("video");
            }
        }
        if (amount == null) {
            return error(404, "no such reward");
        }
        if (!rewarded.add(user + "/" + campaignId + "/video")) {
            return error(CODE_ALREADY_PARTICIPATED, "already participated");
        }
        balances.merge(user, amount, Integer::sum);
        return LocalServer.Response.json("{}");
    }

    synchronized LocalServer.Response balance(LocalServer.Request request) {
        Session session = authorize(request);
        if (session == null) {
            return error(401, "invalid session");
        }
        JsonObject body = new JsonObject();
        body.addProperty("amount", balances.getOrDefault(session.user(), 0));
        return LocalServer.Response.json(body.toString());
    }

    /** The balance of an app user, as the rewards credited it. */
    public synchronized int balanceOf(String appId, String userId) {
        return balances.getOrDefault(appId + "/" + userId, 0);
    }

    synchronized LocalServer.Response offerwall(LocalServer.Request request) {
        String appKey = request.param("app_key");
        String userId = request.param("user_id");
        if (appKey == null || appKey.isEmpty() || userId == null || userId.isEmpty()) {
            return new LocalServer.Response(400, "text/html; charset=utf-8", "<html><body>Missing app key or user</body></html>");
        }
        StringBuilder html = new StringBuilder("<html><head><title>Offers</title></head><body><ul>");
        for (String[] offer : offers) {
            html.append("<li id=\"offer-").append(offer[0]).append("\">").append(offer[1])
                    .append(" (+").append(offer[2]).append(")</li>");
        }
        html.append("</ul></body></html>");
        return new LocalServer.Response(200, "text/html; charset=utf-8", html.toString());
    }

    synchronized LocalServer.Response landing(LocalServer.Request request) {
        String id = request.path.substring((HOST + "landing/").length());
        return new LocalServer.Response(200, "text/html; charset=utf-8",
                "<html><body><h1>Campaign " + id + "</h1></body></html>");
    }

    /** The reward inquiry page of a unit: the rewards the user got from it. */
    synchronized LocalServer.Response inquiry(LocalServer.Request request) {
        String user = request.param("app_id") + "/" + request.param("user_id");
        StringBuilder html = new StringBuilder("<html><body><h1>Reward inquiry</h1><ul>");
        for (String key : rewarded) {
            if (key.startsWith(user + "/")) {
                html.append("<li>").append(key.substring(user.length() + 1)).append("</li>");
            }
        }
        html.append("</ul><p>Balance: ").append(balances.getOrDefault(user, 0)).append("</p></body></html>");
        return new LocalServer.Response(200, "text/html; charset=utf-8", html.toString());
    }

    /** The instance registered in the running server, for tests that check what it holds. */
    public static BenefitApi instance() {
        return registered;
    }

    private static BenefitApi registered;

    {
        registered = this;
    }
}
