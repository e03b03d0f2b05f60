package recommend.widget;

import org.json.JSONException;
import org.json.JSONObject;
import recommend.sdk.core.model.ErrorResponse;
import recommend.sdk.core.model.RecommendationsResponse;

public class ResponseParser {

    /**
     * Parse failures surface to the caller as JSONException. A missing "response" key is not an
     * error here: whatever optJSONObject returns is passed on.
     */
    public static RecommendationsResponse parseRecommendations(String response, WidgetId widgetId) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);

        return new RecommendationsResponse(
                jsonObject.optJSONObject("response"),
                widgetId
        );
    }

    public static ErrorResponse parseResponse(String stringResponse) {
        try {
            stringResponse = stripCallbackWrapper(stringResponse);
            JSONObject jsonResponse = new JSONObject(stringResponse);
            JSONObject optJSONObject = jsonResponse.optJSONObject("response");
            return new ErrorResponse(optJSONObject);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Removes the callback prefix and collapses every "})" to "}", wherever it appears, so the
     * remainder can be parsed by JSONObject.
     */
    private static String stripCallbackWrapper(String response) {
        response = response.replace("outbrain.returnedError(", "");
        response = response.replace("})", "}");
        return response;
    }
}
