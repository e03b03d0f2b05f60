/* Stand-in for the Pollfish SDK listener (not served). */
package com.pollfish.interfaces;

public interface PollfishSurveyCompletedListener {
    void onPollfishSurveyCompleted(boolean usingDefaultReward, int rewardQuantity);
}
