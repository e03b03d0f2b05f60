/*
 * Click handler for the overlay permission guide dialog that finishes the locker activity when the
 * guide was forced and does nothing otherwise.
 */
package com.zenvitec.buzzscreen.sdk;

import android.content.DialogInterface;

class OverlayGuideDialogListener implements DialogInterface.OnClickListener {

    final OverlayGuideRunnable runnable;

    OverlayGuideDialogListener(OverlayGuideRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (runnable.guideForced) {
            runnable.activity.finishActivity();
        }
    }
}
