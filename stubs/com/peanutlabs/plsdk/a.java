/* Stand-in for the PeanutLabs SDK's rewards center listener (not served). */
package com.peanutlabs.plsdk;

/** RewardsCenterEventListener (shortened name). */
public interface a {
    void onRewardsCenterClosed();

    void onRewardsCenterOpened();
}
