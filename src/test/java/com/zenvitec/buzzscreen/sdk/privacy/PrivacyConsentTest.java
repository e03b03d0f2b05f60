package com.zenvitec.buzzscreen.sdk.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.SdkSingletons;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/** In the EU the privacy policy needs the user's consent: the dialog asks, and the answer is kept. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {
    private final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void consentGivenInTheDialogIsStored() throws Exception {
        Locale.setDefault(Locale.GERMANY);
        LocalServer.get();
        SdkSingletons.reset();
        BuzzScreen.init("screen-test-app", RuntimeEnvironment.getApplication(), Activity.class, 0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AtomicReference<PrivacyManager.ObtainState> state = new AtomicReference<>();
        BuzzScreen.getInstance().getPrivacyManager().obtainConsent(activity, "screen-test-app", state::set);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> state.get() != null);

        assertEquals(PrivacyManager.ObtainState.CONSENT, state.get());
        assertTrue(BuzzScreen.getInstance().getBuzzScreenComponent().privacyPreferenceStore().isConsentGranted());
    }
}
