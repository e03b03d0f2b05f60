/*
 * Shows the user's transaction history from the server and, in the same screen, a support form for
 * one open offer that replaces the list. onCreateView binds the views and calls
 * loadTransactionHistory, whose success callback fills the list through TransactionAdapter. An
 * open-offer row's support button either opens the form, filled in by showIncompleteOffer, or
 * shows a "takes longer" dialog, depending on the offer's age in hours. The send button runs
 * validateInputs and then sendSupportMessage, which builds a SupportRequest from the form and the
 * stored transaction and reports the result through showStatusDialog. The transaction field is the
 * state shared between opening the form and sending it, so it must be set before a send.
 */
package com.privinex.sdk.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.privinex.sdk.rest.model.Transaction;
import com.privinex.sdk.ui.OpenOfferView;
import com.privinex.sdk.ui.TransactionView;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import offerwall.sdk.core.R;
import offerwall.sdk.core.network.ApiClient;
import offerwall.sdk.core.network.callback.ApiCallback;
import offerwall.sdk.core.network.model.SupportRequest;
import offerwall.sdk.core.util.Utils;

public class OfferHistoryFragment extends Fragment implements View.OnClickListener {

    /**
     * Built once per instance from the class's simple name and used for every log in the fragment
     * except the adapter's.
     */
    private final String tag = Utils.makeLogTag(OfferHistoryFragment.class.getSimpleName());
    private ListView offerHistoryList;
    private ProgressBar progressBar;
    private TextView emptyMessageView;
    private RelativeLayout supportContainer;
    private RelativeLayout offerHistoryContainer;
    /**
     * The open offer the support form belongs to. It stays null until a support button opens the
     * form, is set at the end of showIncompleteOffer, and is read by sendSupportMessage.
     */
    private Transaction transaction;
    /**
     * The three watchers are kept as fields so showIncompleteOffer can detach the previous set
     * before clearing the fields, leaving each EditText with exactly one watcher.
     */
    private SupportFieldWatcher nameWatcher;
    private SupportFieldWatcher emailWatcher;
    private SupportFieldWatcher messageWatcher;

    /**
     * The window's soft input mode is changed only when the view actually took focus.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Re-runs the whole form check rather than checking only the message. On failure,
     * validateInputs has already set the error on the first bad field and focused it, so only a
     * fully valid form clears this layout's error and keeps focus here.
     */
    private void validateMessage() {
        TextInputLayout messageTextInputLayout = getView().findViewById(R.id.fragment_support_message_layout);
        EditText message = getView().findViewById(R.id.support_message_input);
        if (validateInputs()) {
            messageTextInputLayout.setErrorEnabled(false);
            focusView(message);
        }
    }

    /**
     * Works like validateMessage: email errors are shown by validateInputs, and this clears the
     * error only when every field passes.
     */
    private void validateEmail() {
        TextInputLayout emailInputLayout = getView().findViewById(R.id.fragment_support_email_layout);
        EditText emailInput = getView().findViewById(R.id.support_email_input);
        if (validateInputs()) {
            emailInputLayout.setErrorEnabled(false);
            focusView(emailInput);

        }
    }

    /**
     * Performs no check: every edit of the name clears its error and keeps focus on it.
     */
    private void validateName() {
        TextInputLayout nameTextInputLayout = getView().findViewById(R.id.fragment_support_name_layout);
        EditText name = getView().findViewById(R.id.support_name_input);
        nameTextInputLayout.setErrorEnabled(false);
        focusView(name);
    }

