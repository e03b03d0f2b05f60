/* Stand-in for the Fyber offerwall SDK entry (not served): only the members this project calls; nothing reaches a network. */
package com.fyber;

import android.app.Activity;

/** The Fyber entry (shortened member names): with(appId, activity), withUserId, withSecurityToken, start. */
public final class Fyber {
    private final String appId;
    private String userId;
    private String securityToken;

    private Fyber(String appId) {
        this.appId = appId;
    }

    public static Fyber e(String appId, Activity activity) {
        return new Fyber(appId);
    }

    public Fyber h(String userId) {
        this.userId = userId;
        return this;
    }

    public Fyber g(String securityToken) {
        this.securityToken = securityToken;
        return this;
    }

    public Fyber d() {
        return this;
    }
}
