/* Stand-in for the Outbrain recommendation SDK (not served): only the members this project calls; requests answer with no recommendations, never any network. */
package recommend.sdk.core.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import recommend.widget.WidgetId;

public class RecommendationsResponse {
    private final List<Recommendation> recommendations = new ArrayList<>();
    private final WidgetId widgetId;

    /** The stand-in reads no recommendation out of the response: the list stays empty. */
    public RecommendationsResponse(JSONObject response, WidgetId widgetId) {
        this.widgetId = widgetId;
    }

    /** The recommendations. */
    public List<Recommendation> getAll() {
        return recommendations;
    }

    public WidgetId getWidgetId() {
        return widgetId;
    }
}
