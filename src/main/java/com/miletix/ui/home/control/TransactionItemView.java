/*
 * Renders one transaction row: product name and icon, account, state label and requested date,
 * with an optional month header above it. The TransactionItemView_ subclass binds the view fields.
 * Callers pass showMonth to choose whether this row opens a new month group. dispatchViews must
 * run only after binding, or the view fields are still null.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miletix.R;
import com.miletix.model.Transaction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_transaction)
public class TransactionItemView extends FrameLayout {

	/**
	 * Gives an abbreviated day-and-month date without the year.
	 */
	static final int dateFlags = DateUtils.FORMAT_SHOW_DATE
			| DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_ALL;
	/**
	 * Full month name and year, in the default locale read once when the class loads.
	 */
	static final SimpleDateFormat monthFormat = new SimpleDateFormat(
			"MMMM yyyy", Locale.getDefault());

	@ViewById ViewGroup monthGroup;
	@ViewById TextView monthText;
	@ViewById TextView nameText;
	@ViewById TextView valueText;
	@ViewById TextView messageText;
	@ViewById TextView stateText;
	@ViewById TextView dateText;
	@ViewById ImageView imageIcon;

	public ImageView getImageIcon()
	{
		return imageIcon;
	}

	public TransactionItemView(Context context)
	{
		super(context);
	}

	public void dispatchViews(Transaction transaction, boolean showMonth)
	{
		nameText.setText(transaction.getProduct().getName());

		Glide.with(getContext())
				.load(transaction.getProduct().getIconUrl())
				.into(imageIcon);
		messageText.setText(transaction.getAccount());
		// The state supplies a string resource id, so the label follows the app's translations.
		stateText.setText(transaction.getState().getStringRes());

		Date date = transaction.getRequestedTime();
		// With a null time, neither dateText nor monthGroup is touched, and both keep their
		// previous content and visibility.
		if (date != null) {
			dateText.setText(DateUtils.formatDateTime(getContext(),
					date.getTime(), dateFlags));

			if (showMonth) {
				monthGroup.setVisibility(View.VISIBLE);
				monthText.setText(monthFormat.format(transaction
						.getRequestedTime()));
			} else {
				// GONE rather than INVISIBLE, so rows without a header take no space for it.
				monthGroup.setVisibility(View.GONE);
			}
		}
	}
}
