/* Stand-in for the PeanutLabs SDK (not served): only the members this project calls; the rewards center never opens. */
package com.peanutlabs.plsdk;

import android.app.Activity;

/** PeanutLabsManager: getInstance, setAppId, setAppKey, setRewardsCenterEventListener, setName, setSex, setUserId, openRewardsCenter. */
public class PeanutLabsManager {
    private static PeanutLabsManager instance;

    public static PeanutLabsManager getInstance() {
        if (instance == null) {
            instance = new PeanutLabsManager();
        }
        return instance;
    }

    public void setAppId(int appId) {
    }

    public void setAppKey(String appKey) {
    }

    public void setRewardsCenterEventListener(RewardsCenterEventListener listener) {
    }

    public void setName(String name) {
    }

    public void setSex(String sex) {
    }

    public void setUserId(String userId) {
    }

    public void openRewardsCenter(Activity activity) {
    }
}
