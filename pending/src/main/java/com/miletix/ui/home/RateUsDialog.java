/*
 * A two-step rating prompt shown as a centred, untitled dialog. getNewFragment decides whether to
 * offer it, using a config flag, two persisted flags and the day it was last shown. The dialog
 * starts at a first question: yes moves to SATISFIED and no to UNSATISFIED, and updateViews swaps
 * the question and icon. A second yes either opens the app's store page or a feedback page, first
 * saving a flag that stops all later prompts; a second no just closes the dialog.
 */
package com.miletix.ui.home;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.ui.SlideUi;
import com.miletix.util.Reporter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_rate_us)
public class RateUsDialog extends DialogFragment {
	static final String TAG = DialogFragment.class.getSimpleName();

	/**
	 * Drives both click handlers: INITIAL is the first question, and the other two are the
	 * follow-up after yes or no.
	 */
	private enum RateState {
		INITIAL, SATISFIED, UNSATISFIED
	}

	/**
	 * Refreshed from preferences on every getNewFragment call rather than kept between calls.
	 */
	static boolean hasRated;
	static boolean hasSentFeedback;

	@ViewById
	TextView yesText, noText, questionText;
	@ViewById
	ImageView iconImage;
	/**
	 * Set to INITIAL by onCreateDialog, so a dialog built again starts over at the first question.
	 */
	private RateState state;

	public static RateUsDialog getNewFragment() {

		// Each early return is null, so callers must check for null before showing.
		if (!SlideAppHolder.get().getLocalConfig().isShowRateUsDialog()) {
			return null;
		}

		hasRated = SlidePreferences.getBoolean("KEY_HAVE_RATED_US", false);
		hasSentFeedback = SlidePreferences.getBoolean("KEY_HAVE_SENT_FEEDBACK", false);

		if (hasRated || hasSentFeedback) {
			return null;
		}

		// the day of the last showing is stored; the dialog shows only if that day is old enough
		final long currentDay = System.currentTimeMillis() / 1000 / 60 / 60 / 24;
		// Defaulting to today makes the very first call see a gap of 0, so it only records today
		// and shows nothing.
		final long lastShownDay = SlidePreferences.getLong("KEY_RATE_US_DIALOG_SHOWN_DAY ", currentDay);

		// Today is stored on the first ever call and whenever the dialog shows. The gap therefore
		// counts from the last showing, not from the last call. Example: a showing on day 10 and
		// calls on every day after it give a gap of 2 on day 12, so it shows again.
		if (currentDay - lastShownDay >= 2 || currentDay == lastShownDay) {
			SlidePreferences.edit().putLong("KEY_RATE_US_DIALOG_SHOWN_DAY ", currentDay).apply();
		}

		if (currentDay - lastShownDay >= 2) { // at least 2 days since the last showing
			return new RateUsDialog_();
		}
		// A gap of 1 (the day after a showing) ends here without any write.
		return null;
	}

	@Override
	@NonNull
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// The title feature is requested before the dialog gets any content.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setGravity(Gravity.CENTER);
		state = RateState.INITIAL;
		return dialog;
	}

	@AfterViews
	void afterViews() {

	}

	@Click
	void onYesClicked() {
		// The first tap on yes only moves to the follow-up question; the second tap acts on it.
		switch (state) {
		case INITIAL:
			state = RateState.SATISFIED;
			updateViews();
			break;
		case SATISFIED:
			// The flag is saved before launching, so the prompt stays suppressed whatever the
			// launch does.
			SlidePreferences.edit().putBoolean("KEY_HAVE_RATED_US", true).apply();
			String storeUrl = getActivity().getPackageName();
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + storeUrl)));
			} catch (ActivityNotFoundException e) {
				// Used when no installed app handles the market scheme; it opens the same store
				// page over https.
				startActivity(
					new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + storeUrl)));
			}
			dismiss();
			break;
		case UNSATISFIED:
			SlidePreferences.edit().putBoolean("KEY_HAVE_SENT_FEEDBACK", true).apply();
			// appendQueryParameter encodes the stored id and the device information into the
			// feedback link's query.
			String id = SlidePreferences.getStringEncrypt("KEY_ID");
			final Uri builtUri = Uri.parse("https://feedback.example/customer/app").buildUpon().
				appendQueryParameter("id", id).
				appendQueryParameter("meta", Reporter.getInstance().getDeviceInformation())
				.build();
			SlideUi.goBrowser(getActivity(), builtUri.toString());
			dismiss();
			break;
		}
	}

	@Click
	void onNoClicked() {
		// A no in either follow-up closes the dialog without saving any flag, so it can be offered
		// again after the day gap.
		switch (state) {
		case INITIAL:
			state = RateState.UNSATISFIED;
			updateViews();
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
	 * Both button labels are set again on each change. INITIAL has no case, so if it were passed,
	 * the question and icon would keep their current values.
	 */
	void updateViews() {
		yesText.setText(R.string.rate_us_yes);
		noText.setText(R.string.rate_us_no);

		switch (state) {
		case SATISFIED:
			questionText.setText(R.string.rate_us_satisfied_question);
			iconImage.setImageResource(R.drawable.ic_smiley_face);
			break;
		case UNSATISFIED:
			questionText.setText(R.string.rate_us_unsatisfied_question);
			iconImage.setImageResource(R.drawable.ic_worried_face);
			break;
		}
	}
}
