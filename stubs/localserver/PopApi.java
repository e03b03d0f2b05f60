package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the servers the pop calls.
 * <ul>
 * <li>Custom preview messages (base URL https://ad.adplatform.example/):
 * {@code pop/custom_preview_message?unit_id=} answers the preview message config it holds for the
 * unit, 404 for a unit without one.</li>
 * <li>Pop tutorial page: {@code pop/tutorial} answers the tutorial page.</li>
 * <li>Pedometer (base URL https://pedometer.zenvitec.example/api/): {@code milestones?app_id=} lists
 * the day's milestones it holds; {@code rewards} (POST app_id, user_token, milestone_id, date, step)
 * gives a milestone's points once per user, day and milestone, when the steps sent reach it, and
 * keeps each user's point balance.</li>
 * </ul>
 */
public final class PopApi {
    static final String AD = "/ad.adplatform.example/";
    static final String PEDOMETER = "/pedometer.zenvitec.example/api/";

    /** unit id -> custom preview message config */
    private final Map<String, JSONObject> previewMessages = new HashMap<>();
    private final List<JSONObject> milestones = new ArrayList<>();
    /** user token + date + milestone id of each reward given */
    private final Set<String> rewarded = new HashSet<>();
    /** user token -> points given */
    private final Map<String, Integer> balances = new HashMap<>();

    public static void register(LocalServer server) {
        PopApi api = new PopApi();
        server.route(AD + "pop/custom_preview_message", api::customPreviewMessage);
        server.route(AD + "pop/tutorial", api::tutorial);
        server.route(PEDOMETER + "milestones", api::milestones);
        server.route(PEDOMETER + "rewards", api::rewards);
    }

    PopApi() {
        try {
            seed();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void seed() throws JSONException {
        previewMessages.put("YOUR_POP_UNIT_ID", new JSONObject()
                .put("id", 1)
                .put("unit_id", 0)
                .put("message", "New offers are waiting in your feed")
                .put("landing_url", "https://ad.adplatform.example/pop/offers")
                .put("start_hour_minute", "00:00")
                .put("end_hour_minute", "23:59")
                .put("start_date", "2020-01-01")
                .put("end_date", "2099-12-31")
                .put("icon", JSONObject.NULL)
                .put("dipu", 3)
                .put("tipu", 10)
                .put("dcpu", 3)
                .put("tcpu", 10));
        milestones.add(new JSONObject().put("id", 1).put("step", 1000).put("point", 1));
        milestones.add(new JSONObject().put("id", 2).put("step", 5000).put("point", 3));
        milestones.add(new JSONObject().put("id", 3).put("step", 10000).put("point", 5));
    }

    private synchronized LocalServer.Response customPreviewMessage(LocalServer.Request request) {
        JSONObject config = previewMessages.get(request.param("unit_id"));
        if (config == null) {
            return LocalServer.Response.status(404, "{\"error\":\"no_custom_preview_message\"}");
        }
        return LocalServer.Response.json(config.toString());
    }

    private LocalServer.Response tutorial(LocalServer.Request request) {
        return new LocalServer.Response(200, "text/html; charset=utf-8",
                "<html><body><h1>Pop</h1><p>Tap the icon to open your feed. Drag it to the bottom to close it.</p></body></html>");
    }

    private synchronized LocalServer.Response milestones(LocalServer.Request request) {
        return LocalServer.Response.json(new JSONArray(milestones).toString());
    }

    private synchronized LocalServer.Response rewards(LocalServer.Request request) throws JSONException {
        if (!"POST".equals(request.method)) {
            return LocalServer.Response.status(405, "{}");
        }
        String token = request.param("user_token");
        if (token == null || token.isEmpty()) {
            return LocalServer.Response.status(401, "{\"error\":\"no_user\"}");
        }
        String id = request.param("milestone_id");
        JSONObject milestone = null;
        for (JSONObject m : milestones) {
            if (String.valueOf(m.getLong("id")).equals(id)) {
                milestone = m;
            }
        }
        if (milestone == null) {
            return LocalServer.Response.status(404, "{\"error\":\"no_milestone\"}");
        }
        long step;
        try {
            step = Long.parseLong(request.param("step"));
        } catch (NumberFormatException e) {
            return LocalServer.Response.status(400, "{\"error\":\"bad_step\"}");
        }
        if (step < milestone.getLong("step")) {
            return LocalServer.Response.status(400, "{\"error\":\"not_reached\"}");
        }
        String key = token + "|" + request.param("date") + "|" + id;
        if (!rewarded.add(key)) {
            return LocalServer.Response.status(409, "{\"error\":\"already_rewarded\"}");
        }
        int point = milestone.getInt("point");
        int balance = balances.getOrDefault(token, 0) + point;
        balances.put(token, balance);
        return LocalServer.Response.json(new JSONObject().put("point", point).put("balance", balance).toString());
    }
}
