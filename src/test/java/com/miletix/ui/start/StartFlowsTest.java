package com.miletix.ui.start;

import static com.miletix.AppTests.createAccount;
import static com.miletix.AppTests.newEmail;
import static com.miletix.AppTests.open;
import static com.miletix.AppTests.post;
import static com.miletix.AppTests.profile;
import static com.miletix.AppTests.sha1;
import static com.miletix.AppTests.signedIn;
import static com.miletix.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miletix.R;
import com.miletix.SlidePreferences;
import com.miletix.ui.SlideLinkActivity;
import com.miletix.util.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.List;

import localserver.AppApi;
import localserver.LocalServer;

/** A2–A7: the start screen and the sign-in and sign-up screens, from their links, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowsTest {

    @Before
    public void setUp() {
        LocalServer.get();
    }

    private static Fragment screen(ActivityController<SlideLinkActivity> controller) {
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** The link the screen opened next once it finished. */
    private static Uri next(Activity activity) throws InterruptedException {
        waitFor(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity().getData();
    }

    /** A2: with a session the urgent notice is shown once, then /me and home. */
    @Test
    public void startScreenShowsTheNoticeThenOpensHome() throws Exception {
        signedIn();
        ActivityController<SlideLinkActivity> controller = open("slide://start");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("home", next(controller.get()).getHost());
        assertTrue(SlidePreferences.getStringSet("KEY_ALREADY_READ_NOTICES", new HashSet<String>()).contains("1"));
    }

    /** A3: a wrong password is refused with a message; the right one signs in and goes back to start. */
    @Test
    public void signInWithAWrongPasswordAndWithTheRightOne() throws Exception {
        String email = newEmail();
        createAccount(email, "password1");
        ActivityController<SlideLinkActivity> controller = open("slide://login");
        SignInFragment fragment = (SignInFragment) screen(controller);

        ((TextView) fragment.getView().findViewById(R.id.editEmail)).setText(email);
        ((TextView) fragment.getView().findViewById(R.id.editPassword)).setText("wrong-password");
        fragment.submit();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNull(SlidePreferences.getSlideSessionKey());

        ((TextView) fragment.getView().findViewById(R.id.editPassword)).setText("password1");
        fragment.submit();
        assertEquals("start", next(controller.get()).getHost());
        assertEquals(email, profile("email"));
    }

    /** A3: after three wrong passwords the server asks for a captcha; with it the right password signs in. */
    @Test
    public void captchaAfterThreeWrongPasswords() throws Exception {
        String email = newEmail();
        createAccount(email, "password1");
        for (int i = 0; i < 3; i++) post("/signIn", "email", email, "password", sha1("wrong-password"));
        ActivityController<SlideLinkActivity> controller = open("slide://login");
        SignInFragment fragment = (SignInFragment) screen(controller);
        ((TextView) fragment.getView().findViewById(R.id.editEmail)).setText(email);
        ((TextView) fragment.getView().findViewById(R.id.editPassword)).setText("password1");
        fragment.submit();
        waitFor(() -> fragment.needsCaptcha);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();  // no error dialog that resets the session
        assertFalse(error != null && error.isShowing());

        fragment.submit();  // the captcha's token goes with the right password and signs in
        assertEquals("start", next(controller.get()).getHost());
        assertEquals(email, profile("email"));
    }

    /** A4: email sign-up sends the confirmation mail and goes on to choosing a mode. */
    @Test
    public void signUpWithEmailThenChooseMode() throws Exception {
        String email = newEmail();
        ActivityController<SlideLinkActivity> controller = open("slide://register");
        SignUpFragment2 fragment = (SignUpFragment2) screen(controller);
        ((TextView) fragment.getView().findViewById(R.id.editEmail)).setText(email);
        ((TextView) fragment.getView().findViewById(R.id.editPassword)).setText("password1");
        ((TextView) fragment.getView().findViewById(R.id.editBirthday)).setText("1990/5/1");
        fragment.selectFemale();
        fragment.submit();
        assertEquals("mode", next(controller.get()).getHost());
        assertEquals("1990-05-01", profile("birthday"));
        List<String> mails = AppApi.mailsTo(email);
        assertEquals(1, mails.size());
    }

    /** A5: a new Facebook user gives birthday and gender and is signed up; the same token then signs in. */
    @Test
    public void facebookSignUpThenSignIn() throws Exception {
        SlidePreferences.edit().putString("KEY_FACEBOOK_DECLINED_PERMISSIONS", "[\"user_birthday\"]").commit();
        ActivityController<SlideLinkActivity> controller = open("slide://register?token=fb-token-" + newEmail());
        FacebookSignInFragment fragment = (FacebookSignInFragment) screen(controller);
        waitFor(() -> fragment.trialMode);
        fragment.birthdayListener.onDateSet(null, 1990, 0, 9);
        fragment.selectMale();
        fragment.submitMode();
        assertEquals("mode", next(controller.get()).getHost());
        String token = fragment.authToken;
        assertEquals(token, SlidePreferences.getStringEncrypt("KEY_FACEBOOK_TOKEN"));

        SlidePreferences.setSlideSessionKey(null);
        ActivityController<SlideLinkActivity> again = open("slide://register?token=" + token);
        assertEquals("start", next(again.get()).getHost());
        assertEquals("1990-01-09", profile("birthday"));
    }

    /** A6: the chosen mode is saved with /modifyProfile and the start screen opens. */
    @Test
    public void chooseMode() throws Exception {
        signedIn();
        ActivityController<SlideLinkActivity> controller = open("slide://mode");
        ChooseModeViewsFragment fragment = (ChooseModeViewsFragment) screen(controller);
        assertTrue(fragment.normalView.isSelected());
        fragment.selectHeroMode();
        fragment.submitMode();
        // the start link clears the task (Robolectric keeps this screen open)
        waitFor(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        assertEquals("start", shadowOf(controller.get()).getNextStartedActivity().getData().getHost());
        assertEquals("hero", profile("mode"));
    }

    /** A7: a trial account for this device; a device that has an email account is told to sign in with it. */
    @Test
    public void trialSignUpAndAccountExists() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("slide://trial"));
        TrialSignUpActivity_ activity = Robolectric.buildActivity(TrialSignUpActivity_.class, intent).setup().get();
        activity.findViewById(R.id.buttonStartTrial).performClick();
        assertEquals("start", next(activity).getHost());
        assertEquals("3", profile("userType"));

        SlidePreferences.setSlideSessionKey(null);
        post("/signUp", "email", newEmail(), "password", "0a1b2c", "sex", "f", "birthday", "1990/1/1",
                "deviceId", DeviceInfo.getDeviceId());
        TrialSignUpActivity_ again = Robolectric.buildActivity(TrialSignUpActivity_.class, intent).setup().get();
        again.findViewById(R.id.buttonStartTrial).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof EmailAccountDialog);
        assertNull(SlidePreferences.getSlideSessionKey());
    }
}
