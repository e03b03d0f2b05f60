/*
 * Builds the main settings screen: it styles the preference list, fills titles and summaries from
 * stored values and SDK state, and removes entries that local config, trial mode, debug mode or
 * fragment arguments hide. It also routes clicks and toggles to dialogs, browser pages and SDK
 * calls. refreshPreferences runs on every resume and must cope with entries already removed, so
 * each removal first looks the entry up and skips it when absent. Lab options arrive
 * asynchronously: loadLabs posts a cached request, onResponse parses the lab names, and setLabs
 * stores them in labs on the UI thread before updateLabCategory prunes the lab category against
 * them.
 */
package com.miletix.ui.preference;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.google.gson.Gson;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlideIntent;
import com.miletix.SlidePreferences;
import com.miletix.log.FileLogger;
import com.miletix.log.SlideLog;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;
import com.miletix.ui.SlideUi;
import com.miletix.ui.privacy.PrivacyPolicyHelper;
import com.miletix.util.Reporter;
import com.miletix.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterPreferences;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.PreferenceByKey;
import org.androidannotations.annotations.PreferenceChange;
import org.androidannotations.annotations.PreferenceClick;
import org.androidannotations.annotations.PreferenceScreen;
import org.androidannotations.annotations.UiThread;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The annotations bind the preference XML, the keyed fields and the click and change handlers
 * below; the subclass in this package wires them and is the class to instantiate.
 */
@EFragment
@PreferenceScreen(R.xml.preferences)
public class MainPreferenceFragment extends PreferenceFragment implements HttpRequest.NetResponseHandler {

    /**
     * Argument key for an ArrayList<String> of preference keys that refreshPreferences removes
     * from the information category; keys not found there are ignored.
     */
    public static final String KEY_HIDDEN_INFORMATION_PREFERENCE_IDS = "KEY_HIDDEN_INFORMATION_PREFERENCE_IDS";

    @PreferenceByKey(value = R.string.PRF_USE_LOCK)
    CheckBoxPreference useLockPreference;

    @PreferenceByKey(value = R.string.PRF_USE_NOTI_SHORTCUT)
    CheckBoxPreference notiShortcutPreference;

    @PreferenceByKey(value = R.string.PRF_VIDEO_SETTINGS)
    Preference videoSettingsPreference;

    /**
     * Labels for the snooze dialog, built lazily on the first uncheck; their order must match the
     * which indices handled in onUseLockChanged.
     */
    CharSequence[] snoozeOptions;
    /**
     * Lab names from the server; stays null until a successful response, which updateLabCategory
     * treats differently from an empty list.
     */
    List<String> labs;

