/*
 * Subclass that carries out the parent's annotations: onCreate loads the preference XML through
 * addPreferencesFromResource, which binds the keyed fields, attaches the change and click
 * listeners and then runs refreshPreferences. After onViewCreated, the view-changed notifier calls
 * back into onViewChanged, which starts loadLabs. setLabs is rerouted onto the main thread, and
 * FragmentBuilder_ returns this subclass with its arguments set.
 */
package com.miletix.ui.preference;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miletix.R;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Instantiate this class through builder() rather than the parent, or the fields, listeners and
 * lab loading are never wired.
 */
public final class MainPreferenceFragment_ extends MainPreferenceFragment implements HasViews, OnViewChangedListener {

    /**
     * Held from onCreateView until onDestroyView; internalFindViewById returns null outside that
     * window.
     */
    private View rootView;

    /**
     * Per-instance notifier that collects this fragment as a listener during onCreate and fires it
     * once the view exists.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in so the registration below lands on this instance's
        // notifier, then restored so other objects keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Loading the XML here binds the fields and runs refreshPreferences during onCreate,
        // before any view exists.
        addPreferencesFromResource(R.xml.preferences);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int resourceId) {
        return rootView == null ? null : (T) rootView.findViewById(resourceId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        // The saved state is not used; the fragment registers itself so onViewChanged fires after
        // view creation.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the view exists, which is the earliest point loadLabs
        // runs.
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        // The builder's arguments become the fragment's arguments, which refreshPreferences reads
        // for hidden information entries.
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        loadLabs();
    }

    @Override
    public void addPreferencesFromResource(int preferencesResId) {
        super.addPreferencesFromResource(preferencesResId);
        // Fields are bound by key right after inflation; a key missing from the XML leaves its
        // field null.
        useLockPreference = (CheckBoxPreference) findPreference(getString(R.string.PRF_USE_LOCK));
        notiShortcutPreference = (CheckBoxPreference) findPreference(getString(R.string.PRF_USE_NOTI_SHORTCUT));
        videoSettingsPreference = (Preference) findPreference(getString(R.string.PRF_VIDEO_SETTINGS));
        {
            Preference preference = findPreference(getString(R.string.KEY_SDK_LAB_USE_ROLLING));
            if (preference != null) {
                preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        // Each change listener casts newValue to Boolean, so these keys must
                        // belong to two-state preferences.
                        onUseFeedChanged(((Boolean) newValue));
                        // Returning true accepts the change, so the checkbox keeps its new state
                        // and the value is stored.
                        return true;
                    }
                });
            }
        }
        {
            Preference preference = findPreference(getString(R.string.PRF_USE_NOTI_SHORTCUT));
            if (preference != null) {
                preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        onNotiShortcutChanged(((Boolean) newValue));
                        return true;
                    }
                });
            }
        }
        {
            Preference preference = findPreference(getString(R.string.PRF_USE_LOCK));
            if (preference != null) {
                preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        onUseLockChanged(((Boolean) newValue));
                        return true;
                    }
                });
            }
        }
        {
            Preference preference = findPreference(getString(R.string.PRF_UNREGISTER));
            if (preference != null) {
                preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        showUnregisterDialog();
                        // Returning true marks the click as handled by the fragment.
                        return true;
                    }
                });
            }
        }
        {
            Preference preference = findPreference(getString(R.string.PRF_LOGOUT));
            if (preference != null) {
                preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        showLogoutDialog();
                        return true;
                    }
                });
            }
        }
        {
            Preference preference = findPreference(getString(R.string.KEY_SEND_LOG));
            if (preference != null) {
                preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        sendLog();
                        return true;
                    }
                });
            }
        }
        {
            Preference preference = findPreference(getString(R.string.PRF_CONTACT_US));
            if (preference != null) {
                preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        openContactUs();
                        return true;
                    }
                });
            }
        }
        {
            Preference preference = findPreference(getString(R.string.PRF_FAQ));
            if (preference != null) {
                preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        openFaq();
                        return true;
                    }
                });
            }
        }
        {
            Preference preference = findPreference(getString(R.string.PRF_VERSION));
            if (preference != null) {
                preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        openPlayStore();
                        return true;
                    }
                });
            }
        }
        {
            Preference preference = findPreference(getString(R.string.PRF_MODE));
            if (preference != null) {
                preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        openModeSettings();
                        return true;
                    }
                });
            }
        }
        {
            Preference preference = findPreference(getString(R.string.PRF_TUTORIAL));
            if (preference != null) {
                preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        openTutorial();
                        return true;
                    }
                });
            }
        }
        // The first refresh runs here, once the fields and listeners above are in place; later
        // ones come from onResume.
        refreshPreferences();
    }

    @Override
    void setLabs(final List<String> labList) {
        // Posts the parent's setLabs to the main thread with no delay, since onResponse may call
        // it from another thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainPreferenceFragment_.super.setLabs(labList);
            }
        }, 0L);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MainPreferenceFragment> {
        @Override
        public MainPreferenceFragment build() {
            MainPreferenceFragment_ fragment_ = new MainPreferenceFragment_();
            // The builder's accumulated args are attached before the fragment is returned.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