    /**
     * Expects validateInputs to have passed and transaction to be set. The progress bar stays
     * visible until one of the callbacks hides it.
     */
    private void sendSupportMessage() {
        //Show progress bar
        progressBar.setVisibility(View.VISIBLE);
        SupportRequest supportModel = new SupportRequest();
        EditText name = getView().findViewById(R.id.support_name_input);
        EditText email = getView().findViewById(R.id.support_email_input);
        EditText message = getView().findViewById(R.id.support_message_input);
        TextView offerName = getView().findViewById(R.id.incomplete_offer_name);

        // Fill the support request
        supportModel.name = name.getText().toString();
        supportModel.email = email.getText().toString();
        // The subject is fixed for every request sent from this form.
        supportModel.subject = "missingcredits";
        // The message field is optional, so an empty message is sent as two single quotes rather
        // than an empty string.
        supportModel.message = message.getText().toString().isEmpty() ? "''" : message.getText().toString();
        supportModel.offerName = transaction.offerName;
        supportModel.offerId = transaction.offerId;
        supportModel.clickId = transaction.clickId;
        supportModel.timestamp = transaction.timestamp;

        Log.d(tag, "SENT: " + supportModel.toString());

        // The publisher, offerwall and sub ids come from static fields on ApiClient, not from this
        // fragment.
        ApiClient.getInstance().sendSupportRequest(supportModel,
                ApiClient.publisherId, ApiClient.offerwallId,
                ApiClient.subId, new ApiCallback() {
                    @Override
                    public void onFailure(int statusCode, Object responseObject) {
                        //Show message that something went wrong, and we can't get results
                        if (getContext() == null) {
                            return;
                        }
                        progressBar.setVisibility(View.INVISIBLE);
                        showStatusDialog(getString(R.string.failure));
                        Log.d(tag, "Message sending failed: onFailure()");
                    }

                    @Override
                    public void onSuccess(int statusCode, Object responseObject) {
                        // Only status 201 counts as sent. Any other status passed to onSuccess
                        // leaves the progress bar showing and opens no dialog.
                        if (statusCode == 201 && getContext() != null) {
                            //Hide progress bar
                            progressBar.setVisibility(View.INVISIBLE);
                            showStatusDialog(getString(R.string.success));
                        }
                    }
                });
    }

