package com.miletix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miletix.network.HttpRequest;
import com.miletix.ui.SlideLinkActivity;
import com.miletix.ui.start.SignInFragment;
import com.miletix.ui.start.StartFragment2;
import com.zenvitec.lib.ServerUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/**
 * NOT RUN YET (written while SlideAppHolder waited for the SDK classes): the app from its launcher
 * against the local server. Move to src/test/java when the Application lands, then run and mend.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInFlowTest {

    @Before
    public void setUp() {
        LocalServer.get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String sha1(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static void createAccount(String email, String password) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        new HttpRequest.Builder(RuntimeEnvironment.getApplication())
                .setUrl(ServerUrl.of("https://api.lockscreen.example/signUp"))
                .addParam("email", email).addParam("password", sha1(password))
                .addParam("sex", "m").addParam("birthday", "1990/1/1").addParam("deviceId", "other-device")
                .build().post((status, response) -> done.countDown());
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void launcherOpensTheStartScreen() throws Exception {
        SlideLinkActivity activity = Robolectric.buildActivity(SlideLinkActivity.class).setup().get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(fragment instanceof StartFragment2);
        // Without a session the urgent-notice request fails and the loading cover goes away.
        waitFor(() -> fragment.getView().findViewById(R.id.progress).getVisibility() == View.GONE);
    }

    @Test
    public void signInWithThePasswordAndWithAWrongOne() throws Exception {
        String email = "user" + UUID.randomUUID().toString().substring(0, 8) + "@mail.example";
        createAccount(email, "password1");

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("slide://login"));
        ActivityController<SlideLinkActivity> controller = Robolectric.buildActivity(SlideLinkActivity.class, intent).setup();
        SignInFragment fragment = (SignInFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer);

        ((TextView) fragment.getView().findViewById(R.id.editEmail)).setText(email);
        ((TextView) fragment.getView().findViewById(R.id.editPassword)).setText("wrong-password");
        fragment.submit();
        waitFor(() -> shadowOf(controller.get()).getNextStartedActivity() == null
                && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNull(SlidePreferences.getSlideSessionKey());

        ((TextView) fragment.getView().findViewById(R.id.editPassword)).setText("password1");
        fragment.submit();
        waitFor(() -> SlidePreferences.getSlideSessionKey() != null);
        waitFor(() -> controller.get().isFinishing());
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("start", next.getData().getHost());
    }
}
