/*
 * Callback for paged loads: receives one page's responses, its index and whether more pages
 * remain, or an exception.
 */
package recommend.widget;

import java.util.ArrayList;

import recommend.sdk.core.model.RecommendationsResponse;

public interface RecommendationsPageListener {

        void onRecommendationsLoaded(ArrayList<RecommendationsResponse> recommendations, int pageIndex, boolean hasMoreRecommendations);

        void onError(Exception e);
}
