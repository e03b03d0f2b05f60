/* Stand-in for the PeanutLabs SDK (not served): only the members this project calls; the rewards center never opens. */
package com.peanutlabs.plsdk;

import android.app.Activity;

/** PeanutLabsManager (shortened name): getInstance, setAppId, setAppKey, setListener, setName, setSex, setUserId, openRewardsCenter. */
public class c {
    private static c instance;

    public static c c() {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }

    public void g(int appId) {
    }

    public void h(String appKey) {
    }

    public void l(a listener) {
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
