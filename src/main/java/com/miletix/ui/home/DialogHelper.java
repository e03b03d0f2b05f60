package com.miletix.ui.home;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.miletix.R;
import com.miletix.SlidePreferences;
import com.miletix.ui.UiUtils;
import com.miletix.util.SupportReporter;

/**
 * Rate-us dialog. It first asks whether the user is satisfied, then offers a store rating or a
 * feedback page. Get instances from createIfNeeded.
 */
public class DialogHelper extends DialogFragment
{
    // Constants
    final static String TAG = DialogFragment.class.getSimpleName();

    static boolean hasRated;
    static boolean hasSentFeedback;
    
    private RateUsState state;
    
    private enum RateUsState
    {
        INITIAL,
        SATISFIED,
        UNSATISFIED
    };
    
    
    // Member variables
    TextView textYes;
    TextView textNo;
    TextView textQuestion;
    ImageView imageIcon;
    
    
    /**
     * Returns null when the user has rated or sent feedback, or when fewer than 2 days passed
     * since the stored day. Today is stored on the first call and whenever a dialog is returned.
     * Example: a first call on day 100 stores 100; day 101 returns null; day 102 returns a dialog
     * and stores 102.
     */
    public static DialogHelper createIfNeeded()
    {
        // Already has rated or sent feedback
        hasRated = SlidePreferences.getBoolean("KEY_HAVE_RATED_US", false);
        hasSentFeedback = SlidePreferences.getBoolean("KEY_HAVE_SENT_FEEDBACK", false);
        if (hasRated || hasSentFeedback) return null;

        // Current time in days
        long currentTimeDays = System.currentTimeMillis() / 1000 / 60 / 60 / 24;

        // Get last shown time
        long lastShownDays = SlidePreferences.getLong("KEY_RATE_US_DIALOG_SHOWN_DAY ", currentTimeDays);

        // Hasn't been 2 days since last show
        long daysSinceLastShown = currentTimeDays - lastShownDays;

        // Update shown day: on the first ever call and when the dialog shows, so the gap counts
        // from the previous showing.
        if (daysSinceLastShown >= 2 || daysSinceLastShown == 0)
            SlidePreferences.edit().putLong("KEY_RATE_US_DIALOG_SHOWN_DAY ", currentTimeDays).apply();

        if (daysSinceLastShown < 2) return null;

        return new RateUsDialogImpl();
    }

    
    /**
     * Hook run after views and listeners are bound. It does nothing here.
     */
    void onViewsReady() {}
    
    
    /**
     * "No" to the first question moves to the feedback question. "No" at any later step closes the
     * dialog.
     */
    void onNoClicked() 
    {
        switch (state)
        {
            case INITIAL:
                state = RateUsState.UNSATISFIED;
                updateView();
                break;
                
            case SATISFIED:
                dismiss();
                break;
                
            case UNSATISFIED:
                dismiss();
                break;
        }
    }
    
    
    /**
     * "Yes" to the first question moves to the rating question. The later "Yes" saves a flag and
     * leaves the app.
     */
    void onYesClicked() 
    {
        switch (state)
        {
            case INITIAL:
                state = RateUsState.SATISFIED;
                updateView();
                break;
                
            // The flag is saved before leaving, so createIfNeeded never returns a dialog again.
            case SATISFIED:
                // Set rated
                SlidePreferences.edit().putBoolean("KEY_HAVE_RATED_US", true).apply();
                
                // Go to G Play
                String appPackageName = getActivity().getPackageName();
                // The market: URI opens the Play Store app. If no app can handle it, the Play
                // Store web page opens instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                 
                dismiss();
                break;
                
            // Saves the feedback flag, then opens the feedback page with the user id and
            // diagnostic info as query parameters.
            case UNSATISFIED:
                // Set feedback sent
                SlidePreferences.edit().putBoolean("KEY_HAVE_SENT_FEEDBACK", true).apply();
                
                // Open support page
                String slideId = SlidePreferences.getStringEncrypt("KEY_ID");
                Uri builtUri = Uri.parse("https://support.example/customer/feedback")
                    .buildUpon()
                    .appendQueryParameter("id", slideId)
                    .appendQueryParameter("meta", SupportReporter.getInstance().getDiagnosticInfo())
                    .build();
                UiUtils.openUrl(getActivity(), builtUri.toString());
                    
                dismiss();
                break;
        }
    }
    
    
    /**
     * The buttons are always reset. INITIAL sets no question or icon, so the layout's own ones
     * stay.
     */
    void updateView() 
    {
        // Set default text
        textYes.setText(R.string.rate_us_yes);
        textNo.setText(R.string.rate_us_no);
        
        // Set specifics for question & icon view
        switch (state)
        {
            case SATISFIED:
                textQuestion.setText(R.string.rate_us_satisfied_question);
                imageIcon.setImageResource(R.drawable.ic_smiley_face);
                break;
                
            case UNSATISFIED:
                textQuestion.setText(R.string.rate_us_unsatisfied_question);
                imageIcon.setImageResource(R.drawable.ic_worried_face);
                break;
        }
    }
    
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // The title feature must be requested before the dialog content is set, which happens
        // after this method returns.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);

        // Initialize state
        state = RateUsState.INITIAL;
        
        // The state was reset to INITIAL just above, so every newly created dialog starts at the
        // first question.
        return dialog;
    }

}
