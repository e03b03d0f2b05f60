package com.zenvitec.buzzscreen.sdk.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.UserProfile;
import com.zenvitec.buzzscreen.sdk.privacy.domain.PostPrivacyPolicyUseCase;
import com.zenvitec.lib.BuzzLog;

import javax.inject.Inject;

/**
 * Asks for consent to the privacy policy with the server's texts (title, message as HTML, the
 * agree button). The answer is sent to the server (policies/privacy) and read with isGranted
 * once the dialog is dismissed.
 */
public class PrivacyGrantConsentDialog extends AlertDialog {
    @Inject
    PostPrivacyPolicyUseCase postPrivacyPolicyUseCase;

    @Inject
    UserProfile userProfile;

    private boolean granted = false;

    public PrivacyGrantConsentDialog(Context context) {
        super(context);
        BuzzScreen.getInstance().getBuzzScreenComponent().inject(this);
        setCancelable(false);
    }

    public void setTexts(String title, String message, String consent) {
        setTitle(title);
        setMessage(Html.fromHtml(message == null ? "" : message));
        setButton(BUTTON_POSITIVE, consent, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                answer(true);
            }
        });
        setButton(BUTTON_NEGATIVE, getContext().getString(R.string.screen_privacy_consent_decline), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                answer(false);
            }
        });
    }

    private void answer(boolean consented) {
        granted = consented;
        postPrivacyPolicyUseCase.execute(consented).subscribe(() -> { }, e -> BuzzLog.w("PrivacyGrantConsentDialog", e));
        dismiss();
    }

    public boolean isGranted() {
        return granted;
    }
}
