/* Stand-in for the PeanutLabs SDK (not served): only the members this project calls; the rewards center never opens. */
package com.peanutlabs.plsdk;

import android.app.Activity;

/** PeanutLabsManager (shortened member names): getInstance, setAppId, setAppKey, setListener, setName, setSex, setUserId, openRewardsCenter. */
public class PeanutLabsManager {
    private static PeanutLabsManager instance;

    public static PeanutLabsManager c() {
        if (instance == null) {
            instance = new PeanutLabsManager();
        }
        return instance;
    }

    public void g(int appId) {
    }

    public void h(String appKey) {
    }

    public void l(RewardsCenterEventListener listener) {
    }

    public void i(String name) {
    }

    public void k(String sex) {
    }

    public void j(String userId) {
    }

    public void f(Activity activity) {
    }
}
