package com.miletix.ui.preference;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.miletix.R;
import com.miletix.SlideAppHolder;

/**
 * Asks before signing out; signing out clears the account and goes back to the start screen.
 */
class LogoutDialog extends AlertDialog {

    LogoutDialog(final Activity activity) {
        super(activity);
        setMessage(activity.getString(R.string.logout_confirm));
        setButton(BUTTON_NEGATIVE, activity.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, activity.getString(R.string.logout), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SlideAppHolder.getInstance2().logout(activity, true);
            }
        });
    }
}
