/*
 * Reads the widget id or card index from a Recommendation by casting it to RecommendationWidget;
 * other Recommendation types throw ClassCastException.
 */
package recommend.widget;

import recommend.sdk.core.model.Recommendation;

public class RecommendationUtils {
    public static String getWidgetIdFrom(Recommendation widget) {
        return ((RecommendationWidget) widget).getWidgetId();
    }

    public static String getCardIndexFrom(Recommendation card) {
        return ((RecommendationWidget) card).getCardIndex();
    }
}
