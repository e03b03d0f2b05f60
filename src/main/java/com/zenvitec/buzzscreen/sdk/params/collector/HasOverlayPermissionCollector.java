package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionHelper;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import javax.inject.Inject;

/**
 * Whether the app may draw over other apps.
 */
@Key("has_overlay_permission")
public class HasOverlayPermissionCollector implements Collector {
    private final OverlayPermissionHelper helper;

    @Inject
    public HasOverlayPermissionCollector(OverlayPermissionHelper helper) {
        this.helper = helper;
    }

    @Override
    public String collect() {
        return String.valueOf(helper.hasOverlayPermission());
    }
}
