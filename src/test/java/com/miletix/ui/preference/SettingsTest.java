package com.miletix.ui.preference;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.miletix.R;
import com.miletix.ui.SignedInTestBase;
import com.miletix.ui.SlideLinkActivity;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The settings screen (slide://settings): the lock screen snoozed, turned back on, then turned off until reboot. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends SignedInTestBase {

    private void pickSnoozeOption(AnnotatedSettingsFragment settings, int option) {
        settings.changeOnUseLock(false);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, option, option);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void lockSnoozedThenTurnedOff() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("slide://settings"))
                .setClass(RuntimeEnvironment.getApplication(), SlideLinkActivity.class);
        SlideLinkActivity activity = Robolectric.buildActivity(SlideLinkActivity.class, intent).setup().get();
        AnnotatedSettingsFragment settings = (AnnotatedSettingsFragment) activity.getFragmentManager().findFragmentById(R.id.fragmentContainer);

        pickSnoozeOption(settings, 0);
        assertTrue(BuzzScreen.getInstance().isSnoozed());
        String summary = settings.lockPreference.getSummary().toString();
        assertTrue(summary, summary.startsWith("Off until ") && !summary.contains("%"));

        // Turned back on, the lock screen is no longer snoozed.
        settings.changeOnUseLock(true);
        waitFor("activation", () -> BuzzScreen.getInstance().isActivated() && !BuzzScreen.getInstance().isSnoozed());

        pickSnoozeOption(settings, 4);
        assertFalse(BuzzScreen.getInstance().isActivated());
    }
}
