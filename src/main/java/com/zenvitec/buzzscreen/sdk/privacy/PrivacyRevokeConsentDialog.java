package com.zenvitec.buzzscreen.sdk.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.privacy.domain.PostPrivacyPolicyUseCase;
import com.zenvitec.lib.BuzzLog;

import javax.inject.Inject;

/**
 * Asks whether to withdraw the consent given to the privacy policy. A withdrawal is sent to the
 * server and passed to the PrivacyManager; isRevoked tells the caller after dismissal.
 */
public class PrivacyRevokeConsentDialog extends AlertDialog {
    @Inject
    PrivacyManager privacyManager;

    @Inject
    PostPrivacyPolicyUseCase postPrivacyPolicyUseCase;

    private boolean revoked = false;

    public PrivacyRevokeConsentDialog(Context context) {
        super(context);
        BuzzScreen.getInstance().getBuzzScreenComponent().inject(this);
        setMessage(context.getString(R.string.screen_privacy_revoke_message));
        setButton(BUTTON_POSITIVE, context.getString(R.string.screen_privacy_revoke_confirm), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                revoked = true;
                postPrivacyPolicyUseCase.execute(false).subscribe(() -> { }, e -> BuzzLog.w("PrivacyRevokeConsentDialog", e));
                privacyManager.onRevokeConsent(getContext());
                dismiss();
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
    }

    public boolean isRevoked() {
        return revoked;
    }
}