    /**
     * The two containers are kept mutually exclusive: one is VISIBLE while the other is GONE.
     */
    private void setSupportVisible(boolean visible) {
        if (visible) {
            supportContainer.setVisibility(View.VISIBLE);
            offerHistoryContainer.setVisibility(View.GONE);
        } else {
            supportContainer.setVisibility(View.GONE);
            offerHistoryContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the dialog by comparing the given text with three localized string resources, so
     * callers pass getString of R.string.failure, success or incomplete_offer.
     */
    private void showStatusDialog(final String status) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        if (status.contentEquals(getString(R.string.failure))) {
            dialogBuilder.setMessage(R.string.requesting_support_ticket_has_failed).setTitle(R.string.failure);
            dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

        } else if (status.contentEquals(getString(R.string.success))) {
            dialogBuilder.setMessage(R.string.your_inquiry).setTitle(R.string.msg_sent);
            dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the success dialog returns to the list; after a failure the filled form
                    // stays on screen.
                    setSupportVisible(false);
                }
            });

        } else if (status.contentEquals(getString(R.string.incomplete_offer))) {
            dialogBuilder.setMessage(R.string.some_offers_take_longer);
            dialogBuilder.setPositiveButton(R.string.return_to_history, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }

        Dialog dialog = dialogBuilder.create();
        // The dialog is not shown while the activity is finishing.
        if (!getActivity().isFinishing())
            dialog.show();
    }

    /**
     * Checks run in a fixed order: name not empty, email not empty, email matching
     * Patterns.EMAIL_ADDRESS, message no longer than 200 characters. The first failing check sets
     * that layout's error, focuses the field with the keyboard and returns false; each passed
     * check clears its own error.
     */
    private boolean validateInputs() {
        TextInputLayout nameTextInputLayout = getView().findViewById(R.id.fragment_support_name_layout);
        EditText nameEditText = getView().findViewById(R.id.support_name_input);
        EditText emailEditText = getView().findViewById(R.id.support_email_input);
        EditText messageEditText = getView().findViewById(R.id.support_message_input);

        // An exception thrown inside the checks is only logged, and the method then returns true.
        try {
           if (TextUtils.isEmpty(nameEditText.getText().toString())) {
                nameTextInputLayout.setErrorEnabled(true);
                nameTextInputLayout.setError(getResources().getString(R.string.name_required));
                focusAndShowKeyboard(nameEditText);
                return false;
            } else nameTextInputLayout.setErrorEnabled(false);

            TextInputLayout emailTextInputLayout = getView().findViewById(R.id.fragment_support_email_layout);
            if (TextUtils.isEmpty(emailEditText.getText().toString())) {
                emailTextInputLayout.setErrorEnabled(true);
                emailTextInputLayout.setError(getResources().getString(R.string.email_required));
                focusAndShowKeyboard(emailEditText);
                return false;
            } else emailTextInputLayout.setErrorEnabled(false);

            if (!android.util.Patterns.EMAIL_ADDRESS.matcher(emailEditText.getText().toString()).matches()) {
                emailTextInputLayout.setErrorEnabled(true);
                emailTextInputLayout.setError(getResources().getString(R.string.valid_email_required));
                focusAndShowKeyboard(emailEditText);
                return false;
            } else emailTextInputLayout.setErrorEnabled(false);

            TextInputLayout messageTextInputLayout = getView().findViewById(R.id.fragment_support_message_layout);
            // The message has no minimum, only a length limit: 200 characters pass and 201 fail.
            if (messageEditText.getText().toString().length() > 200) {
                messageTextInputLayout.setErrorEnabled(true);
                messageTextInputLayout.setError(getResources().getString(R.string.comments_should_not_be_greater));
                focusAndShowKeyboard(messageEditText);
                return false;
            } else messageTextInputLayout.setErrorEnabled(false);

        } catch (Exception ex) {
            Log.d(tag, ex + "");
        }
        return true;
    }

    /**
     * Resets the support form for the given open offer: shows its details, empties the inputs and
     * keeps the transaction for the send.
     */
    private void showIncompleteOffer(Transaction transaction) {

        TextView offerDescription = getView().findViewById(R.id.incomplete_offer_description);
        TextView offerPayout = getView().findViewById(R.id.incomplete_offer_transaction_payout);
        TextView offerDate = getView().findViewById(R.id.open_offer_incomplete_transaction_date);
        TextView offerName = getView().findViewById(R.id.incomplete_offer_name);

        EditText message = getView().findViewById(R.id.support_message_input);
        EditText email = getView().findViewById(R.id.support_email_input);
        EditText name = getView().findViewById(R.id.support_name_input);

        // Populating view data
        offerDescription.setText(transaction.getDescription());
        offerName.setText(transaction.getOfferName());
        // Watchers are removed before the fields are emptied, so setText("") does not fire
        // afterTextChanged, which would run validation and move focus. New watchers are attached
        // only after the fields are cleared.
        name.removeTextChangedListener(nameWatcher);
        email.removeTextChangedListener(emailWatcher);
        message.removeTextChangedListener(messageWatcher);
        message.setText("");
        email.setText("");
        name.setText("");

        // Clearing focus
        email.clearFocus();
        message.clearFocus();
        name.clearFocus();

        // Adding listeners
        nameWatcher = new SupportFieldWatcher(name);
        emailWatcher = new SupportFieldWatcher(email);
        messageWatcher = new SupportFieldWatcher(message);
        name.addTextChangedListener(nameWatcher);
        email.addTextChangedListener(emailWatcher);
        message.addTextChangedListener(messageWatcher);

        // Removes the name and email errors left from a previous form.
        clearFieldErrors();

        //Format the payout and convert the transaction date into MM/dd/yyyy hh:mm:ss format
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        DecimalFormatSymbols symbol = formatter.getDecimalFormatSymbols();
        symbol.setGroupingSeparator(',');
        formatter.setDecimalFormatSymbols(symbol);
        offerPayout.setText("+" + formatter.format(Double.parseDouble(transaction.currencyAdjustment)));
        // The timestamp is read with an ISO-style pattern that includes a zone offset and is shown
        // with 12-hour "hh" and no AM/PM marker.
        offerDate.setText(Utils.convertDateFormat(transaction.timestamp, "yyyy-MM-dd'T'HH:mm:ssZ", "MM/dd/yyyy hh:mm:ss"));

        // Keeping reference to incomplete transaction that this SupportContainer will process
        this.transaction = transaction;
    }

    private void clearFieldErrors() {
        TextInputLayout emailLayout = getView().findViewById(R.id.fragment_support_email_layout);
        TextInputLayout nameLayout = getView().findViewById(R.id.fragment_support_name_layout);

        emailLayout.setErrorEnabled(false);
        nameLayout.setErrorEnabled(false);
    }

    /**
     * The field is made focusable in touch mode first so requestFocus can succeed, and then the
     * keyboard is requested implicitly.
     */
    private void focusAndShowKeyboard(EditText view) {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The threshold is inclusive: 23 hours returns false, so the dialog is shown, and 24 hours
     * returns true, so the form opens.
     */
    private boolean isOverOneDay(int hours) {
        return hours >= 24;
    }

    /**
     * Binds two kinds of rows: completed transactions and open offers that carry a support button.
     */
    private class TransactionAdapter extends ArrayAdapter<Transaction> {

        List<Transaction> transactions;

        public TransactionAdapter(Context context, int resource, List<Transaction> transactions) {
            super(context, resource, transactions);
            this.transactions = transactions;
        }

        @Override
        public int getItemViewType(int position) {
            // A null or empty clickId gives type 0, a completed row. Any other clickId gives type
            // 1, an open-offer row.
            String clickId = transactions.get(position).clickId;
            return (clickId == null || clickId.isEmpty()) ? 0 : 1;
        }

        @Override
        public int getViewTypeCount() {
            // Must equal the number of distinct values getItemViewType returns, so ListView keeps
            // a separate recycle pool for each kind of row.
            return 2;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);

            try {
                if (type == 0) {
                    TransactionView view = (TransactionView) convertView;

                    if (convertView != null) {
                        // The string tags set below record which kind of row a recycled view was
                        // bound as.
                        if (convertView.getTag().equals("open_offer")) convertView = null;
                    }

                    if (view == null) {
                        view = (TransactionView) LayoutInflater.from(getContext())
                                .inflate(R.layout.adscend_list_item_transaction, parent, false);
                    }

                    view.setModel(getItem(position));
                    view.setTag("completed_offer");

                    convertView = view;
                } else if (type == 1) {

                    OpenOfferView view = (OpenOfferView) convertView;

                    if (convertView != null) {
                        if (convertView.getTag().equals("completed_offer")) convertView = null;
                    }

                    final Transaction item = getItem(position);

                    if (view == null) {
                        view = (OpenOfferView) LayoutInflater.from(getContext())
                                .inflate(R.layout.adscend_list_item_open_offer, parent, false);
                    }

                    view.setModel(item);
                    // The listener is replaced on every bind so a recycled row acts on the
                    // transaction at its current position.
                    view.supportButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Transaction transaction = getItem(position);

                            // Open offers 24 hours old or older open the support form in place of
                            // the list; younger ones only get the "some offers take longer"
                            // dialog.
                            if (isOverOneDay(transaction.hours)) {
                                supportContainer.setVisibility(View.VISIBLE);
                                offerHistoryContainer.setVisibility(View.GONE);
                                showIncompleteOffer(transaction);
                            } else {
                                showStatusDialog(getString(R.string.incomplete_offer));
                            }
                        }
                    });

                    view.setTag("open_offer");

                    convertView = view;
                }
            } catch (ClassCastException ex) {
                // A ClassCastException is logged, and the convertView passed in is returned
                // unchanged.
                Log.d("HistoryFragment", "Class cast exception" + ex);
            }
            return convertView;
        }
    }

    /**
     * One watcher per form field. After each edit it dispatches on the watched view's id to that
     * field's validate method; the before and on callbacks only log.
     */
    private class SupportFieldWatcher implements TextWatcher {

        private View watchedView;

        private SupportFieldWatcher(View watchedView) {
            this.watchedView = watchedView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d("", "");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d("", "");
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (watchedView.getId() == R.id.support_name_input) {
                validateName();
            } else if (watchedView.getId() == R.id.support_message_input) {
                validateMessage();
            } else if (watchedView.getId() == R.id.support_email_input) {
                validateEmail();
            }
        }
    }

    /**
     * Creates the fragment with no arguments; the fragment reads no arguments.
     */
    public static OfferHistoryFragment newInstance() {
        return new OfferHistoryFragment();
    }

    /**
     * Only the send button is handled, and nothing is sent unless the whole form passes
     * validateInputs.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.support_send_btn) {
            if (validateInputs()) {
                sendSupportMessage();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view fields are bound before loadTransactionHistory runs, because its callbacks use
        // the progress bar, list and empty-message view.
        View view = inflater.inflate(R.layout.adscend_fragment_offer_history, container, false);

        offerHistoryList = view.findViewById(R.id.fragment_offer_history_list);
        progressBar = view.findViewById(R.id.fragment_offer_history_progressbar);
        emptyMessageView = view.findViewById(R.id.empty_message_text_view);
        supportContainer = view.findViewById(R.id.support_container);
        offerHistoryContainer = view.findViewById(R.id.offer_history_container);

        //Adding click listener to button that sends support request
        Button sendSupportBtn = view.findViewById(R.id.support_send_btn);
        sendSupportBtn.setOnClickListener(this);

        Log.d(tag, "onCreateView");

        //Get and set in adapter transaction history
        loadTransactionHistory();
        return view;
    }

    /**
     * Returns the support container's visibility constant. It can only be called after
     * onCreateView has bound the container.
     */
    public int getSupportVisibility() {
        return supportContainer.getVisibility();
    }

    /**
     * Public, so it can be called again to reload the list. Both callbacks hide the progress bar
     * only while the fragment is attached.
     */
    public void loadTransactionHistory() {

        progressBar.setVisibility(View.VISIBLE);

        ApiClient.getInstance().loadTransactions(
                ApiClient.publisherId,
                ApiClient.offerwallId,
                ApiClient.subId,
                new ApiCallback() {
                    @Override
                    public void onFailure(int statusCode, Object errorResponse) {
                        Log.d(tag, "loadTransactionHistory onFailure()");
                        if (getContext() != null) {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Object responseObject) {
                        if (getContext() != null) {
                            // The response is cast without a check, so it must be a list of
                            // Transaction.
                            List<Transaction> transactions = (List<Transaction>) responseObject;

                            // A null or empty list hides the list and shows the empty-message view
                            // instead of setting an adapter.
                            if (transactions != null && transactions.size() > 0) {
                                // Resource 0 is passed because getView inflates its own layout for
                                // each row type.
                                TransactionAdapter adapter = new TransactionAdapter(getContext(), 0, transactions);

                                offerHistoryList.setAdapter(adapter);
                            } else {
                                offerHistoryList.setVisibility(View.GONE);
                                emptyMessageView.setVisibility(View.VISIBLE);
                            }

                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }

    /**
     * Has the same effect as setSupportVisible(false).
     */
    public void showOfferHistory() {
        offerHistoryContainer.setVisibility(View.VISIBLE);
        supportContainer.setVisibility(View.GONE);
    }
}
