package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvitec.lib.ServerUrl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the shared SDK libraries' servers, all under https://ad.adplatform.example/:
 * remote config (v1/configs), the point settings (point/v1/app_config; the balance,
 * point/v1/balance, is BenefitApi's, which credits the rewards) and the daily lottery
 * (lottery/v1/lottery_tickets/...); and the BI events server (https://bi.adplatform.example/api/events),
 * which keeps the uploaded batches and answers with the event types it does not want. It keeps
 * config values per app and unit and lottery tickets per user (the token of the Authorization
 * header) in memory, and answers from what it is sent and what it holds.
 */
public final class LibsApi {
    static final String AD_BASE = "/ad.adplatform.example/";
    static final String POINT_BASE = AD_BASE + "point/";
    static final String LOTTERY_BASE = AD_BASE + "lottery/";
    static final String BI_EVENTS = "/bi.adplatform.example/api/events";

    private static LibsApi instance;

    private final Gson gson = new Gson();
    private final Random random = new Random();

    /** Config values: key "" holds every app's values, "appId" an app's, "appId/unitId" a unit's. */
    private final Map<String, Map<String, String>> configs = new LinkedHashMap<>();
    /** Config fetches answered so far. */
    public final AtomicInteger configFetches = new AtomicInteger();

    private long minRedeemAmount = 1000;
    private boolean autoRedeem = false;
    private long pointRate = 1;

    /** The running lottery: six days, one number a day; the first day is when the server started. */
    private final long lotteryId = 1;
    private final long lotteryStart = System.currentTimeMillis();
    private final Map<String, List<String>> tickets = new LinkedHashMap<>();

    public static void register(LocalServer server) {
        LibsApi api = new LibsApi();
        instance = api;
        server.route(AD_BASE + "v1/configs", api::configs);
        server.route(POINT_BASE + "v1/app_config", api::pointAppConfig);
        server.route(LOTTERY_BASE, api::lottery);
        server.route(BI_EVENTS, api::biEvents);
    }

    /** The API registered on the running server. */
    public static synchronized LibsApi get() {
        LocalServer.get();
        return instance;
    }

    /** BI uploads received, one JSON body each. */
    public final List<JsonObject> biBatches = new ArrayList<>();
    /** Event types the BI server asks the apps not to send. */
    private final List<String> biFilteredTypes = new ArrayList<>();

    private LibsApi() {
        Map<String, String> defaults = new LinkedHashMap<>();
        defaults.put("buzzad_pop_base_reward_multiplier", "1.0");
        defaults.put("buzzad_pop_pedometer_available", "true");
        defaults.put("buzzad_pop_potto_available", "true");
        defaults.put("buzzad_pop_preview_interval_min", "30");
        // the tutorial page PopApi serves
        defaults.put("buzzad_pop_tutorial_url", ServerUrl.of("https://ad.adplatform.example/pop/tutorial"));
        configs.put("", defaults);
    }

    /** Sets a config value for an app (unitId null) or for one of its units. */
    public synchronized void putConfig(String appId, Long unitId, String key, String value) {
        configs.computeIfAbsent(unitId == null ? appId : appId + "/" + unitId, k -> new LinkedHashMap<>()).put(key, value);
    }

    private synchronized LocalServer.Response configs(LocalServer.Request request) {
        String appId = request.param("app_id");
        if (appId == null || appId.isEmpty()) return LocalServer.Response.status(400, "{\"error\":\"app_id is required\"}");
        String unitId = request.param("unit_id");
        Map<String, String> values = new LinkedHashMap<>(configs.getOrDefault("", new LinkedHashMap<>()));
        values.putAll(configs.getOrDefault(appId, new LinkedHashMap<>()));
        if (unitId != null && !"0".equals(unitId)) values.putAll(configs.getOrDefault(appId + "/" + unitId, new LinkedHashMap<>()));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : values.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("key", e.getKey());
            item.addProperty("value", e.getValue());
            list.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("configs", list);
        configFetches.incrementAndGet();
        return LocalServer.Response.json(body.toString());
    }

    /** Stops accepting events of the type: answered to the next uploads as their filter. */
    public synchronized void filterBiEventType(String type) {
        biFilteredTypes.add(type);
    }

    private synchronized LocalServer.Response biEvents(LocalServer.Request request) {
        if (!request.method.equals("POST")) return LocalServer.Response.status(405, "{}");
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        if (!body.has("app_id") || !body.has("events")) return LocalServer.Response.status(400, "{\"error\":\"app_id and events are required\"}");
        biBatches.add(body);
        JsonObject answer = new JsonObject();
        answer.add("event_type_filter", gson.toJsonTree(biFilteredTypes));
        return LocalServer.Response.json(answer.toString());
    }

    private static String token(LocalServer.Request request) {
        String auth = request.headers.get("authorization");
        if (auth == null) return null;
        String token = auth.replaceFirst("^(Token|Bearer) ", "");
        return token.equals(auth) || token.isEmpty() ? null : token;
    }

    private synchronized LocalServer.Response pointAppConfig(LocalServer.Request request) {
        if (token(request) == null) return LocalServer.Response.status(401, "{\"error\":\"unauthorized\"}");
        JsonObject body = new JsonObject();
        body.addProperty("min_redeem_amount", minRedeemAmount);
        body.addProperty("auto_redeem", autoRedeem);
        body.addProperty("point_rate", pointRate);
        return LocalServer.Response.json(body.toString());
    }

    /** Day of the running lottery, 1 to 6; after the sixth day it stays on 6 and the lottery is over. */
    private int lotteryDay() {
        long days = (System.currentTimeMillis() - lotteryStart) / (24L * 60 * 60 * 1000);
        return (int) Math.min(days + 1, 6);
    }

    private synchronized LocalServer.Response lottery(LocalServer.Request request) {
        String token = token(request);
        if (token == null) return LocalServer.Response.status(401, "{\"error\":\"unauthorized\"}");
        String path = request.path.substring(LOTTERY_BASE.length());
        List<String> numbers = tickets.computeIfAbsent(token, k -> new ArrayList<>());
        int day = lotteryDay();
        if (path.equals("v1/lottery_tickets/active") && request.method.equals("GET")) {
            return LocalServer.Response.json(ticket(token, numbers, day).toString());
        }
        if (path.equals("v1/lottery_tickets/draw") && request.method.equals("POST")) {
            if (!request.body.isEmpty()) {
                JsonObject sent = JsonParser.parseString(request.body).getAsJsonObject();
                if (sent.has("lottery_ticket_id") && !sent.get("lottery_ticket_id").isJsonNull()
                        && !sent.get("lottery_ticket_id").getAsString().equals(String.valueOf(lotteryId))) {
                    return LocalServer.Response.status(404, "{\"error\":\"no such lottery\"}");
                }
            }
            // One number a day: today's draw is open while the ticket holds the numbers of the days before.
            if (numbers.size() != day - 1) {
                return LocalServer.Response.status(409, "{\"error\":\"not drawable\"}");
            }
            numbers.add(String.valueOf(random.nextInt(10)));
            return LocalServer.Response.json(ticket(token, numbers, day).toString());
        }
        return LocalServer.Response.status(404, "{}");
    }

    private String ticketId(String token) {
        return lotteryId + "-" + Integer.toHexString(token.hashCode());
    }

    private JsonObject ticket(String token, List<String> numbers, int day) {
        JsonObject lottery = new JsonObject();
        lottery.addProperty("id", String.valueOf(lotteryId));
        lottery.addProperty("day", String.valueOf(day));
        lottery.addProperty("drawable", System.currentTimeMillis() - lotteryStart < 6L * 24 * 60 * 60 * 1000);
        lottery.add("winning_numbers", new JsonArray());
        JsonObject ticket = new JsonObject();
        ticket.addProperty("id", ticketId(token));
        ticket.add("lottery", lottery);
        ticket.add("numbers", gson.toJsonTree(numbers));
        return ticket;
    }
}
