/*
 * Settings screen for the lock screen, account and app information. Listeners attached in
 * AnnotatedSettingsFragment call its handler methods, which snooze or re-enable the lock screen,
 * store flags, open pages or dialogs and post tracking requests. refreshSummaries runs after
 * inflation and on every resume, rebuilding titles, summaries and checkbox states from stored
 * preferences, the lock-screen SDK and the current user. It also prunes categories. The "/getLab"
 * reply comes back through onResponse and applyLabs, after which updateLabCategory keeps only the
 * lab entries the server lists.
 */
package com.miletix.ui.preference;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.google.gson.Gson;
import com.miletix.IntentFactory;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.logging.LogSender;
import com.miletix.logging.Logger;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;
import com.miletix.ui.UiUtils;
import com.miletix.ui.privacy.PrivacyPolicyHelper;
import com.miletix.util.StringUtil;
import com.miletix.util.SupportReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingsFragment extends PreferenceFragment implements HttpRequest.NetResponseHandler {
    static final String TAG = SettingsFragment.class.getSimpleName();

    /**
     * Assigned by AnnotatedSettingsFragment after inflation; refreshSummaries and
     * updateSnoozeSummary use them without null checks, so they must be set first.
     */
    CheckBoxPreference lockPreference, notificationShortcutPreference;
    /**
     * Null until a successful "/getLab" reply. Null leaves the lab category on screen but
     * disabled, and an empty list removes it.
     */
    List<String> enabledLabs;
    /**
     * Built once on first use; the order of entries must match the which cases in changeOnUseLock.
     */
    CharSequence[] snoozeOptions;
    Preference videoSettingsPreference;

    /**
     * Posts a "/track" event named snooze whose data is JSON such as {"hour":8}, adds the session
     * key only when it is non-empty, and ignores the reply.
     */
    private void trackSnooze(long hour) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("hour", hour);
        HttpRequest.Builder builder = SlideHttpRequest.getHttpTaskBuilder("/track")
                .addParam("name", "snooze")
                .addParam("data", new Gson().toJson(data));
        String sessionKey = SlidePreferences.getSlideSessionKey();
        if (!StringUtil.isEmpty(sessionKey)) {
            builder.addParam("sessionKey", sessionKey);
        }
        builder.build().post(new HttpRequest.NetResponseHandler() {
            @Override
            public void onResponse(int requestCode, DefaultHttpResponse response) {

            }
        });
    }

    /**
     * Unchecking opens a snooze choice dialog; checking re-enables the lock screen, tracks hour 0
     * and may show the overlay permission guide.
     */
    void changeOnUseLock(final boolean checked) {
        if (!checked) {
            if (snoozeOptions == null) {
                snoozeOptions = new CharSequence[]{
                        getString(R.string.disable_2_hours),
                        getString(R.string.disable_4_hours),
                        getString(R.string.disable_8_hours),
                        getString(R.string.disable_24_hours),
                        getString(R.string.deactivate_until_reboot)};
            }
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // -1 means no option is preselected.
            final AlertDialog dialog = builder.setSingleChoiceItems(snoozeOptions, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int which) {
                    // The value passed to snooze is the hour times 3600; for example, which 2
                    // gives hour 8 and snooze(28800). The default branch repeats the 2-hour case.
                    int hour = 4;
                    switch (which) {
                        case 0:
                            hour = 2;
                            BuzzScreen.getInstance().snooze(7200);
                            break;
                        case 1:
                            hour = 4;
                            BuzzScreen.getInstance().snooze(14400);
                            break;
                        case 2:
                            hour = 8;
                            BuzzScreen.getInstance().snooze(28800);
                            break;
                        case 3:
                            hour = 24;
                            BuzzScreen.getInstance().snooze(86400);
                            break;
                        case 4:
                            // -2 is tracked for deactivation until reboot
                            hour = -2;
                            BuzzScreen.getInstance().deactivateUntilReboot();
                            break;
                        default:
                            hour = 2;
                            BuzzScreen.getInstance().snooze(7200);
                            break;

                    }
                    Logger.debug(TAG, "changeOnUseLock() - which: " + which + ", " + hour + "hours.");
                    trackSnooze(hour);
                    // The summary is refreshed after snoozing so it shows when the snooze ends.
                    updateSnoozeSummary();
                    di.dismiss();
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // The change listener already accepted the unchecked value, so backing out
                    // without a choice has to re-check the box.
                    lockPreference.setChecked(true);
                    updateSnoozeSummary();
                }
            }).create();
            dialog.show();
        } else {
            // Enabling refreshes the user, then records hour 0 to mark the lock screen as back on.
            SlideAppHolder.getInstance().refreshUser();
            trackSnooze(0);
            updateSnoozeSummary();
            BuzzScreen.getInstance().showOverlayPermissionGuideDialogIfNeeded(getActivity(), new BuzzScreen.OnOverlayPermissionCancelListener() {
                @Override
                public void onCancel(boolean isPermissionNeeded) {
                    // Deactivates only when the permission is still needed and the lock screen is
                    // active, then refreshes the summary so the checkbox turns off.
                    if (isPermissionNeeded && BuzzScreen.getInstance().isActivated()) {
                        BuzzScreen.getInstance().deactivate();
                        updateSnoozeSummary();
                        Toast.makeText(getActivity(), R.string.deactivated_due_to_no_overlay_permission_msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    void saveNotificationShortcut(boolean isChecked) {
        // Same key and store that refreshSummaries reads, with true as its default.
        SlidePreferences.edit().putBoolean("PRF_USE_NOTI_SHORTCUT", isChecked).apply();
    }

    void setFeedEnabled(boolean roll) {
        // The flag is inverted: a checked rolling option turns the feed off.
        BuzzScreen.getInstance().setUseFeed(!roll, "YOUR_FEED_UNIT_ID");
    }

    void openContactUs() {
        // The stored id and diagnostic info become query parameters; appendQueryParameter encodes
        // them.
        final String keyId = SlidePreferences.getStringEncrypt("KEY_ID");
        final Uri.Builder builder = Uri.parse("https://support.example/customer/app").buildUpon()
                .appendQueryParameter("id", keyId)
                .appendQueryParameter("meta", SupportReporter.getInstance().getDiagnosticInfo());
        final String url = builder.build().toString();
        UiUtils.openUrl(getActivity(), url);
    }

    void openFaq() {
        UiUtils.openUrl(getActivity(), "https://help.example/faq");
    }

    void showLogoutDialog() {
        LogoutDialog dialog = new LogoutDialog(getActivity());
        dialog.show();
    }

    void openModeSettings() {
        getActivity().startActivity(IntentFactory.createViewIntent("mode"));
    }

    void openTutorial() {
        getActivity().startActivity(IntentFactory.createViewIntent("tutorial"));
        // The interactive guide is reset after the tutorial is started.
        BuzzScreen.getInstance().resetInteractiveGuide();
    }

    void fetchLabs() {
        // The fragment is its own response handler, so the reply arrives in onResponse.
        SlideHttpRequest.getHttpTaskBuilder("/getLab").
                setUseCache(true)
                .addParam("sessionKey", SlidePreferences.getSlideSessionKey())
                .build().post(this);
    }

    void showUnregisterDialog() {
        final UnregisterDialog dialog = new UnregisterDialog(getActivity());
        // Logout runs only if the dialog reports a completed unregistration when dismissed,
        // whatever closed it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dialog.isUnregistered()) {
                    SlideAppHolder.getInstance().logout(getActivity(), true);
                }
            }
        });
        dialog.show();
    }

    void openStoreListing() {
        UiUtils.openUrl(getActivity(), "https://play.google.com/store/apps/details?id=com.miletix");
    }

    void openVideoSettings() {
        startActivity(new Intent(getActivity(), VideoSettingsActivity_.class));
    }

    /**
     * Stores the list and rebuilds the lab category; AnnotatedSettingsFragment wraps this call to
     * run on the UI thread.
     */
    void applyLabs(List<String> Labs) {
        enabledLabs = Labs;
        updateLabCategory();
    }

    void hideDebugCategory() {
        PreferenceCategory category = (PreferenceCategory) findPreference(getString(R.string.PRF_CATEGORY_DEBUG));
        if (category == null) {
            return;
        }
        // The category is removed unless debug mode is stored as true; later calls then find no
        // category and return early.
        if (false == SlidePreferences.getBoolean("KEY_DEBUG_MODE", false)) {
            getPreferenceScreen().removePreference(category);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Nothing is styled when the base class creates no view.
        if (v == null) {
            return null;
        }
        final ListView listView = (ListView) v.findViewById(android.R.id.list);
        // The divider cleared here is replaced by the styler's coloured divider a few lines below.
        listView.setDivider(null);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        final PreferenceStyler preferenceStyler = new PreferenceStyler(getPreferenceScreen());
        // Only the category and middle layouts are replaced; the only, top and bottom positions
        // keep PreferenceStyler's defaults.
        preferenceStyler.setLayout(PreferenceStyler.LayoutPosition.CATEGORY, R.layout.preference_category_miletix)
                .setLayout(PreferenceStyler.LayoutPosition.ITEM_MIDDLE, R.layout.preference_item_miletix)
                .decorate(v);
        return v;
    }

    @Override
    public void onResponse(int requestCode, DefaultHttpResponse response) {
        try {
            // Ignores the reply once the fragment is detached or its activity is finishing.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // Only SUCCESS updates the labs; other codes leave enabledLabs as it was, and parse
            // errors are logged by the catch.
            switch (response.getServerCode()) {
                case SUCCESS:
                    // Expects a body such as {"labs":["a","b"]}, which becomes the list ["a","b"].
                    org.json.JSONObject object = new org.json.JSONObject(response.getResult());
                    org.json.JSONArray labs = object.getJSONArray("labs");
                    List<String> labsToEnable = new ArrayList<>();
                    for (int j = 0; j < labs.length(); j++) {
                        labsToEnable.add(labs.getString(j));
                    }
                    applyLabs(labsToEnable);
                    break;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on each resume shows values changed elsewhere, such as the autoplay option,
        // when the screen returns.
        refreshSummaries();
    }

    /**
     * Example: a category with keys a, b and c and labs ["B"] keeps b enabled, because keys are
     * compared ignoring case, and removes a and c. Removal happens after the loop so indices stay
     * valid while iterating.
     */
    void updateLabCategory() {
        PreferenceCategory category = (PreferenceCategory) findPreference(getString(R.string.PRF_CATEGORY_LAB));
        if (category == null) {
            return;
        }

        boolean hasSummary = false;
        if (enabledLabs != null && enabledLabs.size() > 0) {
            int count = category.getPreferenceCount();
            List<Preference> toRemove = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                Preference pref = category.getPreference(i);
                boolean enabled = false;
                for (String each : enabledLabs) {
                    if (each.equalsIgnoreCase(pref.getKey())) {
                        enabled = true;
                        break;
                    }
                }
                pref.setEnabled(enabled);
                if (enabled) {
                    hasSummary = true;
                } else {
                    toRemove.add(pref);
                }
            }
            for (Preference each : toRemove) {
                category.removePreference(each);
            }
        }
        category.setEnabled(hasSummary);
        // The category is removed only once the labs are known; before a reply it merely stays
        // disabled.
        if (!hasSummary && enabledLabs != null) {
            getPreferenceScreen().removePreference(category);
        }
    }

    void updateAccountSummary() {
        PreferenceCategory category = (PreferenceCategory) findPreference(getString(R.string.PRF_CATEGORY_ACCOUNT_SETTINGS));
        if (category == null) {
            return;
        }

        // Only the logout entry gets a summary, and the loop stops at the first match.
        int count = category.getPreferenceCount();
        for (int i = 0; i < count; ++i) {
            Preference pref = category.getPreference(i);
            if (!getString(R.string.PRF_LOGOUT).equalsIgnoreCase(pref.getKey())) {
                continue;
            }

            // With consent given, the summary shows the withdraw-consent text; otherwise it is
            // blank.
            if (PrivacyPolicyHelper.isConsentGiven()) {
                pref.setSummary(String.format("%s", getString(R.string.withdraw_consent)));
            } else {
                pref.setSummary("");
            }
            break;
        }
    }

    void updateLogoutTitle() {
        Preference pref = findPreference(getString(R.string.PRF_LOGOUT));

        // Trial users get the trial logout title and lose the mode and unregister entries;
        // everyone else gets the plain logout title.
        if ((SlideAppHolder.getInstance().getMe() != null) && SlideAppHolder.getInstance().getMe().isTrialMode()) {
            if (pref != null) {
                pref.setTitle(getString(R.string.trial_logout));
            }

            PreferenceCategory category = (PreferenceCategory) findPreference(getString(R.string.PRF_CATEGORY_ACCOUNT_SETTINGS));
            if (category != null) {
                Preference target = findPreference(getString(R.string.PRF_MODE));
                Preference unReg = findPreference(getString(R.string.PRF_UNREGISTER));

                if (target != null) {
                    category.removePreference(target);
                }

                if (unReg != null) {
                    category.removePreference(unReg);
                }

            }
        } else {
            if (pref != null) {
                pref.setTitle(getString(R.string.logout));
            }
        }
    }

    void refreshSummaries() {
        // The account entry's title and summary are only overwritten when a stored id or name
        // exists.
        String value = SlidePreferences.getStringEncrypt("KEY_ID");
        if (value != null) {
            findPreference(getString(R.string.PRF_ACCOUNT_INFO)).setTitle(value);
        }

        value = SlidePreferences.getStringEncrypt("KEY_NAME");
        if (value != null) {
            findPreference(getString(R.string.PRF_ACCOUNT_INFO)).setSummary(value);
        }

        final Preference modePreference = findPreference(getString(R.string.PRF_MODE));
        if (modePreference != null) {
            final String mode = SlidePreferences.getString("KEY_MODE");
            // Any mode other than "hero", including none stored, shows the normal mode summary.
            modePreference.setSummary("hero".equals(mode) ? R.string.hero_mode : R.string.normal_mode);
        }

        // version
        try {
            // Any failure while building the version summary is logged, and the remaining refresh
            // steps still run.
            Preference pref = findPreference(getString(R.string.PRF_VERSION));
            pref.setTitle(R.string.app_name);
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            // Produces text such as "1.2(34)" from the version name and version code.
            pref.setSummary(String.format("%s(%d)", packageInfo.versionName, packageInfo.versionCode, 5206));
        } catch (Exception ex) {
            Logger.logException(ex);
        }

        // The shortcut checkbox reads as checked when no value was ever saved.
        notificationShortcutPreference.setChecked(SlidePreferences.getBoolean("PRF_USE_NOTI_SHORTCUT", true));

        // An autoplay type not listed here leaves the previous summary in place.
        switch (BuzzScreen.getInstance().getAutoplayType()) {
            case ON_WIFI: {
                videoSettingsPreference.setSummary(R.string.radio_autoplay_enabled_on_wifi);
                break;
            }
            case ENABLED: {
                videoSettingsPreference.setSummary(R.string.radio_autoplay_enabled_always);
                break;
            }
            case DISABLED: {
                videoSettingsPreference.setSummary(R.string.radio_autoplay_disabled);
                break;
            }
        }
        if (getArguments() != null) {
            // Arguments can list keys to drop from the information category; keys that are not
            // found are skipped.
            ArrayList<String> hiddenKeys = getArguments().getStringArrayList("KEY_HIDDEN_INFORMATION_PREFERENCE_IDS");
            if (hiddenKeys != null) {
                for (String key : hiddenKeys) {
                    Preference pref = findPreference(key);
                    if (pref != null) {
                        ((PreferenceCategory) findPreference(getString(R.string.PRF_CATEGORY_INFORMATION))).removePreference(pref);
                    }
                }
            }
        }
        // Each updater looks up its own preferences again, so one whose entries were already
        // removed does nothing.
        updateSnoozeSummary();
        hideDebugCategory();
        this.updateLabCategory();
        updateAccountSummary();
        updateLogoutTitle();
    }

    void sendLog() {
        LogSender.getInstance().send(getActivity());
    }

    void updateSnoozeSummary() {
        if (BuzzScreen.getInstance().isSnoozed()) {
            // getSnoozeTo is multiplied by 1000 because DateUtils.formatDateTime takes
            // milliseconds.
            long time = BuzzScreen.getInstance().getSnoozeTo() * 1000L;
            lockPreference.setSummary(getString(R.string.disable_until) + " " + DateUtils.formatDateTime(getActivity(), time, DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_TIME));
        } else {
            // When not snoozed, the checkbox follows the real state: checked with a summary when
            // activated, otherwise unchecked with no summary. While snoozed, only the summary
            // changes.
            if (BuzzScreen.getInstance().isActivated()) {
                lockPreference.setSummary(R.string.enable_lockscreen_summary);
                lockPreference.setChecked(true);
            } else {
                lockPreference.setChecked(false);
                lockPreference.setSummary(null);
            }
        }
    }

}
