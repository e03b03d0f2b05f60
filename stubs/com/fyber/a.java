/* Stand-in for the Fyber offerwall SDK entry (not served): only the members this project calls; nothing reaches a network. */
package com.fyber;

import android.app.Activity;

/** The Fyber entry (shortened name and members): with(appId, activity), withUserId, withSecurityToken, start. */
public final class a {
    private final String appId;
    private String userId;
    private String securityToken;

    private a(String appId) {
        this.appId = appId;
    }

    public static a e(String appId, Activity activity) {
        return new a(appId);
    }

    public a h(String userId) {
        this.userId = userId;
        return this;
    }

    public a g(String securityToken) {
        this.securityToken = securityToken;
        return this;
    }

    public a d() {
        return this;
    }
}
