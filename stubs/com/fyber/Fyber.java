/* Stand-in for the Fyber offerwall SDK entry (not served): only the members this project calls; nothing reaches a network. */
package com.fyber;

import android.app.Activity;

/** The Fyber entry: with(appId, activity), withUserId, withSecurityToken, start. */
public final class Fyber {
    private final String appId;
    private String userId;
    private String securityToken;

    private Fyber(String appId) {
        this.appId = appId;
    }

    public static Fyber with(String appId, Activity activity) {
        return new Fyber(appId);
    }

    public Fyber withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Fyber withSecurityToken(String securityToken) {
        this.securityToken = securityToken;
        return this;
    }

    public Fyber start() {
        return this;
    }
}
