/*
 * Task posted from onResume that shows the overlay permission guide through the activity's guide
 * manager, passing guideForced and its negation, with a listener that finishes the activity if
 * forced.
 */
package com.zenvitec.buzzscreen.sdk;

import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionGuideManager;

class OverlayGuideRunnable implements Runnable {

    final CoreLockerActivity activity;
    final boolean guideForced;

    OverlayGuideRunnable(CoreLockerActivity activity, boolean guideForced) {
        this.activity = activity;
        this.guideForced = guideForced;
    }

    @Override
    public void run() {
        OverlayPermissionGuideManager guideManager = activity.overlayPermissionGuideManager;
        guideManager.showDrawOverlayPermissionGuideIfNeeded(activity, guideForced, !guideForced, new OverlayGuideDialogListener(this));
    }
}
