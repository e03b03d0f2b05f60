package com.miletix;

import static com.miletix.AppTests.createAccount;
import static com.miletix.AppTests.newEmail;
import static com.miletix.AppTests.post;
import static com.miletix.AppTests.sha1;
import static com.miletix.AppTests.signedIn;
import static com.miletix.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.miletix.network.SlideHttpRequest;
import com.miletix.network.protocols.SignInResponse;
import com.miletix.ui.SlideLinkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import localserver.AppApi;
import localserver.LocalServer;

/** A8: session upkeep: renewal of an expired key, a revoked key back to start, refreshUser's profile fetch. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Before
    public void setUp() {
        LocalServer.get();
    }

    @After
    public void tearDown() {
        AppApi.sessionLifetimeMillis = 24L * 60 * 60 * 1000;
    }

    private static void callMe() {
        SlideHttpRequest.getHttpTaskBuilder("/me").addParam("sessionKey", SlidePreferences.getSlideSessionKey())
                .build().post((status, response) -> { });
    }

    /** An expired key is renewed in the background and kept: the start screen goes on home (through its retry when /me came first). */
    @Test
    public void expiredSessionKeyIsRenewedFromTheStartScreen() throws Exception {
        AppApi.sessionLifetimeMillis = 0;
        String expired = signedIn().getSessionKey();
        AppApi.sessionLifetimeMillis = 60_000;
        Thread.sleep(5);
        SlideLinkActivity start = AppTests.open("slide://start").get();
        waitFor(() -> {
            AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
            if (retry != null && retry.isShowing()) retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            return start.isFinishing();
        });
        assertEquals("home", shadowOf(start).getNextStartedActivity().getData().getHost());
        assertEquals(expired, SlidePreferences.getSlideSessionKey());
    }

    @Test
    public void revokedSessionKeyResetsAndOpensStartWithTheMessage() throws Exception {
        String email = newEmail();
        SlidePreferences.updateAccount(createAccount(email, "password1"));
        post("/signIn", "email", email, "password", sha1("password1"));  // signed in elsewhere: this key is revoked
        callMe();
        waitFor(() -> SlidePreferences.getSlideSessionKey() == null);

        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("start", start.getData().getHost());
        assertTrue(start.getBooleanExtra("extra_revoked", false));
        Robolectric.buildActivity(SlideLinkActivity.class, start).setup();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith(start.getStringExtra("extra_revoked_message")));
    }

    @Test
    public void refreshUserFetchesHmacAndProfile() throws Exception {
        SignInResponse account = createAccount(newEmail(), "password1");
        SlidePreferences.setSlideSessionKey(account.getSessionKey());
        assertNull(SlidePreferences.getString("KEY_HMAC"));
        SlideAppHolder.getInstance2().refreshUser();
        waitFor(() -> SlidePreferences.getString("KEY_BIRTHDAY") != null);
        assertNotEquals(null, SlidePreferences.getString("KEY_HMAC"));
        assertEquals(account.getUserId(), SlidePreferences.getStringEncrypt("KEY_ID"));
        assertEquals("M", SlidePreferences.getString("KEY_GENDER"));
        assertEquals(account.getSessionKey(), SlidePreferences.getSlideSessionKey());
    }
}
