package com.zenvitec.buzzscreen.sdk;

import android.support.annotation.DrawableRes;

/** How the locker service's notifications look: the small icon they show. */
public class LockerServiceNotificationConfig {
    @DrawableRes
    private final int smallIconResourceId;

    public LockerServiceNotificationConfig(@DrawableRes int smallIconResourceId) {
        this.smallIconResourceId = smallIconResourceId;
    }

    @DrawableRes
    public int getSmallIconResourceId() {
        return smallIconResourceId;
    }
}
