package recommend.widget;

import n.b.b;
import n.b.c;
import recommend.sdk.core.model.ErrorResponse;
import recommend.sdk.core.model.RecommendationsResponse;

public class ResponseParser {

    /**
     * Parse failures surface to the caller as b. A missing "response" key is not an error here:
     * whatever optJSONObject returns is passed on.
     */
    public static RecommendationsResponse parseRecommendations(String response, WidgetId widgetId) throws b {
        c jsonObject = new c(response);

        return new RecommendationsResponse(
                jsonObject.optJSONObject("response"),
                widgetId
        );
    }

    public static ErrorResponse parseResponse(String stringResponse) {
        try {
            stringResponse = stripCallbackWrapper(stringResponse);
            c jsonResponse = new c(stringResponse);
            c optJSONObject = jsonResponse.optJSONObject("response");
            return new ErrorResponse(optJSONObject);
        } catch (b e) {
            return null;
        }
    }

    /**
     * Removes the callback prefix and collapses every "})" to "}", wherever it appears, so the
     * remainder can be parsed by c.
     */
    private static String stripCallbackWrapper(String response) {
        response = response.replace("outbrain.returnedError(", "");
        response = response.replace("})", "}");
        return response;
    }
}
