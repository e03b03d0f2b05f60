package com.miletix.ui.privacy;

import static com.miletix.AppTests.open;
import static com.miletix.AppTests.signedIn;
import static com.miletix.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.miletix.R;
import com.miletix.ui.SlideLinkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalServer;

/** A26: the consent dialog asks once; consent given is kept on the server and on the device. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {

    @Before
    public void setUp() {
        LocalServer.get();
    }

    @Test
    public void consentGivenIsNotAskedAgain() throws Exception {
        signedIn();
        SlideLinkActivity activity = open("slide://mode").get();
        AtomicReference<PrivacyPolicyHelper.ConsentResult> result = new AtomicReference<>();
        PrivacyPolicyHelper.requestPrivacyPolicy(activity, result::set);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrivacyConsentDialog);
        PrivacyConsentDialog dialog = (PrivacyConsentDialog) ShadowDialog.getLatestDialog();
        assertFalse(dialog.findViewById(R.id.buttonConfirm).isEnabled());
        ((CheckBox) dialog.findViewById(R.id.checkboxConsent)).setChecked(true);
        dialog.findViewById(R.id.buttonConfirm).performClick();
        waitFor(() -> result.get() != null);
        assertEquals(PrivacyPolicyHelper.ConsentResult.CONSENT, result.get());
        assertTrue(PrivacyPolicyHelper.isConsentGiven());

        result.set(null);
        PrivacyPolicyHelper.requestPrivacyPolicy(activity, result::set);
        waitFor(() -> result.get() != null);
        assertEquals(PrivacyPolicyHelper.ConsentResult.DISPENSABLE, result.get());
    }
}
