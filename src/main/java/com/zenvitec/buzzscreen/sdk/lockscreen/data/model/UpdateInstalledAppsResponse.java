package com.zenvitec.buzzscreen.sdk.lockscreen.data.model;

import com.google.gson.annotations.SerializedName;

/** Answer of update_installed_apps/: how many packages the server stored. */
public class UpdateInstalledAppsResponse {
    @SerializedName("count")
    private int count;

    public int getCount() {
        return count;
    }
}
