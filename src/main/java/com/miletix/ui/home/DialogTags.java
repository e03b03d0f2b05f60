package com.miletix.ui.home;

import androidx.fragment.app.DialogFragment;

import com.miletix.ui.UiUtils;

/**
 * Base of the trial disadvantage dialog (its generated subclass is TrialDisadvantageFragment) and
 * the tags its dialogs are shown under. Yes leaves the trial for the sign-up, no closes the dialog.
 */
public class DialogTags extends DialogFragment {
    public static final String TRIAL_DISADVANTAGE = "trial_disadvantage";

    void onClickYes() {
        dismissAllowingStateLoss();
        UiUtils.openSignupFromTrial(getActivity());
    }

    void onClickNo() {
        dismissAllowingStateLoss();
    }
}
