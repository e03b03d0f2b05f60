/*
 * Shows a title and message in a modal dialog and, on OK, launches a follow-up intent.
 * getPopupIntent puts title and message into the query of a popup deep link and puts the icon and
 * follow-up intent into extras, aimed at SlidePopupActivity_. onStart reads them back, builds the
 * dialog once and shows it again on later starts. onStop dismisses it, and the dismiss listener
 * finishes the activity, so leaving the screen ends it.
 */
package com.miletix.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.miletix.IntentFactory;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.logging.Logger;

public class SlidePopupActivity extends FragmentActivity implements DialogInterface.OnDismissListener {
    static final String TAG = SlidePopupActivity_.class.getSimpleName();

    /**
     * Built on the first onStart and then reused; null until then.
     */
    AlertDialog dialog;

    public static Intent getPopupIntent(String title, String message, Bitmap icon, Intent actionEvent) {
        if (Logger.isEnabled())
            Logger.debug(TAG, "getPopupIntent() title: " + title + ", message: " + message);

        Uri.Builder builder = IntentFactory.buildDeepLink(
                "popup"
        ).buildUpon();
        builder = builder.appendQueryParameter("title", title);
        builder = builder.appendQueryParameter("message", message);

        Uri uri = builder.build();
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The explicit class decides which activity opens; the URI only carries the text.
        intent.setClass(SlideAppHolder.getInstance2().getContext(), SlidePopupActivity_.class);

        intent.putExtra("Icon", icon);
        intent.putExtra("Intent", actionEvent);

        // Lets callers start the popup from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets the OK handler, which reads getIntent() at click time, use the
        // newest follow-up intent.
        this.setIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (dialog == null) {
            Uri uri = getIntent().getData();
            // Without a data URI there is nothing to show, so the activity ends at once.
            if (null == uri) {
                this.finish();
                return ;
            }

            String title = uri.getQueryParameter("title");
            String message = uri.getQueryParameter("message");

            Bitmap icon = getIntent().getParcelableExtra("Icon");
            if (Logger.isEnabled())
                Logger.debug(TAG, "title: " + title + ", message: " + message);

            // The dialog is not cancelable, so it closes only through OK or onStop, and either way
            // onDismiss finishes the activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final Intent intent = getIntent().getParcelableExtra("Intent");
                            // Only an intent that resolves to an exported activity is started;
                            // otherwise OK just closes the dialog.
                            if (intent != null && isExportedTarget(intent)) {
                                // Clearing the URI grant flags keeps the follow-up intent from
                                // passing this app's URI permissions to its target.
                                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                                SlidePopupActivity.this.finish();
                                if (Logger.isEnabled())
                                    Logger.debug(TAG, "intent: " + intent);
                                SlidePopupActivity.this.startActivity(intent);
                            }
                        }
                    });

            if (icon != null)
                builder.setIcon(new BitmapDrawable(icon));
            else
                builder.setIcon(R.drawable.ic_launcher);

            dialog = builder.create();
            dialog.setOnDismissListener(this);
        }
        dialog.show();
    }

    private boolean isExportedTarget(Intent intent) {
        ActivityInfo info = intent.resolveActivityInfo(getPackageManager(), 0);
        // resolveActivityInfo returns null when nothing matches, which counts as not exported.
        return info != null && info.exported;
    }

    @Override
    protected void onStop() {
        // Dismissing here fires onDismiss, which finishes the activity.
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }

        super.onStop();
    }
}
