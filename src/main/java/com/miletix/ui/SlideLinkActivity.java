package com.miletix.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.miletix.R;
import com.miletix.ui.base.SlideActivity;
import com.miletix.ui.preference.AnnotatedSettingsFragment;
import com.miletix.ui.start.ChooseModeViewsFragment;
import com.miletix.ui.start.ConfirmEmailFragment;
import com.miletix.ui.start.FacebookSignInFragment;
import com.miletix.ui.start.SignInFragment;
import com.miletix.ui.start.SignUpFragment2;
import com.miletix.ui.start.StartFragment2;
import com.miletix.ui.tutorial.BaseGuideFragment;
import com.miletix.ui.tutorial.LockScreenGuideFragment;

/**
 * The launcher and the host of the slide:// screens (start, login, register, mode, settings,
 * confirm_email, tutorial): shows the screen's fragment with the link's query parameters and the intent's
 * extras as its arguments. Opened without a link it shows the start screen.
 */
public class SlideLinkActivity extends SlideActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_link);
        if (savedInstanceState == null) {
            show(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        show(intent);
    }

    /**
     * Results of activities started by the activity on the screen's behalf (the Facebook login) go
     * to the screen's fragment; results of those the fragment started itself reach it through super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (fragment != null && (requestCode >>> 16) == 0) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof LockScreenGuideFragment) {
            ((LockScreenGuideFragment) fragment).setListener(new BaseGuideFragment.Listener() {
                @Override
                public void onDismiss() {
                    finish();
                }

                @Override
                public void onOpenOfferwall() {
                    UiUtils.openOfferwall(SlideLinkActivity.this);
                    finish();
                }
            });
        }
    }

    static String screenOf(Intent intent) {
        Uri data = intent.getData();
        return data == null || data.getHost() == null ? "start" : data.getHost();
    }

    static Bundle argumentsOf(Intent intent) {
        Bundle arguments = new Bundle();
        if (intent.getExtras() != null) {
            arguments.putAll(intent.getExtras());
        }
        Uri data = intent.getData();
        if (data != null && data.isHierarchical()) {
            for (String name : data.getQueryParameterNames()) {
                arguments.putString(name, data.getQueryParameter(name));
            }
        }
        return arguments;
    }

    void show(Intent intent) {
        String screen = screenOf(intent);
        Bundle arguments = argumentsOf(intent);
        if ("settings".equals(screen)) {
            AnnotatedSettingsFragment settings = new AnnotatedSettingsFragment();
            settings.setArguments(arguments);
            getFragmentManager().beginTransaction().replace(R.id.fragmentContainer, settings).commit();
            return;
        }
        Fragment fragment;
        switch (screen) {
            case "start":
                fragment = new StartFragment2();
                break;
            case "login":
                fragment = new SignInFragment();
                break;
            case "register":
                fragment = arguments.containsKey("token") ? new FacebookSignInFragment() : new SignUpFragment2();
                break;
            case "mode":
                fragment = new ChooseModeViewsFragment();
                break;
            case "confirm_email":
                fragment = new ConfirmEmailFragment();
                break;
            case "tutorial":
                // Its listener is set in onAttachFragment, which also runs for a restored guide.
                fragment = new LockScreenGuideFragment();
                break;
            default:
                finish();
                return;
        }
        fragment.setArguments(arguments);
        android.app.Fragment previous = getFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (previous != null) {
            getFragmentManager().beginTransaction().remove(previous).commit();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
        if (arguments.getBoolean("extra_revoked")) {
            new AlertDialog.Builder(this)
                    .setMessage(arguments.getString("extra_revoked_message")
                            + (arguments.getString("extra_revoked_extra") == null ? "" : arguments.getString("extra_revoked_extra")))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
