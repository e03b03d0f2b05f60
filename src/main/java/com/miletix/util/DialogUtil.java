/*
 * Shows an alert dialog with one positive button labelled from a string resource, an optional
 * title, and a click listener that by default just dismisses it.
 */
package com.miletix.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.miletix.R;

public class DialogUtil {

  public static void showAlert(Context context, String message) {
    showDialog(context, null, message, true);
  }

  public static void showDialog(Context context, String title, String message, boolean cancelable) {
    showDialogWithListener(context, title, message, cancelable, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
  }

  public static void showDialogWithListener(Context context, String title, String message,
      boolean cancelable,
      DialogInterface.OnClickListener clickListener) {
    // Nothing is shown when the context is an Activity that is already finishing; any other
    // context goes straight to the builder.
    if (context instanceof Activity) {
      if (((Activity) context).isFinishing()) {
        return;
      }
    }

    AlertDialog.Builder builder =
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.bab_landing_condition_not_satisfied_dialog_positive,
            clickListener).setCancelable(cancelable);

    // A null or empty title leaves the dialog without a title.
    if (!TextUtils.isEmpty(title)) {
      builder.setTitle(title);
    }
    AlertDialog dialog = builder.create();
    dialog.show();
  }
}
