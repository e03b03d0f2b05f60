/*
 * Retry button of the network-error dialog built by MeResponseHandler: unless the activity is
 * finishing, it repeats /me through the handler's fragment with the same notice flag, then
 * dismisses the dialog if still showing.
 */
package com.miletix.ui.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {

  final MeResponseHandler handler;
  final Activity activity;

  RetryDialogListener(MeResponseHandler handler, Activity activity) {
    this.handler = handler;
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (!activity.isFinishing()) {
      handler.fragment.requestMe(handler.withNotices);
    }
    if (((AlertDialog) dialog).isShowing()) {
      dialog.dismiss();
    }
  }
}
