/*
 * Collects static UI helpers for number formatting, server error text, dialogs, snackbars and
 * deep-link navigation. Most open* methods build a VIEW intent from IntentFactory.buildDeepLink
 * and pass it to startActivityWithFlags, which limits the intent to this app's package and picks
 * flags by whether the context is an Activity. The message dialogs defer their work through
 * SlideAppHolder.post. The error-and-reset path clears SlidePreferences and reopens the start
 * screen in a new, cleared task.
 */
package com.miletix.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;
import com.miletix.IntentFactory;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.logging.Logger;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;
import com.miletix.ui.lockscreen.SlideLockActivity;
import com.miletix.util.StringUtil;

import java.text.NumberFormat;
import java.util.ArrayList;

public class UiUtils {
    /**
     * A shared formatter in the default locale with at most two fraction digits; in an English
     * locale 1234.5f prints as "1,234.5" and formatInt(1234567) prints as "1,234,567".
     */
    static final NumberFormat numberFormat = NumberFormat.getInstance();

    static {
        numberFormat.setMaximumFractionDigits(2);
    }

    /**
     * Returns a builder that has not been shown, or null when hostActivity is null, so callers
     * must check the result and call show().
     */
    public static AlertDialog.Builder buildResendConfirmDialog(final Activity hostActivity) {
        if (hostActivity != null)
            return new AlertDialog.Builder(hostActivity)
                    .setMessage(R.string.please_confirm_your_email_address)
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.resend_confirmation_email,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The request is skipped when the host is finishing, so no
                                    // progress is shown on a closing activity.
                                    if (!hostActivity.isFinishing()) {
                                        SlideHttpRequest.getHttpTaskBuilder("/resendConfirm")
                                                .addParam("sessionKey", SlidePreferences.getSlideSessionKey())
                                                .showProgress(hostActivity, hostActivity.getString(R.string.loading))
                                                .build()
                                                .post(new HttpRequest.NetResponseHandler() {
                                                    @Override
                                                    public void onResponse(int requestId, DefaultHttpResponse resp) {
                                                        // Only a non-empty server message is toasted;
                                                        // otherwise the response passes silently.
                                                        if (!StringUtil.isEmpty(resp.getMessage())) {
                                                            SlideAppHolder.getInstance2().showToast(resp.getMessage());
                                                        }
                                                    }
                                                });
                                    }
                                }
                            });
        return null;
    }

    public static String formatPercent(float percent) {
        return numberFormat.format(percent);
    }

    public static String formatInt(int value) {
        return numberFormat.format(value);
    }

    /**
     * A timeout maps to the no-connectivity text and any other code to the server's message; an
     * empty result from either path falls back to the generic server error.
     */
    public static String getErrorMessage(DefaultHttpResponse resp) {
        String message;
        switch (resp.getServerCode()) {
            case TIMEOUT:
                message = SlideAppHolder.getInstance2().getResources().getString(R.string.explore_empty_no_connectivity);
                break;
            default:
                message = resp.getMessage();
                break;
        }
        if (StringUtil.isEmpty(message)) {
            message = SlideAppHolder.getInstance2().getResources().getString(R.string.error_server);
        }
        return message;
    }

    /**
     * A finishing or destroyed activity is swapped for the app context, which then needs NEW_TASK;
     * any failure to start, such as no matching activity, is logged and swallowed.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        try {
            if (isActivityGone(context)) {
                context = SlideAppHolder.getInstance2().getContext();
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static void openUrl(Context context, String url) {
        // Null or empty URLs are ignored.
        if (StringUtil.isEmpty(url))
            return;

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivitySafely(context, intent);
    }

    public static void openMode(Activity activity) {
        if (activity == null)
            return;

        Intent intent = new Intent(Intent.ACTION_VIEW, IntentFactory.buildDeepLink("mode"));
        startActivityWithFlags(activity, intent);
    }

    /**
     * Unlike the other open* methods, this starts the intent directly: CLEAR_TOP removes
     * activities above an existing home, and no transition animation is applied.
     */
    public static void openHome(Activity activity) {
        if (activity == null)
            return;

        Intent intent = new Intent(Intent.ACTION_VIEW, IntentFactory.buildDeepLink("home"));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setPackage(activity.getPackageName());
        activity.startActivity(intent);
    }

    public static void openOfferwall(Context context) {
        if (context == null)
            return;

        Intent intent = new Intent(Intent.ACTION_VIEW, IntentFactory.buildDeepLink("offerwall"));
        startActivityWithFlags(context, intent);
    }

    public static void openSettings(Context context) {
        if (context == null)
            return;

        Intent intent = new Intent(Intent.ACTION_VIEW, IntentFactory.buildDeepLink("settings"));
        // From the lock screen, the tutorial preference id is sent in the list extra of ids to
        // hide.
        if (context instanceof SlideLockActivity) {
            ArrayList<String> infoIds = new ArrayList<>();
            infoIds.add(context.getString(R.string.PRF_TUTORIAL));
            intent.putStringArrayListExtra("KEY_HIDDEN_INFORMATION_PREFERENCE_IDS", infoIds);
        }
        startActivityWithFlags(context, intent);
    }

    /**
     * A non-Activity context needs NEW_TASK to start anything; from an Activity, BROUGHT_TO_FRONT
     * is added, and the slide-in transition is set right after startActivity, which is when
     * overridePendingTransition takes effect.
     */
    public static void startActivityWithFlags(Context context, Intent intent) {
        boolean startFromActivity = context instanceof Activity;
        if (!startFromActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        }
        // Limiting the intent to this package keeps deep links from resolving to other apps.
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
        if (startFromActivity) {
            ((Activity)context).overridePendingTransition(R.anim.slide_from_right, R.anim.article_detail_old_out);
        }
    }

    public static void openStart(Context context) {
        openStartRevoked(context, null, null);
    }

    public static void openStartRevoked(Context context, @Nullable String message, @Nullable String code) {
        if (context == null)
            return;

        Intent intent = new Intent(Intent.ACTION_VIEW, IntentFactory.buildDeepLink("start"));
        // NEW_TASK with CLEAR_TASK replaces the whole task, so Back cannot return to screens from
        // before the reset.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The revocation extras are added only with a non-empty message; code is passed along even
        // when it is null.
        if (!StringUtil.isEmpty(message)) {
            intent.putExtra("extra_revoked", true);
            intent.putExtra("extra_revoked_message", message);
            intent.putExtra("extra_revoked_extra", code);
        }
        startActivityWithFlags(context, intent);
    }

    public static void openSignupFromTrial(Context context) {
        if (context == null)
            return;

        Intent intent = new Intent(Intent.ACTION_VIEW, IntentFactory.buildDeepLink("start"));
        intent.putExtra("signup_from_trial", true);
        startActivityWithFlags(context, intent);
    }

    public static void openTutorial(Context context) {
        if (context == null)
            return;

        Intent intent = new Intent(Intent.ACTION_VIEW, IntentFactory.buildDeepLink("tutorial"));
        startActivityWithFlags(context, intent);
    }

    public static void showErrorSnackbar(DefaultHttpResponse resp, View view) {
        String message = getErrorMessage(resp);
        // Without a view to anchor the snackbar, the same text goes to a toast.
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        } else {
            SlideAppHolder.getInstance2().showToast(message);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isActivityGone(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return true;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs through SlideAppHolder.post(); preferences are always reset and the start screen is
     * reopened, either at once or after OK.
     */
    public static void showErrorAndReset(final Activity activity, final String message) {
        SlideAppHolder.getInstance2().post(new Runnable() {
            @Override
            public void run() {
                String msg = message;
                if (StringUtil.isEmpty(msg))
                    msg = SlideAppHolder.getInstance2().getResources().getString(R.string.error_server);

                // With no usable activity, the reset happens at once and only a toast is shown.
                if (activity == null || activity.isFinishing()) {
                    SlideAppHolder.getInstance2().showToast(msg);
                    SlidePreferences.reset();
                    openStart(SlideAppHolder.getInstance2().getContext());
                    return;
                }

                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setMessage(msg)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dismiss is skipped if the dialog is no longer showing; the
                                // reset and reopening follow in either case.
                                if (((AlertDialog) dialog).isShowing()) {
                                    dialog.dismiss();
                                }
                                //open start activity
                                SlidePreferences.reset();
                                openStart(SlideAppHolder.getInstance2().getContext());
                            }
                        })
                        .create();
                dialog.show();
            }
        });
    }

    public static void showMessageDialog(final Activity activity, final String message) {
        // A null activity does nothing; an empty message shows the generic unknown-error toast
        // instead of a dialog.
        if (activity != null) {
            SlideAppHolder.getInstance2().post(new Runnable() {
                @Override
                public void run() {
                    if (StringUtil.isEmpty(message)) {
                        SlideAppHolder.getInstance2().showToastFromResource(R.string.error_unknown);
                        return;
                    }

                    AlertDialog dialog = new AlertDialog.Builder(activity)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    dialog.show();
                }
            });
        }
    }

    public static void showSnackbarResId(Context context, View anchorView, final int resId) {
        showSnackbarText(context, anchorView, context.getResources().getText(resId));
    }

    public static void showSnackbarText(Context context, View anchorView, final CharSequence text) {
        showSnackbarAction(context, anchorView, text, null, null);
    }

    public static void showSnackbarAction(Context context, View anchorView, final CharSequence text, final CharSequence actionText, final View.OnClickListener onClickListener) {
        Snackbar snackbar = Snackbar.make(anchorView, text, Snackbar.LENGTH_LONG);

        View view = snackbar.getView();
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Converts 8dp to pixels: at density 2.0 this gives 16 px, used for the left, right and
        // bottom margins.
        int marginInDp = (int) (8f * context.getResources().getDisplayMetrics().density);
        marginLayoutParams.setMargins(marginInDp, 0, marginInDp, marginInDp); // left, top, right, bottom
        view.setLayoutParams(marginLayoutParams);
        view.setBackgroundResource(R.drawable.bg_snackbar);

        // An action is added only when both text and listener are given, so showSnackbarText
        // passes nulls to get a plain message.
        if (onClickListener != null && actionText != null) {
            snackbar.setAction(actionText, onClickListener);
        }

        snackbar.show();
    }

    public static void showTrialSignupSnackbar(final Context context, final View view) {
        // The action opens the start screen flagged as a signup from the trial.
        showSnackbarAction(context, view, view.getResources().getText(R.string.trial_signup_snackbar), view.getResources().getText(R.string.sign_up), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.openSignupFromTrial(context);
            }
        });
    }
}
