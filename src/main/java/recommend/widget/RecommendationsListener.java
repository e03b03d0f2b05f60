package recommend.widget;

import recommend.sdk.core.model.RecommendationsResponse;

/**
 * Listener for recommendation results.
 */
public interface RecommendationsListener {

    /**
     * Called when recommendations could not be retrieved.
     *
     * @param e the error
     */
    void onOutbrainRecommendationsFailure(Exception e);

    /**
     * Called when recommendations were retrieved.
     *
     * @param recommendations the parsed recommendations
     */
    void onOutbrainRecommendationsSuccess(RecommendationsResponse recommendations);
}
