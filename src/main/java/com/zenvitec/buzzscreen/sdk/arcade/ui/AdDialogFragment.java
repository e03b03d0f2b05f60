package com.zenvitec.buzzscreen.sdk.arcade.ui;

import androidx.fragment.app.DialogFragment;

import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;

import javax.inject.Inject;

/**
 * The dialog the arcade shows an ad in. Only what the SDK's component injects is here.
 */
public class AdDialogFragment extends DialogFragment {
    @Inject
    PrivacyPreferenceStore privacyPreferenceStore;
}
