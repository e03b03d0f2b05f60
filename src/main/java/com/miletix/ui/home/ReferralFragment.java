/*
 * Shows the user's referral link and description, and lets the user share or copy the link.
 * setupViews requests /getReferralEvent with the session key. onResponse parses a successful
 * result with Gson and hands it to showReferral, or shows an error snackbar. The view fields are
 * assigned elsewhere before setupViews runs, and the share and copy actions read the link from
 * linkText as currently displayed. A long-press counter on the title flips a stored debug flag
 * that also sets the background color.
 */
package com.miletix.ui.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.miletix.IntentFactory;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.StepContainer;
import com.miletix.logging.Logger;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;
import com.miletix.network.protocols.GetReferralEventResponse;
import com.miletix.ui.UiUtils;
import com.miletix.util.AnalyticsUtil;
import com.miletix.util.DateUtil;
import com.miletix.util.SystemServices;

import org.greenrobot.eventbus.EventBus;

public class ReferralFragment extends Fragment
        implements HttpRequest.NetResponseHandler {
    /**
     * Built from InviteFragment, so log lines from this class carry that name.
     */
    static final String TAG = InviteFragment.class.getSimpleName();
    Toolbar   toolbar;

    ViewGroup rootView;

    TextView linkText;

    TextView inviteTitle;

    TextView description;

    /**
     * Counts long presses since the last toggle; it is held only in this fragment instance.
     */
    int debugTapCount = 0;

    void setupViews() {
        // Upper-casing the current text does no harm when setupViews runs again.
        inviteTitle.setText(inviteTitle.getText().toString().toUpperCase());
        SlideHttpRequest.getHttpTaskBuilder("/getReferralEvent")
                .setUseCache(true)
                .addParam("sessionKey", SlidePreferences.getSlideSessionKey())
                .build()
                .post(this);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        // Restores the color matching the stored flag, the same pair toggleDebugMode uses.
        boolean debug = SlidePreferences.getBoolean("KEY_DEBUG_MODE", false);
        rootView.setBackgroundColor(debug ? Color.YELLOW : Color.WHITE);
    }

    void showReferral(GetReferralEventResponse response) {
        // The log reads the response before any check, so response must not be null.
        if (Logger.isEnabled())
            Logger.debug(TAG, "dispatchTexts() response: " + response.getReferralUrl());

        if (linkText == null || getActivity() == null || getActivity().isFinishing())
            return;
        linkText.setText(response.getReferralUrl());
        description.setText(Html.fromHtml(response.getDescription()));
        // LinkMovementMethod makes links in the parsed HTML clickable; it is set only when none is
        // present yet.
        if (description.getMovementMethod() == null)
            description.setMovementMethod(LinkMovementMethod.getInstance());
    }

    void shareReferral(String packageName) {
        // The body is the invite text followed directly by the link as currently shown.
        Intent intent = IntentFactory.createShareIntent(getString(R.string.invite_title),
                getString(R.string.invite_body) + linkText.getText().toString());
        if (packageName != null)
            intent.setPackage(packageName);
        else
            intent = Intent.createChooser(intent, null);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When the targeted app is missing, the intent is retried with the package cleared. A
            // chooser has no package, so its failure is dropped.
            if (intent.getPackage() != null) {
                intent.setPackage(null);
                startActivity(intent);
            }
        }
    }

    void textShare(View view) {
        AnalyticsUtil.logEvent(getContext(), "referral_click");
        AnalyticsUtil.setUserProperty(getContext(), "last_referral_click", Integer.toString(DateUtil.nowSeconds()));
        EventBus.getDefault().post(new StepContainer(StepContainer.OnboardingStep.INVITATION));
        shareReferral(null);
    }

    // Every third long press toggles the debug mode.
    void toggleDebugMode(View view) {
        // Presses one and two only add to the count; the third toggles and resets it to 0, so
        // presses three, six and nine each flip the flag.
        debugTapCount++;
        if (debugTapCount == 3) {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING | HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
            boolean toggle = !SlidePreferences.getBoolean("KEY_DEBUG_MODE", false);
            // The flag is written before refreshUser runs, and the snackbar and background both
            // show the new value.
            SlidePreferences.edit().putBoolean("KEY_DEBUG_MODE", toggle).commit();
            SlideAppHolder.getInstance2().refreshUser();
            UiUtils.showSnackbarText(getContext(), rootView,
                    toggle ? "You are now a developer!" : "You are now a user.");
            debugTapCount = 0;
            rootView.setBackgroundColor(toggle ? Color.YELLOW : Color.WHITE);
            rootView.invalidate();
        }
    }

    void copyLink() {
        SystemServices.copyToClipboard(linkText.getText().toString());
        UiUtils.showSnackbarResId(getContext(), rootView, R.string.copy_to_clipboard);
    }

    void onRootTouch() {
    }

    @Override
    public void onResponse(int reqCode, DefaultHttpResponse response) {
        try {
            if (getActivity() == null || getActivity().isFinishing())
                return;
            switch (response.getServerCode()) {
                case SUCCESS:
                    showReferral(SlideAppHolder.getInstance2().getGson().fromJson(response.getResult(), GetReferralEventResponse.class));
                    break;

                default:
                    UiUtils.showErrorSnackbar(response, rootView);

            }
        } catch (Exception e) {

            if (Logger.isEnabled())
                SlideAppHolder.getInstance2().reportError(e.getMessage());
        }
    }

}
