/* Stand-in for the PeanutLabs SDK's rewards center listener (not served). */
package com.peanutlabs.plsdk;

/** RewardsCenterEventListener. */
public interface RewardsCenterEventListener {
    void onRewardsCenterClosed();

    void onRewardsCenterOpened();
}
