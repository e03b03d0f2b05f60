package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the lock-screen feed API of the BuzzScreen server (base URL
 * https://screen.sdk-vendor.example/api/): v3/device hands out session keys, v3/content/articles
 * pages through the articles it holds (filtered by category, channel, ids, landing type and the
 * channels the user hides), v3/ads answers from its small list of ads with the feed settings,
 * v3/content/channels and /content/categories list what it holds, content/config/ stores a
 * session's or a device's followed channels and bookmarks. Article and ad requests with an unknown session key
 * get code 100, as the real server answers an expired session.
 */
public final class FeedApi {
    static final String API = "/screen.sdk-vendor.example/api/";
    static final int DEFAULT_PAGE_SIZE = 10;

    /** session key -> device id */
    private final Map<String, String> sessions = new HashMap<>();
    /** session key -> stored config (type -> JSON) */
    private final Map<String, Map<String, String>> configs = new HashMap<>();
    /** session key -> index of the next ad to hand out */
    private final Map<String, Integer> adCursor = new HashMap<>();

    private final List<JSONObject> categories = new ArrayList<>();
    private final List<JSONObject> channels = new ArrayList<>();
    private final List<JSONObject> articles = new ArrayList<>();
    private final List<JSONObject> ads = new ArrayList<>();

    public static void register(LocalServer server) {
        FeedApi api = new FeedApi();
        server.route(API + "v3/device", api::device);
        server.route(API + "v3/content/articles", api::articles);
        server.route(API + "v3/content/channels", api::channels);
        server.route(API + "v3/ads", api::ads);
        server.route(API + "content/config", api::config);
        // The client asks for "/content/categories" from the host root, so it arrives without the
        // host part.
        server.route("/content/categories", api::categories);
        server.route("/screen.sdk-vendor.example/content/categories", api::categories);
    }

    FeedApi() {
        try {
            seed();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void seed() throws JSONException {
        String[][] cats = {{"news", "News"}, {"sports", "Sports"}, {"entertainment", "Entertainment"}, {"tech", "Tech"}};
        long channelId = 101;
        long articleId = 1001;
        long createdAt = 1_700_000_000L;
        for (String[] cat : cats) {
            categories.add(new JSONObject().put("id", cat[0]).put("name", cat[0]).put("translation", cat[1])
                    .put("icon_url", "https://img.sdk-vendor.example/category/" + cat[0] + ".png"));
            for (int c = 1; c <= 2; c++) {
                JSONObject channel = new JSONObject().put("id", channelId).put("name", cat[1] + " Daily " + c)
                        .put("icon_url", "https://img.sdk-vendor.example/channel/" + channelId + ".png")
                        .put("category", cat[0]);
                channels.add(channel);
                for (int a = 1; a <= 3; a++) {
                    boolean video = a == 3;
                    String title = cat[1] + " story " + a + " from " + channel.getString("name");
                    JSONObject creative = new JSONObject().put("type", "NATIVE").put("title", title)
                            .put("description", "What happened in " + cat[1].toLowerCase() + " today, part " + a + ".")
                            .put("image_url", "https://img.sdk-vendor.example/article/" + articleId + ".jpg")
                            .put("width", 1200).put("height", 628)
                            .put("click_url", "https://news.sdk-vendor.example/article/" + articleId)
                            .put("landing_type", video ? "youtube" : "browser")
                            .put("call_to_action", "");
                    if (video) creative.put("video_id", "vid" + articleId);
                    JSONObject article = new JSONObject().put("id", articleId).put("name", title)
                            .put("is_ad", false)
                            .put("creative", creative)
                            .put("channel", channel)
                            .put("category", categories.get(categories.size() - 1))
                            .put("source_url", "https://news.sdk-vendor.example/article/" + articleId)
                            .put("created_at", createdAt)
                            .put("clean_mode", 0)
                            .put("payload", "article:" + articleId)
                            .put("impression_urls", new JSONArray().put("https://track.sdk-vendor.example/imp/" + articleId))
                            .put("click_beacons", new JSONArray());
                    articles.add(article);
                    articleId++;
                    createdAt -= 3600;
                }
                channelId++;
            }
        }
        // Newest first, as the feed shows them.
        articles.sort((x, y) -> Long.compare(y.optLong("created_at"), x.optLong("created_at")));

        String[][] adData = {{"7001", "Fresh Groceries", "Groceries at your door in an hour."},
                {"7002", "Learn Guitar", "Your first song in a week."},
                {"7003", "City Bikes", "Ride across town for one coin."}};
        for (String[] ad : adData) {
            long id = Long.parseLong(ad[0]);
            JSONObject creative = new JSONObject().put("type", "NATIVE").put("title", ad[1]).put("description", ad[2])
                    .put("image_url", "https://img.sdk-vendor.example/ad/" + id + ".jpg")
                    .put("icon_url", "https://img.sdk-vendor.example/ad/" + id + "_icon.png")
                    .put("width", 1200).put("height", 628)
                    .put("click_url", "https://ads.sdk-vendor.example/click/" + id)
                    .put("landing_type", "browser")
                    .put("call_to_action", "Learn more");
            ads.add(new JSONObject().put("id", id).put("name", ad[1]).put("creative", creative)
                    .put("ttl", 3600)
                    .put("payload", "ad:" + id)
                    .put("impression_urls", new JSONArray().put("https://track.sdk-vendor.example/ad-imp/" + id))
                    .put("click_beacons", new JSONArray().put("https://track.sdk-vendor.example/ad-click/" + id))
                    .put("ad_report_data", "ad-report-" + id));
        }
    }

    private static LocalServer.Response error(int status, String message) throws JSONException {
        return LocalServer.Response.status(status, new JSONObject().put("error", message).toString());
    }

    /** Code 100 (expired session) still carries an empty result object, as the real server does. */
    private static LocalServer.Response invalidSession() throws JSONException {
        return LocalServer.Response.json(new JSONObject().put("code", "100").put("result", new JSONObject()).toString());
    }

    private synchronized boolean validSession(LocalServer.Request request) {
        String key = request.param("session_key");
        return key != null && sessions.containsKey(key);
    }

    synchronized LocalServer.Response device(LocalServer.Request request) throws JSONException {
        if (!"POST".equals(request.method)) return error(405, "method not allowed");
        String appId = request.param("app_id");
        String deviceId = request.param("device_id");
        if (isEmpty(appId) || isEmpty(deviceId)) return error(400, "app_id and device_id are required");
        // One key per app and device: asking again hands out the same key.
        String key = null;
        for (Map.Entry<String, String> e : sessions.entrySet()) {
            if (e.getValue().equals(appId + "/" + deviceId)) key = e.getKey();
        }
        if (key == null) {
            key = "sk-" + Integer.toHexString((appId + "/" + deviceId).hashCode()) + "-" + sessions.size();
            sessions.put(key, appId + "/" + deviceId);
        }
        return LocalServer.Response.json(new JSONObject().put("code", "0")
                .put("result", new JSONObject().put("session_key", key)).toString());
    }

    synchronized LocalServer.Response articles(LocalServer.Request request) throws JSONException {
        if (!validSession(request)) return invalidSession();
        Set<String> ids = split(request.param("ids"));
        Set<String> landingTypes = split(request.param("landing_types"));
        Set<String> hidden = split(request.param("filter_categories"));
        hidden.addAll(split(request.param("filter_channel_ids")));
        String categoryId = request.param("category_id");
        String channelId = request.param("channel_id");

        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject article : articles) {
            JSONObject channel = article.getJSONObject("channel");
            String articleChannel = String.valueOf(channel.getLong("id"));
            String articleCategory = channel.getString("category");
            if (!ids.isEmpty() && !ids.contains(String.valueOf(article.getLong("id")))) continue;
            if (!isEmpty(categoryId) && !categoryId.equals(articleCategory)) continue;
            if (!isEmpty(channelId) && !channelId.equals(articleChannel)) continue;
            if (!landingTypes.isEmpty() && !landingTypes.contains(article.getJSONObject("creative").getString("landing_type"))) continue;
            if (hidden.contains(articleChannel) || hidden.contains(articleCategory)) continue;
            matching.add(article);
        }

        int offset = 0;
        String queryKey = request.param("query_key");
        if (!isEmpty(queryKey)) {
            if (!queryKey.startsWith("page-")) return error(400, "unknown query_key");
            offset = Integer.parseInt(queryKey.substring(5));
        }
        int size = parseInt(request.param("size"), DEFAULT_PAGE_SIZE);
        int end = Math.min(matching.size(), offset + size);
        JSONArray page = new JSONArray();
        for (int i = offset; i < end; i++) page.put(matching.get(i));
        JSONObject result = new JSONObject().put("articles", page);
        // No query key once the last page is out: the client stops asking for more.
        if (end < matching.size()) result.put("query_key", "page-" + end);
        return LocalServer.Response.json(new JSONObject().put("code", "0").put("result", result).toString());
    }

    synchronized LocalServer.Response ads(LocalServer.Request request) throws JSONException {
        if (!validSession(request)) return invalidSession();
        String key = request.param("session_key");
        int size = Math.min(parseInt(request.param("size"), 1), ads.size());
        int cursor = adCursor.containsKey(key) ? adCursor.get(key) : 0;
        JSONArray result = new JSONArray();
        for (int i = 0; i < size; i++) {
            result.put(ads.get((cursor + i) % ads.size()));
        }
        // Each session gets the next ads of the list on its next request.
        adCursor.put(key, (cursor + size) % ads.size());
        JSONObject settings = new JSONObject()
                .put("web_user_agent", "Mozilla/5.0 (Linux; Android 15) FeedWebView")
                .put("feed_ratio", new JSONArray().put(1).put(200))
                .put("ad_filtering_words", new JSONArray());
        return LocalServer.Response.json(new JSONObject().put("code", "0")
                .put("result", new JSONObject().put("ads", result).put("settings", settings)).toString());
    }

    synchronized LocalServer.Response channels(LocalServer.Request request) throws JSONException {
        String categoryId = request.param("category_id");
        Set<String> ids = split(request.param("ids"));
        JSONArray result = new JSONArray();
        for (JSONObject channel : channels) {
            if (!isEmpty(categoryId) && !categoryId.equals(channel.getString("category"))) continue;
            if (!ids.isEmpty() && !ids.contains(String.valueOf(channel.getLong("id")))) continue;
            result.put(channel);
        }
        return LocalServer.Response.json(new JSONObject().put("code", "0").put("result", result).toString());
    }

    synchronized LocalServer.Response categories(LocalServer.Request request) {
        return LocalServer.Response.json(new JSONArray(categories).toString());
    }

    synchronized LocalServer.Response config(LocalServer.Request request) throws JSONException {
        // The feed posts under its session key; the lock screen (BuzzScreenApi) posts and reads back under its device id.
        String owner = validSession(request) ? request.param("session_key") : request.param("device_id");
        if (isEmpty(owner) || "0".equals(owner)) return error(401, "invalid session");
        Map<String, String> stored = configs.computeIfAbsent(owner, k -> new HashMap<>());
        if ("GET".equals(request.method)) {
            JSONObject answer = new JSONObject().put("status", "success");
            for (Map.Entry<String, String> entry : stored.entrySet()) answer.put(entry.getKey(), entry.getValue());
            return LocalServer.Response.json(answer.toString());
        }
        if (!"POST".equals(request.method)) return error(405, "method not allowed");
        String type = request.param("type");
        String config = request.param("config");
        if (!"bookmark".equals(type) && !"campaign".equals(type) && !"channel".equals(type)) return error(400, "unknown config type");
        if (isEmpty(config)) return error(400, "config is required");
        stored.put(type, config);
        return LocalServer.Response.json(new JSONObject().put("code", "0").put("status", "success").toString());
    }

    private static Set<String> split(String list) {
        Set<String> set = new HashSet<>();
        if (isEmpty(list)) return set;
        set.addAll(Arrays.asList(list.split(",")));
        set.remove("");
        return set;
    }

    private static int parseInt(String value, int fallback) {
        try {
            return isEmpty(value) ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
