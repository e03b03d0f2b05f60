package com.miletix.ui.privacy;

import static com.miletix.AppTests.open;
import static com.miletix.AppTests.screenOff;
import static com.miletix.AppTests.signedIn;
import static com.miletix.AppTests.startLockerService;
import static com.miletix.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;

import com.miletix.R;
import com.miletix.ui.SlideLinkActivity;
import com.miletix.ui.lockscreen.SlideLockActivity;
import com.miletix.ui.start.TrialSignUpActivity_;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyGrantConsentDialog;
import com.zenvitec.locker.BuzzLocker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalServer;

/** A26: the consent dialog asks once; consent given is kept on the server and on the device; the lock screen asks in a consent region. */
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

    /** In a consent region a trial user's lock screen comes on without a device id and asks; consent registers the device and brings campaigns. */
    @Test
    public void consentRegionLockScreenAsksThenRegistersTheDevice() throws Exception {
        Locale.setDefault(Locale.GERMANY);
        ShadowSettings.setCanDrawOverlays(true);
        Intent trial = new Intent(Intent.ACTION_VIEW, Uri.parse("slide://trial"));
        Robolectric.buildActivity(TrialSignUpActivity_.class, trial).setup().get().findViewById(R.id.buttonStartTrial).performClick();
        BuzzScreen screen = BuzzScreen.getInstance();
        waitFor(screen::isActivated);
        assertEquals(0, screen.getUserProfile().getUserDeviceId());
        startLockerService();

        Robolectric.buildActivity(SlideLockActivity.class, screenOff()).setup();
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(PrivacyGrantConsentDialog.class::isInstance));
        ShadowDialog.getShownDialogs().stream().filter(PrivacyGrantConsentDialog.class::isInstance).findFirst()
                .map(d -> ((PrivacyGrantConsentDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)).get().performClick();
        waitFor(() -> screen.getUserProfile().getUserDeviceId() > 0 && BuzzLocker.getInstance().getCampaignPool().getCampaign(2001) != null);

        SlideLockActivity lock = Robolectric.buildActivity(SlideLockActivity.class, screenOff()).setup().get();
        waitFor(() -> lock.getCampaign() != null && lock.getCampaign().getId() > 0);
    }
}
