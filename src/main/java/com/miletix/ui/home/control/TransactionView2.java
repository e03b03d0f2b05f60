/*
 * Shows one transaction: the product name and icon, the account, the state text, a short requested
 * date and, on request, a month heading. bind uses child fields that this class never assigns, so
 * they must already hold views before it runs.
 */
package com.miletix.ui.home.control;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.model.Transaction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TransactionView2 extends FrameLayout {
    TextView productName;

    TextView account;

    TextView state;

    TextView requestedDate;

    ViewGroup timeGroup;

    TextView monthText;

    TextView detailText;

    ImageView imageIcon;

    /**
     * Shared by all instances. It gives the full month name followed by a four-digit year, in the
     * default locale read once when the class loads.
     */
    static final SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());

    public TransactionView2(Context context) {
        super(context);
    }

    public void bind(Transaction transaction, boolean showTime) {
        productName.setText(transaction.getProduct().getName());

        Glide.with(getContext())
                .load(transaction.getProduct().getIconUrl())
                .into(imageIcon);

        account.setText(transaction.getAccount());
        // The state supplies a string resource id, which setText resolves from the app's
        // resources.
        state.setText(transaction.getState().getStringRes());

        Date requestedTime = transaction.getRequestedTime();
        // Without a requested time, neither the date nor the month heading is updated, and
        // timeGroup keeps its previous visibility.
        if (requestedTime != null) {
            requestedDate.setText(DateUtils.formatDateTime(
                    getContext(),
                    requestedTime.getTime(),
                    DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_NO_YEAR
                            | DateUtils.FORMAT_ABBREV_ALL
            ));
            // With showTime set, the month group is shown and filled. Otherwise GONE removes it
            // from the layout.
            if (showTime) {
                timeGroup.setVisibility(VISIBLE);
                monthText.setText(monthFormat.format(transaction.getRequestedTime()));
            } else {
                timeGroup.setVisibility(GONE);
            }
        }
    }

    public ImageView getImageIcon() {
        return imageIcon;
    }
}
