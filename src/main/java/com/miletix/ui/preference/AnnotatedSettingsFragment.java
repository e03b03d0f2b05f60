/*
 * Subclass of SettingsFragment that connects the inflated preferences to the base class's
 * handlers, keeps the fragment's root view for lookups, and starts the labs request once the view
 * exists. onCreate installs this instance's notifier and registers the fragment with it. It then
 * runs the base onCreate and addPreferencesFromResource, which binds fields, attaches listeners
 * and refreshes summaries, and finally restores the previous notifier. onViewCreated later fires
 * that notifier, so onViewChanged calls fetchLabs. The network reply reaches the base onResponse,
 * and applyLabs here moves the lab update onto the UI thread.
 */
package com.miletix.ui.preference;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miletix.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AnnotatedSettingsFragment extends SettingsFragment implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Owned by this instance; onCreate makes it the current notifier only long enough to register
     * this fragment, and onViewCreated is what fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set from onCreateView and cleared in onDestroyView, so view lookups outside that window find
     * nothing.
     */
    private View contentView_;
    /**
     * One instance per class key; putBean with a class already present replaces the earlier
     * instance.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    private void registerViewListener(Bundle savedInstanceState_) {
        // Registers with whichever notifier is current, so it must run after replaceNotifier in
        // onCreate or the fragment would attach to the wrong notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void addPreferencesFromResource(int preferencesResId) {
        super.addPreferencesFromResource(preferencesResId);
        // The fields must be set before refreshSummaries at the end of this method, which reads
        // notificationShortcutPreference, videoSettingsPreference and, through
        // updateSnoozeSummary, lockPreference without null checks.
        this.lockPreference = (CheckBoxPreference) findPreference(getString(R.string.PRF_USE_LOCK));
        this.notificationShortcutPreference = (CheckBoxPreference) findPreference(getString(R.string.PRF_USE_NOTI_SHORTCUT));
        this.videoSettingsPreference = findPreference(getString(R.string.PRF_VIDEO_SETTINGS));
        // Each listener is attached only when its key is found in the inflated hierarchy; a
        // missing key is skipped silently.
        Preference rollingPreference = findPreference(getString(R.string.KEY_SDK_LAB_USE_ROLLING));
        if (rollingPreference != null) {
            rollingPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The checked value is passed as is and setFeedEnabled inverts it, so checking
                    // this box turns the feed off; returning true lets the new value be stored.
                    AnnotatedSettingsFragment.this.setFeedEnabled(((Boolean) newValue).booleanValue());
                    return true;
                }
            });
        }
        if (this.notificationShortcutPreference != null) {
            this.notificationShortcutPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // newValue is cast to Boolean because these keys belong to checkbox
                    // preferences.
                    AnnotatedSettingsFragment.this.saveNotificationShortcut(((Boolean) newValue).booleanValue());
                    return true;
                }
            });
        }
        if (this.lockPreference != null) {
            this.lockPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Returning true keeps the unchecked state while the snooze dialog is open;
                    // cancelling that dialog re-checks the box in the base class.
                    AnnotatedSettingsFragment.this.changeOnUseLock(((Boolean) newValue).booleanValue());
                    return true;
                }
            });
        }
        Preference unregisterPreference = findPreference(getString(R.string.PRF_UNREGISTER));
        if (unregisterPreference != null) {
            unregisterPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    AnnotatedSettingsFragment.this.showUnregisterDialog();
                    return true;
                }
            });
        }
        Preference logoutPreference = findPreference(getString(R.string.PRF_LOGOUT));
        if (logoutPreference != null) {
            logoutPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    AnnotatedSettingsFragment.this.showLogoutDialog();
                    return true;
                }
            });
        }
        Preference sendLogPreference = findPreference(getString(R.string.KEY_SEND_LOG));
        if (sendLogPreference != null) {
            sendLogPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    AnnotatedSettingsFragment.this.sendLog();
                    return true;
                }
            });
        }
        Preference contactUsPreference = findPreference(getString(R.string.PRF_CONTACT_US));
        if (contactUsPreference != null) {
            contactUsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    AnnotatedSettingsFragment.this.openContactUs();
                    return true;
                }
            });
        }
        if (this.videoSettingsPreference != null) {
            this.videoSettingsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    AnnotatedSettingsFragment.this.openVideoSettings();
                    return true;
                }
            });
        }
        Preference faqPreference = findPreference(getString(R.string.PRF_FAQ));
        if (faqPreference != null) {
            faqPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    AnnotatedSettingsFragment.this.openFaq();
                    return true;
                }
            });
        }
        Preference versionPreference = findPreference(getString(R.string.PRF_VERSION));
        if (versionPreference != null) {
            versionPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    AnnotatedSettingsFragment.this.openStoreListing();
                    return true;
                }
            });
        }
        Preference modePreference = findPreference(getString(R.string.PRF_MODE));
        if (modePreference != null) {
            modePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    AnnotatedSettingsFragment.this.openModeSettings();
                    return true;
                }
            });
        }
        Preference tutorialPreference = findPreference(getString(R.string.PRF_TUTORIAL));
        if (tutorialPreference != null) {
            tutorialPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    AnnotatedSettingsFragment.this.openTutorial();
                    return true;
                }
            });
        }
        // Runs once every preference above is bound, so the first display already shows current
        // titles and summaries.
        refreshSummaries();
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast on the value stored by putBean; returns null when nothing was stored for
        // that class.
        return (T) this.beans_.get(beanClass);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (this.contentView_ == null) {
            return null;
        }
        return this.contentView_.findViewById(id);
    }

    @Override
    void applyLabs(final List<String> labs) {
        // Runs the base applyLabs on the UI thread with no delay, so the lab category is changed
        // there whatever thread delivered the network reply.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AnnotatedSettingsFragment.super.applyLabs(labs);
            }
        }, 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Inflating here, before onCreateView, means the PreferenceScreen already holds its
        // categories when the base onCreateView styles the list.
        addPreferencesFromResource(R.xml.preferences);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base method can return null, in which case contentView_ stays null.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.contentView_ = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Called each time this fragment's notifier fires, that is once per created view, so a
        // recreated view fetches the labs again.
        fetchLabs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the base view setup has finished, which calls onViewChanged and starts the
        // labs request.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T instance) {
        // Stores the instance that getBean returns for the same class.
        this.beans_.put(beanClass, instance);
    }
}
