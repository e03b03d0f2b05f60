/*
 * Callback for a rewarded-video error with its id, description, error code and parameters.
 */
package com.fyber.ads.videos.mediation;

import java.util.Map;

public interface RewardedVideoListener {
    void onRewardedVideoError(String id, String description, RewardedVideoError errorCode, Map<String, String> parameters);
}
