package com.miletix.ui.preference;

import static com.miletix.AppTests.open;
import static com.miletix.AppTests.post;
import static com.miletix.AppTests.signedIn;
import static com.miletix.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.miletix.R;
import com.miletix.SlidePreferences;
import com.miletix.network.ServerCode;
import com.miletix.ui.SlideLinkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import localserver.LocalServer;

/** A9: logout and unregister from the settings screen, both back to the start screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutAndUnregisterTest {

    @Before
    public void setUp() {
        LocalServer.get();
    }

    private static SettingsFragment settings(SlideLinkActivity activity) {
        return (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Test
    public void logoutGoesBackToStart() throws Exception {
        signedIn();
        SlideLinkActivity activity = open("slide://settings").get();
        settings(activity).showLogoutDialog();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        assertNull(SlidePreferences.getSlideSessionKey());
        assertEquals("start", shadowOf(activity).getNextStartedActivity().getData().getHost());
    }

    @Test
    public void unregisterDeletesTheAccount() throws Exception {
        String key = signedIn().getSessionKey();
        SlideLinkActivity activity = open("slide://settings").get();
        settings(activity).showUnregisterDialog();
        UnregisterDialog dialog = (UnregisterDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.checkboxUnregister)).setChecked(true);
        dialog.findViewById(R.id.buttonUnregister).performClick();
        waitFor(activity::isFinishing);
        assertNull(SlidePreferences.getSlideSessionKey());
        assertEquals("start", shadowOf(activity).getNextStartedActivity().getData().getHost());
        assertEquals(ServerCode.INVALID_SESSION_KEY, post("/me", "sessionKey", key).getServerCode());
    }
}
