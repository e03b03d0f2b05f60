package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the publisher ad server of the baro/core ad SDK (base URL
 * https://ad.adplatform.example/). GET api/ads answers the campaigns it holds for a placement
 * (unitId), of the requested types, up to count, with the settings (filtering words);
 * an unknown placement gets no ads. Campaign trackers (impression/click urls under
 * track/...) count their hits; api/sdk_request, api/publisher/client and
 * api/device/packages/replace are acknowledged. The client sends absolute paths ("/api/..."), so
 * they arrive without the host part.
 */
public final class AdsApi {
    static final String HOST = "/ad.adplatform.example";

    /** placement id -> its campaigns, in the order the server hands them out */
    private final Map<String, List<JSONObject>> placements = new LinkedHashMap<>();
    /** tracker path -> hits */
    private final Map<String, Integer> trackerHits = new LinkedHashMap<>();
    private final List<String> filteringWords = new ArrayList<>();

    private static AdsApi instance;

    public static void register(LocalServer server) {
        AdsApi api = new AdsApi();
        instance = api;
        for (String prefix : new String[]{"", HOST}) {
            server.route(prefix + "/api/ads", api::ads);
            server.route(prefix + "/api/sdk_request", api::ack);
            server.route(prefix + "/api/publisher/client", api::ack);
            server.route(prefix + "/api/device/packages/replace", api::ack);
            server.route(prefix + "/track/", api::track);
            server.route(prefix + "/img/", api::image);
        }
    }

    /** Hits of a tracker path (e.g. "track/imp/5001"), for checking what the SDK reported. */
    public static synchronized int hits(String trackerPath) {
        if (instance == null) return 0;
        Integer n = instance.trackerHits.get(trackerPath);
        return n == null ? 0 : n;
    }

    AdsApi() {
        try {
            seed();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Urls of this server's own trackers and images, as the real server hands out its own host.
     */
    private static String url(String path) {
        String base = System.getProperty("server.url");
        return (base == null ? "https://ad.adplatform.example/" : base + HOST + "/") + path;
    }

    private JSONObject campaign(int id, int ttl, JSONObject creative) throws JSONException {
        return new JSONObject().put("id", id).put("ttl", ttl).put("creative", creative)
                .put("impressionTrackers", new JSONArray().put(url("track/imp/" + id)))
                .put("clickTrackers", new JSONArray().put(url("track/click/" + id)))
                .put("failTrackers", new JSONArray().put(url("track/fail/" + id)));
    }

    private JSONObject nativeCreative(int id, String title, String description, String cta) throws JSONException {
        return new JSONObject().put("type", "NATIVE").put("title", title).put("description", description)
                .put("imageUrl", url("img/" + id + ".png")).put("iconUrl", url("img/" + id + "_icon.png"))
                .put("clickUrl", "https://shop.adplatform.example/landing/" + id)
                .put("callToAction", cta).put("width", 1200).put("height", 628);
    }

    private void seed() throws JSONException {
        // The Account tab's native ad card (the app's unit): a network campaign first (it answers no fill), then direct ones.
        List<JSONObject> home = new ArrayList<>();
        home.add(campaign(5101, 3600, new JSONObject().put("type", "SDK").put("network", "ADMOB")
                .put("publisherId", "ca-app-pub-0000000000000000~0000000000").put("placementId", "ca-app-pub-0000000000000000/0000000000")));
        home.add(campaign(5001, 3600, nativeCreative(5001, "Fresh Groceries", "Groceries at your door in an hour.", "Order now")));
        home.add(campaign(5002, 3600, nativeCreative(5002, "Learn Guitar", "Your first song in a week.", "Start free")));
        placements.put("BANNER_AD_UNIT_ID", home);

        // The Feed tab's banner placement: an image banner.
        List<JSONObject> banner = new ArrayList<>();
        banner.add(campaign(6001, 3600, new JSONObject().put("type", "BANNER")
                .put("imageUrl", url("img/6001.png")).put("clickUrl", "https://shop.adplatform.example/landing/6001")
                .put("width", 320).put("height", 50).put("sizeType", "RECTANGLE")));
        placements.put("YOUR_BANNER_PLACEMENT_ID", banner);

        filteringWords.add("casino");
    }

    synchronized LocalServer.Response ads(LocalServer.Request request) throws JSONException {
        String unitId = request.param("unitId");
        int count = parseInt(request.param("count"), 1);
        List<JSONObject> held = placements.get(unitId);
        JSONArray result = new JSONArray();
        if (held != null) {
            for (int i = 0; i < held.size() && result.length() < count; i++) {
                result.put(held.get(i));
            }
        }
        JSONObject settings = new JSONObject().put("filteringWords", new JSONArray(filteringWords));
        return LocalServer.Response.json(new JSONObject()
                .put("result", new JSONObject().put("ads", result).put("settings", settings)).toString());
    }

    synchronized LocalServer.Response track(LocalServer.Request request) {
        String path = request.path.substring(request.path.indexOf("track/"));
        trackerHits.put(path, trackerHits.containsKey(path) ? trackerHits.get(path) + 1 : 1);
        return LocalServer.Response.status(200, "");
    }

    LocalServer.Response image(LocalServer.Request request) {
        return new LocalServer.Response(200, "image/png", "png");
    }

    LocalServer.Response ack(LocalServer.Request request) {
        return LocalServer.Response.json("{\"result\":\"ok\"}");
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
