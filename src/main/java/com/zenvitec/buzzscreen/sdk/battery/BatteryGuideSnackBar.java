/*
 * Shows the battery-optimization guide inside the given view as a customized Material Snackbar. If
 * Snackbar.make throws InflateException, which is logged as a missing AppCompat theme, an
 * AlertDialog is shown instead. Both paths use the same app-name guide text and a button that
 * opens the battery settings with the overlay, tagged InAppSnackbar.
 */
package com.zenvitec.buzzscreen.sdk.battery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvitec.buzzcore.utils.AppUtils;
import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzcore.utils.PlatformUtils;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.lib.BuzzLog;
import com.google.android.material.snackbar.Snackbar;

public class BatteryGuideSnackBar {
    private static Snackbar createSnackbar(View view) {
        Snackbar snackbar;
        try {
            // Created as indefinite here; showSnackbar changes the duration to LENGTH_LONG before
            // showing it.
            snackbar = Snackbar.make(view, "BatteryGuide", Snackbar.LENGTH_INDEFINITE);
        } catch (InflateException e) {
            BuzzLog.d("BatteryGuideSnackBar", "Current activity does not have AppCompat theme", e);
            snackbar = null;
        }
        return snackbar;
    }

    private static String getGuideText(Context context) {
        String appName = AppUtils.getApplicationName(context);
        // When the app is background-restricted, the alternative text is used, with the app name
        // filled into both placeholders.
        if (PlatformUtils.isBackgroundRestricted(context)) {
            return context.getResources().getString(R.string.buzzscreen_battery_guide_text2, appName, appName);
        } else {
            return context.getResources().getString(R.string.buzzscreen_battery_guide_text, appName);
        }
    }

    private static void showFallbackDialog(final Activity activity) {
        // No dialog is built for an activity that is already finishing.
        if (activity.isFinishing()) {
            return;
        }

        String guideText = getGuideText(activity);
        new AlertDialog.Builder(activity)
                .setMessage(Html.fromHtml(guideText))
                .setPositiveButton(R.string.buzzscreen_battery_fix_it_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The current activity's class is passed as the target activity for the
                        // overlay flow.
                        BuzzScreen.getInstance().openBatterySettingsWithOverlay(activity, activity.getClass(), BatteryGuideManager.TriggerType.InAppSnackbar);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.buzzscreen_battery_dismiss_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(true)
                .show();
    }

    private static void showSnackbar(final Activity activity, View view, final Snackbar snackbar) {
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        // Padding is zeroed so the custom guide layout fills the snackbar.
        snackbarLayout.setPadding(0, 0, 0, 0);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) snackbarLayout.getLayoutParams();
        // Adds an 8dp margin on every side of the snackbar.
        marginLayoutParams.setMargins(DrawingUtils.dipToPixel(view.getContext(), 8f),
                DrawingUtils.dipToPixel(view.getContext(), 8f),
                DrawingUtils.dipToPixel(view.getContext(), 8f),
                DrawingUtils.dipToPixel(view.getContext(), 8f));

        // Hide the default snackbar text; the custom guide layout is shown instead
        TextView textView = snackbarLayout.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setVisibility(View.INVISIBLE);

        LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the view is attached later with addView.
        View snackbarInflatedView = inflater.inflate(R.layout.view_battery_guide_snackbar, null);
        TextView guideText = snackbarInflatedView.findViewById(R.id.guideText);
        guideText.setText(Html.fromHtml(getGuideText(activity)));
        TextView settingButton = snackbarInflatedView.findViewById(R.id.settingButton);
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuzzScreen.getInstance().openBatterySettingsWithOverlay(activity, activity.getClass(), BatteryGuideManager.TriggerType.InAppSnackbar);
                // The snackbar is dismissed after the settings flow has been started.
                snackbar.dismiss();
            }
        });
        // The guide layout is appended inside the snackbar after the default text, which stays
        // invisible but still takes its space.
        snackbarLayout.addView(snackbarInflatedView);
        // LENGTH_LONG replaces the indefinite duration set in createSnackbar.
        snackbar.setDuration(Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    public static void show(Activity activity, View view) {
        // A null snackbar means inflation failed, and that case selects the dialog path.
        Snackbar snackbar = createSnackbar(view);

        if (snackbar != null) {
            showSnackbar(activity, view, snackbar);
        } else {
            showFallbackDialog(activity);
        }
    }
}
