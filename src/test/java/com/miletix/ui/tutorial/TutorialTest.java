package com.miletix.ui.tutorial;

import static com.miletix.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.miletix.AppTests;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.ui.SlideLinkActivity;
import com.miletix.ui.home.HomeActivity_;
import com.miletix.ui.lockscreen.SlideLockActivity;
import com.miletix.ui.preference.AnnotatedSettingsFragment;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.tutorial.InteractiveGuideConfig;
import com.zenvitec.buzzscreen.sdk.tutorial.LockerInteractiveGuideFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


/** A27: slide://tutorial on the home's first launch (A10), and the lock screen's interactive guide (L11). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h820dp")
public class TutorialTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The activities started since the last call, as their links. */
    private String startedLinks() {
        StringBuilder links = new StringBuilder();
        for (Intent started = shadowOf(app).getNextStartedActivity(); started != null; started = shadowOf(app).getNextStartedActivity()) {
            links.append(started.getData()).append(' ');
        }
        return links.toString();
    }

    @Test
    public void homeOpensTheTutorialOnItsFirstLaunchOnly() throws Exception {
        AppTests.signedIn();
        Intent home = new Intent(Intent.ACTION_VIEW, Uri.parse("slide://home")).setClass(app, HomeActivity_.class);
        Robolectric.buildActivity(HomeActivity_.class, home).setup();
        Intent tutorial = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("slide://tutorial"), tutorial.getData());

        // The link resolves to the app's link host, which shows the lock-screen guide; skipping it closes the screen.
        assertEquals(SlideLinkActivity.class.getName(), app.getPackageManager().resolveActivity(tutorial, 0).activityInfo.name);
        SlideLinkActivity link = Robolectric.buildActivity(SlideLinkActivity.class, tutorial).setup().get();
        Fragment guide = link.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(guide instanceof LockScreenGuideFragment);
        guide.getView().findViewById(R.id.skip_button).performClick();
        assertTrue(link.isFinishing());

        startedLinks();
        Robolectric.buildActivity(HomeActivity_.class, home).setup();
        assertFalse(startedLinks().contains("slide://tutorial"));
    }

    @Test
    public void tutorialSkippedAfterARecreateStillClosesTheScreen() throws Exception {
        AppTests.signedIn();
        Intent tutorial = new Intent(Intent.ACTION_VIEW, Uri.parse("slide://tutorial")).setClass(app, SlideLinkActivity.class);
        SlideLinkActivity link = Robolectric.buildActivity(SlideLinkActivity.class, tutorial).setup().recreate().get();
        Fragment guide = link.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(guide instanceof LockScreenGuideFragment);
        guide.getView().findViewById(R.id.skip_button).performClick();
        assertTrue(link.isFinishing());
    }

    private SlideLockActivity showLockScreen() throws InterruptedException {
        BuzzScreen.getInstance().showLockScreen();
        Intent shown = shadowOf(app).getNextStartedActivity();
        SlideLockActivity lock = Robolectric.buildActivity(SlideLockActivity.class, shown).setup().get();
        waitFor(() -> lock.getCampaign() != null);
        return lock;
    }

    private static LockerInteractiveGuideFragment guideOn(SlideLockActivity lock) {
        return (LockerInteractiveGuideFragment) lock.getSupportFragmentManager().findFragmentByTag("LockerInteractiveGuideFragment");
    }

    @Test
    public void lockScreenGuideShowsUntilDoneAndAgainAfterTheSettingsTutorial() throws Exception {
        AppTests.signedIn();
        SlideAppHolder.getInstance2().activateBuzzScreen();
        waitFor(() -> BuzzScreen.getInstance().getInteractiveGuideConfig() != null);
        assertEquals(InteractiveGuideConfig.Type.Navigation, BuzzScreen.getInstance().getInteractiveGuideConfig().getType());
        AppTests.runLockerService();

        // The rolling lock screen (the settings' lab option): with the feed on it holds one campaign and shows no guide.
        BuzzScreen.getInstance().setUseFeed(false);
        // First lock screen: the guide shows; its next button walks it to the end, where it leaves the lock screen.
        SlideLockActivity lock = showLockScreen();
        // The lock screen asks for the app's privacy consent first; with it given, the guide shows.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.checkboxConsent) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.checkboxConsent)).setChecked(true);
        dialog.findViewById(R.id.buttonConfirm).performClick();
        waitFor(() -> guideOn(lock) != null && guideOn(lock).getView() != null);
        for (int i = 0; i < 6 && guideOn(lock) != null; i++) {
            guideOn(lock).getView().findViewById(com.zenvitec.buzzscreen.sdk.R.id.bs_interactive_guide_next).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertNull(guideOn(lock));
        lock.finish();

        // Next lock screen: the guide is done, and the app's own guide follows it.
        SlideLockActivity second = showLockScreen();
        waitFor(() -> second.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LockScreenGuideFragment));
        assertNull(guideOn(second));
        second.finish();

        // Settings' tutorial opens slide://tutorial and starts the lock-screen guide over.
        Intent settingsLink = new Intent(Intent.ACTION_VIEW, Uri.parse("slide://settings")).setClass(app, SlideLinkActivity.class);
        SlideLinkActivity settingsActivity = Robolectric.buildActivity(SlideLinkActivity.class, settingsLink).setup().get();
        AnnotatedSettingsFragment settings = (AnnotatedSettingsFragment) settingsActivity.getFragmentManager().findFragmentById(R.id.fragmentContainer);
        Preference tutorial = settings.findPreference(settingsActivity.getString(R.string.PRF_TUTORIAL));
        startedLinks();
        tutorial.getOnPreferenceClickListener().onPreferenceClick(tutorial);
        assertTrue(startedLinks().contains("slide://tutorial"));

        SlideLockActivity third = showLockScreen();
        waitFor(() -> guideOn(third) != null);
    }
}