    final static String LOG_TAG = "MainPreferenceFragment";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The styling below needs the list view that the base fragment inflates, so a missing view
        // returns early with nothing to style.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (view == null) {
            return null;
        }

        ListView listView = view.findViewById(android.R.id.list);
        // Dividers and over-scroll glow are turned off so the custom category and item layouts set
        // by the decorator draw the separation themselves.
        listView.setDivider(null);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        PreferenceDecorator decorator = new PreferenceDecorator(getPreferenceScreen());

        decorator.setLayoutResource(PreferenceDecorator.LayoutType.CATEGORY,
                R.layout.preference_category_miletix);
        decorator.setLayoutResource(PreferenceDecorator.LayoutType.ITEM_MIDDLE,
                R.layout.preference_item_miletix);
        decorator.decorate(view);

        return view;
    }

    @AfterViews
    void loadLabs() {
        // Requests lab names only when local config allows lab options; otherwise labs stays null
        // and removeHiddenPreferences drops the lab category.
        if (SlideAppHolder.get().getLocalConfig().isLabOptionsAvailable()) {
            // The cached request carries the session key, and this fragment receives the result in
            // onResponse.
            HttpRequest.Builder builder = SlideHttpRequest.getHttpTaskBuilder("/getLab")
                    .setUseCache(true)
                    .addParam("sessionKey", SlidePreferences.getSlideSessionKey());

            builder.build().post(this);
        }
    }

    @Override
    public void onResponse(int requestCode, DefaultHttpResponse httpResponse) {
        try {
            // The response may arrive after the screen is gone, so it is dropped when there is no
            // live activity to update.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // Only a SUCCESS code is parsed; other codes leave labs untouched, so the lab category
            // stays disabled but visible.
            switch (httpResponse.getServerCode()) {
                case SUCCESS:
                    // A body without a labs array, or with malformed JSON, throws and lands in the
                    // catch below, leaving labs unchanged.
                    JSONObject jsonObject = new JSONObject(httpResponse.getResult());
                    JSONArray jsonArray = jsonObject.getJSONArray("labs");

                    List<String> labList = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        String lab = jsonArray.getString(i);
                        labList.add(lab);
                    }

                    // Parsing happens on the response thread, and setLabs hands the list to the UI
                    // thread before any preference is touched.
                    setLabs(labList);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            SlideLog.e(e);
        }
    }

    @UiThread
    void setLabs(List<String> labList) {
        // Storing the list first lets later calls from refreshPreferences prune the lab category
        // against the same data.
        labs = labList;
        updateLabCategory();
    }

    /**
     * Runs once when preferences are bound and again on every onResume, so every step here must
     * tolerate entries removed by an earlier run.
     */
    @AfterPreferences
    void refreshPreferences() {
        String id = SlidePreferences.getStringEncrypt("KEY_ID");

        // Stored account id and name become the account entry's title and summary; a null value
        // leaves the XML default.
        if (id != null) {
            findPreference(getString(R.string.PRF_ACCOUNT_INFO)).setTitle(id);
        }

        String name = SlidePreferences.getStringEncrypt("KEY_NAME");

        if (name != null) {
            findPreference(getString(R.string.PRF_ACCOUNT_INFO)).setSummary(name);
        }

        Preference modePreference = findPreference(getString(R.string.PRF_MODE));
        if (modePreference != null) {
            String mode = SlidePreferences.getString("KEY_MODE");
            // Any stored mode other than exactly hero, including null, shows the normal-mode
            // summary.
            modePreference.setSummary("hero".equals(mode) ? R.string.hero_mode : R.string.normal_mode);
        }

        // Lookup failures for the package info are only logged, so the rest of the refresh still
        // runs.
        try {
            Preference versionPreference = findPreference(getString(R.string.PRF_VERSION));
            versionPreference.setTitle(R.string.app_name);

            PackageInfo info = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0);

            versionPreference.setSummary(String.format("%s(%d)", info.versionName, info.versionCode, 1997));
        } catch (Exception e) {
            SlideLog.e(e);
        }

        // notification shortcut
        notiShortcutPreference.setChecked(SlidePreferences.getBoolean("PRF_USE_NOTI_SHORTCUT", true));

        // Mirrors the SDK's current autoplay setting in the video settings summary; an unhandled
        // value leaves the summary as it was.
        switch (BuzzScreen.getInstance().getAutoplayType()) {
            case ON_WIFI:
                videoSettingsPreference.setSummary(R.string.radio_autoplay_enabled_on_wifi);
                break;
            case ENABLED:
                videoSettingsPreference.setSummary(R.string.radio_autoplay_enabled_always);
                break;
            case DISABLED:
                videoSettingsPreference.setSummary(R.string.radio_autoplay_disabled);
                break;
        }

        // Removes the information entries whose keys the caller passed under
        // KEY_HIDDEN_INFORMATION_PREFERENCE_IDS.
        if (getArguments() != null) {
            ArrayList<String> arr = getArguments().getStringArrayList(KEY_HIDDEN_INFORMATION_PREFERENCE_IDS);

            if (arr != null) {
                for (String id2 : arr) {
                    Preference pref = findPreference(id2);

                    if (pref != null) {
                        PreferenceCategory cat = (PreferenceCategory) findPreference(getString(R.string.PRF_CATEGORY_INFORMATION));
                        cat.removePreference(pref);
                    }
                }
            }
        }

        // Removal runs before the logout and consent updates, so those only touch entries that
        // survived config and trial-mode pruning.
        removeHiddenPreferences();
        updateLockSummary();
        hideDebugCategory();
        updateLabCategory();
        updateConsentSummary();
        updateLogoutPreference();
    }

    /**
     * Drops entries that local config switches off: mode, or logout with unregister, from account
     * settings, translation from information, and the whole lab category.
     */
    void removeHiddenPreferences() {
        PreferenceCategory accountSettingsCategory
                = (PreferenceCategory) findPreference(getString(R.string.PRF_CATEGORY_ACCOUNT_SETTINGS));

        if (accountSettingsCategory != null) {
            if (!SlideAppHolder.get().getLocalConfig().isShowModeText()) {
                Preference modePreference = findPreference(getString(R.string.PRF_MODE));

                if (modePreference != null) {
                    accountSettingsCategory.removePreference(modePreference);
                }
            }

            if (!SlideAppHolder.get().getLocalConfig().isShowLogoutSetting()) {
                Preference profilePreference = findPreference(getString(R.string.PRF_LOGOUT));

                if (profilePreference != null) {
                    accountSettingsCategory.removePreference(profilePreference);
                }

                Preference unregisterPreference = findPreference(getString(R.string.PRF_UNREGISTER));

                if (unregisterPreference != null) {
                    accountSettingsCategory.removePreference(unregisterPreference);
                }
            }
        }

        PreferenceCategory informationCategory
                = (PreferenceCategory) findPreference(getString(R.string.PRF_CATEGORY_INFORMATION));

        if (informationCategory != null) {
            if (!SlideAppHolder.get().getLocalConfig().isShowHelpTranslation()) {
                Preference translationPreference = findPreference(getString(R.string.PRF_TRANSLATION));

                if (translationPreference != null) {
                    informationCategory.removePreference(translationPreference);
                }
            }
        }

        // With lab options off, the category is removed here rather than left disabled, so
        // updateLabCategory then finds nothing and returns.
        if (!SlideAppHolder.get().getLocalConfig().isLabOptionsAvailable()) {
            PreferenceCategory category = (PreferenceCategory) findPreference(getString(R.string.PRF_CATEGORY_LAB));

            if (category != null) {
                getPreferenceScreen().removePreference(category);
            }
        }
    }

    /**
     * Chooses one of three summaries: the snooze end time when snoozed, an enabled summary with
     * the box checked when active, or none otherwise.
     */
    void updateLockSummary() {
        if (BuzzScreen.getInstance().isSnoozed()) {
            // The SDK gives the snooze end in seconds and DateUtils expects milliseconds, so
            // 1700000000 becomes 1700000000000.
            long snoozeTo = BuzzScreen.getInstance().getSnoozeTo() * 1000l;
            useLockPreference.setSummary(getString(R.string.disable_until) + " "
                    + DateUtils.formatDateTime(getActivity(), snoozeTo,
                    DateUtils.FORMAT_ABBREV_ALL |
                            DateUtils.FORMAT_NO_YEAR |
                            DateUtils.FORMAT_SHOW_TIME
            ));
        } else {
            // Only the active branch forces the checkbox on; the snoozed and inactive branches
            // leave its checked state as it is.
            if (BuzzScreen.getInstance().isActivated()) {
                useLockPreference.setSummary(R.string.enable_lockscreen_summary);
                useLockPreference.setChecked(true);
            } else {
                useLockPreference.setSummary(null);
            }
        }
    }

    /**
     * The debug category is removed unless KEY_DEBUG_MODE is stored as true; once removed, later
     * refreshes find nothing and return early.
     */
    void hideDebugCategory() {
        PreferenceCategory debugCategory = (PreferenceCategory) findPreference(getString(R.string.PRF_CATEGORY_DEBUG));

        if (debugCategory == null) {
            return;
        }

        if (!SlidePreferences.getBoolean("KEY_DEBUG_MODE", false)) {
            getPreferenceScreen().removePreference(debugCategory);
        }
    }

    /**
     * For a trial user the logout entry gets the trial title and the mode and unregister entries
     * are removed; everyone else gets the normal logout title.
     */
    void updateLogoutPreference() {
        Preference logoutPreference = findPreference(getString(R.string.PRF_LOGOUT));

        // A null current user counts as not trial and takes the normal-title branch.
        if (SlideAppHolder.get().getMe() != null && SlideAppHolder.get().getMe().isTrialMode() ) {
            if (logoutPreference != null) {
                logoutPreference.setTitle(getString(R.string.trial_logout));
            }

            PreferenceCategory accountSettingsCategory
                    = (PreferenceCategory) findPreference(getString(R.string.PRF_CATEGORY_ACCOUNT_SETTINGS));

            if (accountSettingsCategory != null) {
                Preference modePreference = findPreference(getString(R.string.PRF_MODE));
                Preference unregisterPreference = findPreference(getString(R.string.PRF_UNREGISTER));

                if (modePreference != null) {
                    accountSettingsCategory.removePreference(modePreference);
                }

                if (unregisterPreference != null) {
                    accountSettingsCategory.removePreference(unregisterPreference);
                }
            }
        } else {
            if (logoutPreference != null) {
                logoutPreference.setTitle(getString(R.string.logout));
            }
        }
    }

    /**
     * 현재 가능한 실험들만 설정창에 보여주기
     */
    void updateLabCategory() {
        // A category already removed by config or by an earlier run leaves nothing to update.
        PreferenceCategory category = (PreferenceCategory) findPreference(getString(R.string.PRF_CATEGORY_LAB));

        if (category == null) {
            return;
        }

        boolean showLabCategory = false;

        // Example: with labs holding only "Foo" and category keys "foo" and "bar", "foo" matches
        // ignoring case and stays enabled, while "bar" is collected for removal.
        if (labs != null && labs.size() > 0) {
            int cnt = category.getPreferenceCount();
            List<Preference> removePreferences = new ArrayList<>();

            // Removals are collected and applied after this loop because removing inside it would
            // shift the indices that getPreference(i) walks.
            for (int i = 0; i < cnt; i++) {
                Preference pref = category.getPreference(i);

                boolean isPrefAvailable = false;

                for (String lab : labs) {
                    if (lab.equalsIgnoreCase(pref.getKey())) {
                        isPrefAvailable = true;
                        break;
                    }
                }

                pref.setEnabled(isPrefAvailable);

                if (isPrefAvailable) {
                    showLabCategory = true;
                } else {
                    removePreferences.add(pref);
                }
            }

            for (Preference pref : removePreferences) {
                category.removePreference(pref);
            }
        }

        // With labs still null, the category stays on screen but disabled until a response
        // arrives.
        category.setEnabled(showLabCategory);

        // A non-null list that matched nothing, including an empty one, removes the whole
        // category.
        if (!showLabCategory && labs != null) {
            getPreferenceScreen().removePreference(category);
        }
    }

    /**
     * Sets the logout entry's summary to the withdraw-consent text while consent is granted, and
     * clears it otherwise.
     */
    void updateConsentSummary() {
        PreferenceCategory accountSettingsCategory = (PreferenceCategory) findPreference(getString(R.string.PRF_CATEGORY_ACCOUNT_SETTINGS));

        if (accountSettingsCategory == null) {
            return;
        }

        int prefCount = accountSettingsCategory.getPreferenceCount();

        for (int i = 0; i < prefCount; i++) {
            Preference preference = accountSettingsCategory.getPreference(i);

            // Matches by key ignoring case and stops at the first hit; with no logout entry left,
            // nothing changes.
            if (getString(R.string.PRF_LOGOUT).equalsIgnoreCase(preference.getKey())) {
                if (PrivacyPolicyHelper.isConsentGranted()) {
                    preference.setSummary(String.format("%s", getString(R.string.withdraw_consent)));
                } else {
                    preference.setSummary("");
                }
                break;
            }
        }
    }

    @PreferenceChange(R.string.KEY_SDK_LAB_USE_ROLLING)
    void onUseFeedChanged(boolean value) {
        // The SDK flag is the inverse of the checkbox, so a checked box calls setUseFeed(false).
        BuzzScreen.getInstance().setUseFeed(!value);
    }

    @PreferenceChange(R.string.PRF_USE_NOTI_SHORTCUT)
    void onNotiShortcutChanged(boolean value) {
        // The choice is also written under a plain key, which refreshPreferences reads back with
        // true as the default.
        SlidePreferences.edit()
                .putBoolean("PRF_USE_NOTI_SHORTCUT", value)
                .apply();
    }

    @PreferenceChange(value = R.string.PRF_USE_LOCK)
    void onUseLockChanged(boolean newValue) {
        // Unchecking does not stop the SDK at once; it opens a dialog to pick a snooze length or
        // deactivation until reboot.
        if (!newValue) {
            if (snoozeOptions == null) {
                snoozeOptions = new CharSequence[]{
                        getString(R.string.disable_2_hours),
                        getString(R.string.disable_4_hours),
                        getString(R.string.disable_8_hours),
                        getString(R.string.disable_24_hours),
                        getString(R.string.deactivate_until_reboot)
                };
            }

            // No item starts selected because of the -1; tapping an item applies it and dismisses
            // the dialog at once.
            new AlertDialog.Builder(getActivity())
                    .setSingleChoiceItems(snoozeOptions, -1, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            long hours;

                            // The index follows snoozeOptions: 0 is 7200 s (2 h), 1 is 14400 s (4
                            // h), 2 is 28800 s (8 h), 3 is 86400 s (24 h), and 4 deactivates until
                            // reboot.
                            switch (which) {
                                case 1:
                                    BuzzScreen.getInstance().snooze(14400);
                                    hours = 4;
                                    break;

                                case 2:
                                    BuzzScreen.getInstance().snooze(28800);
                                    hours = 8;
                                    break;

                                case 3:
                                    BuzzScreen.getInstance().snooze(86400);
                                    hours = 24;
                                    break;

                                case 4:
                                    BuzzScreen.getInstance().deactivateUntilReboot();
                                    // This choice is reported to trackSnooze with the value -2
                                    // instead of an hour count.
                                    hours = -2;
                                    break;

                                case 0:
                                // Any index outside 1 to 4 falls back to the two-hour snooze.
                                default:
                                    BuzzScreen.getInstance().snooze(7200);
                                    hours = 2;
                                    break;
                            }

                            SlideLog.d(LOG_TAG,
                                    "changeOnUseLock() - which: " + which + ", " + hours + "hours.");

                            trackSnooze(hours);
                            // Refreshing after the snooze shows its end time in the summary.
                            updateLockSummary();
                            dialog.dismiss();
                        }

                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // The change listener has already accepted the unchecked value, so
                            // cancelling re-checks the box to show the lock as still on.
                            useLockPreference.setChecked(true);
                            updateLockSummary();
                        }
                    })
                    .create().show();
        } else {
            // Re-enabling activates the SDK and reports 0 hours to trackSnooze.
            SlideAppHolder.get().setProfileAndActivate();

            trackSnooze(0);
            updateLockSummary();
        }
    }

    /**
     * Reports a snooze choice as a track event named snooze whose data is JSON with one hour
     * field, for example {"hour":4}.
     */
    private void trackSnooze(long hours) {
        HashMap<String, Long> jsonData = new HashMap<>();
        jsonData.put("hour", hours);

        HttpRequest.Builder builder = SlideHttpRequest.getHttpTaskBuilder("/track")
                .addParam("name", "snooze")
                .addParam("data", new Gson().toJson(jsonData));

        String sessionKey = SlidePreferences.getSlideSessionKey();

        // The session key is added only when present, so the event can be sent signed out.
        if (!StringUtils.isEmpty(sessionKey)) {
            builder.addParam("sessionKey", sessionKey);
        }

        // The handler does nothing, so a failed track request does not affect the screen.
        builder.build().post(new HttpRequest.NetResponseHandler() {

            @Override
            public void onResponse(int requestCode, DefaultHttpResponse httpResponse) {
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up changes made elsewhere, such as a new mode or a
        // snooze set outside this screen.
        refreshPreferences();
    }

    @PreferenceClick(value = R.string.PRF_UNREGISTER)
    void showUnregisterDialog() {
        final UnregisterDialog dialog = new UnregisterDialog(getActivity());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface di) {
                // Logout runs only when the dialog was confirmed before it closed; any other
                // dismissal does nothing.
                if (dialog.isConfirmed()) {
                    SlideAppHolder.get().logout(getActivity(), true);
                }
            }

        });
        dialog.show();
    }

    @PreferenceClick(value = R.string.PRF_LOGOUT)
    void showLogoutDialog() {
        new LogoutDialog(getActivity()).show();
    }

    @PreferenceClick(value = R.string.KEY_SEND_LOG)
    void sendLog() {
        FileLogger.getInstance().send(getActivity());
    }

    @PreferenceClick(value = R.string.PRF_CONTACT_US)
    void openContactUs() {
        String id = SlidePreferences.getStringEncrypt("KEY_ID");

        Uri baseUri = Uri.parse("https://support.example/customer/app");

        // The stored id and the device information go into the support page as query parameters.
        Uri uri = baseUri.buildUpon()
                .appendQueryParameter("id", id)
                .appendQueryParameter("meta", Reporter.getInstance().getDeviceInformation())
                .build();

        SlideUi.goBrowser(getActivity(), uri.toString());
    }

    @PreferenceClick(value = R.string.PRF_FAQ)
    void openFaq() {
        SlideUi.goBrowser(getActivity(), "https://www.product.example/faq");
    }

    @PreferenceClick(value = R.string.PRF_VERSION)
    void openPlayStore() {
        SlideUi.goBrowser(getActivity(), "https://play.google.com/store/apps/details?id=com.miletix");
    }

    @PreferenceClick(value = R.string.PRF_MODE)
    void openModeSettings() {
        getActivity().startActivity(SlideIntent.getViewIntent("mode"));
    }

    @PreferenceClick(value = R.string.PRF_TUTORIAL)
    void openTutorial() {
        getActivity().startActivity(SlideIntent.getViewIntent("tutorial"));
        // The SDK's interactive guide is reset after the tutorial screen is launched.
        BuzzScreen.getInstance().resetInteractiveGuide();
    }

}
