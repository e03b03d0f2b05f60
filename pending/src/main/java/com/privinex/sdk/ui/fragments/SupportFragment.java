/*
 * Builds and sends a support message from a form whose visible parts depend on the chosen subject.
 * Subject position 1 reveals a yes/no question: yes opens the offer name, completion date, message
 * and send controls, and no shows only an explanatory text. Positions 2 and 3 go straight to the
 * message and send button. On send, the visible fields are validated, a SupportMessage is built
 * and ApiClient posts it. The calendar field carries the picked date from the date dialog to the
 * request, and optional customization colors tint the send button.
 */
package com.privinex.sdk.ui.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.privinex.sdk.R;
import com.privinex.sdk.api.ApiClient;
import com.privinex.sdk.api.callback.ApiCallback;
import com.privinex.sdk.api.model.SupportMessage;
import com.privinex.sdk.rest.response.ADProfileResponse;
import com.privinex.sdk.util.LogUtils;
import com.google.android.material.textfield.TextInputLayout;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SupportFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    private final String logTag = LogUtils.makeLogTag(SupportFragment.class.getSimpleName());

    /**
     * Set through setCustomization; when null, the send button keeps its layout colors and gets no
     * press tint. Its color strings go through Color.parseColor, which throws on strings it cannot
     * parse.
     */
    private ADProfileResponse.Customization customization;
    /**
     * Starts at the current date and time and then keeps the last picked date; the picker opens on
     * it and send formats it into completedAt.
     */
    Calendar calendar = Calendar.getInstance();

    private EditText nameInput;
    private EditText emailInput;
    private EditText messageInput;
    private TextInputLayout messageLayout;
    private RadioButton yesRadio;
    private RadioButton noRadio;
    private TextView unableText;
    private Button sendButton;
    /**
     * Container for the yes/no question, shown only for subject position 1.
     */
    private ViewGroup twentyFourHoursRoot;
    private TextInputLayout offerNameLayout;
    private EditText offerNameInput;
    /**
     * Looked up with the same view id as messageLayout, so both fields refer to one view.
     */
    private TextInputLayout messageRequiredLayout;
    private Spinner subjectSpinner;
    private TextView dateCompletedLabel;
    private Button offerDateButton;

    /**
     * Shown on any send failure, whatever the status, and skipped once the activity is finishing.
     * The OK button does nothing beyond the dialog's own dismissal.
     */
    private void showNoConnectionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.check_internet).setTitle(R.string.no_connection);

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        android.app.Dialog dialog = builder.create();
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Checks fields in screen order and stops at the first failure, marking and focusing that
     * field, so at most one new error appears per tap. Date and offer name are required only while
     * visible, and text layouts that pass have their earlier error cleared.
     */
    private boolean validateForm() {
        final TextInputLayout nameInputLayout = (TextInputLayout) getView().findViewById(R.id.fragment_support_name_layout);
        if (TextUtils.isEmpty(nameInput.getText().toString())) {
            nameInputLayout.setErrorEnabled(true);
            nameInputLayout.setError(getResources().getString(R.string.name_required));
            focusAndShowKeyboard(nameInput);
            return false;
        } else {
            nameInputLayout.setErrorEnabled(false);
        }

        final TextInputLayout emailInputLayout = (TextInputLayout) getView().findViewById(R.id.fragment_support_email_layout);
        /*EMAIL REQUIRED*/
        if (TextUtils.isEmpty(emailInput.getText().toString())) {
            emailInputLayout.setErrorEnabled(true);
            emailInputLayout.setError(getResources().getString(R.string.email_required));
            focusAndShowKeyboard(emailInput);
            return false;
        } else {
            emailInputLayout.setErrorEnabled(false);
        }
        /*CHECK FOR VALID EMAIL*/
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString()).matches()) {
            emailInputLayout.setErrorEnabled(true);
            emailInputLayout.setError(getResources().getString(R.string.valid_email_required));
            focusAndShowKeyboard(emailInput);
            return false;
        } else {
            emailInputLayout.setErrorEnabled(false);
        }

        /*DATE COMPLETED IS REQUIRED*/
        if (offerDateButton.getVisibility() == View.VISIBLE) {
            String dateCompleted = offerDateButton.getText().toString();
            // If the button still shows its initial date_completed label or the prompt set below,
            // no date was chosen; any other text counts as a picked date.
            if (dateCompleted.equals(getResources().getString(R.string.date_completed))
                    || dateCompleted.equals("Please tap here to select date")) {
                // The prompt is also what the check above looks for, so tapping send again without
                // picking a date fails the same way.
                offerDateButton.setText("Please tap here to select date");
                offerDateButton.setTextColor(Color.parseColor("#FF0000"));
                offerDateButton.requestFocus();
                return false;
            }
        }
        /*OFFER NAME IS REQUIRED*/
        if (TextUtils.isEmpty(offerNameInput.getText().toString())
                && offerNameLayout.getVisibility() == View.VISIBLE) {
            offerNameLayout.setErrorEnabled(true);
            offerNameLayout.setError(getResources().getString(R.string.offer_name_required));
            focusAndShowKeyboard(offerNameInput);
            return false;
        } else {
            offerNameLayout.setErrorEnabled(false);
        }
        /*MESSAGE IS REQUIRED*/
        if (TextUtils.isEmpty(messageInput.getText().toString())) {
            messageRequiredLayout.setErrorEnabled(true);
            messageRequiredLayout.setError(getResources().getString(R.string.message_required));
            focusAndShowKeyboard(messageInput);
            return false;
        } else {
            messageRequiredLayout.setErrorEnabled(false);
        }
        return true;
    }

    private void focusAndShowKeyboard(final EditText etv) {
        // Needed so requestFocus works while the device is in touch mode; SHOW_IMPLICIT asks for
        // the soft keyboard without forcing it.
        etv.setFocusableInTouchMode(true);
        etv.requestFocus();
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etv, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Shown after a 201 response, under the same finishing check as the failure dialog.
     */
    private void showMessageSentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.your_inquiry).setTitle(R.string.msg_sent);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        android.app.Dialog dialog = builder.create();
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
    }

    public static SupportFragment newInstance() {
        return new SupportFragment();
    }

    /**
     * Takes effect only on views created afterwards, since the initial send button color is
     * applied in onCreateView.
     */
    public void setCustomization(ADProfileResponse.Customization custom) {
        customization = custom;
    }

    /**
     * Requires the view to exist, since nameInput is assigned in onCreateView.
     */
    public void focusNameInput() {
        focusAndShowKeyboard(nameInput);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View result = inflater.inflate(R.layout.adscend_fragment_support, container, false);
        nameInput = (EditText) result.findViewById(R.id.fragment_support_name_input);
        emailInput = (EditText) result.findViewById(R.id.fragment_support_email_input);
        messageInput = (EditText) result.findViewById(R.id.fragment_support_message_input);
        messageLayout = (TextInputLayout) result.findViewById(R.id.fragment_support_message_layout);
        twentyFourHoursRoot = (ViewGroup) result.findViewById(R.id.fragment_support_24hrs_root);
        yesRadio = (RadioButton) result.findViewById(R.id.fragment_support_yes_radiobtn);
        noRadio = (RadioButton) result.findViewById(R.id.fragment_support_no_radiobtn);
        unableText = (TextView) result.findViewById(R.id.fragment_support_unable_text);
        offerNameLayout = (TextInputLayout) result.findViewById(R.id.fragment_support_offername_layout);
        offerNameInput = (EditText) result.findViewById(R.id.fragment_support_offername_input);
        messageRequiredLayout = (TextInputLayout) result.findViewById(R.id.fragment_support_message_layout);
        dateCompletedLabel = (TextView) result.findViewById(R.id.fragment_support_what_date_completed);

        subjectSpinner = (Spinner) result.findViewById(R.id.fragment_support_subject_spinner);
        subjectSpinner.setOnItemSelectedListener(this);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.support_subjects, android.R.layout.simple_spinner_dropdown_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        subjectSpinner.setAdapter(adapter);
        sendButton = (Button) result.findViewById(R.id.fragment_support_send_btn);

        if(customization != null){
            // Applied here and again whenever the send button is revealed.
            sendButton.setBackgroundColor(Color.parseColor(customization.general_button_support_email_send_static));
        }

        // Tints the background while pressed (down, move, button press) and clears it on up or
        // cancel; returning false lets the click listener still receive the tap.
        sendButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(customization != null) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            v.getBackground().clearColorFilter();
                            v.invalidate();
                            break;
                        case MotionEvent.ACTION_DOWN:
                            v.getBackground().setColorFilter(Color.parseColor(customization.general_button_support_email_send_on_press), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            v.getBackground().clearColorFilter();
                            v.invalidate();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            v.getBackground().setColorFilter(Color.parseColor(customization.general_button_support_email_send_on_press), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            break;
                        case MotionEvent.ACTION_BUTTON_PRESS:
                            v.getBackground().setColorFilter(Color.parseColor(customization.general_button_support_email_send_on_press), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            break;
                    }
                }

                return false;
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!validateForm()) {
                    return;
                }
                SupportMessage message = new SupportMessage();
                message.name = nameInput.getText().toString();
                // The category id is the spinner position as a string, so position 2 sends "2".
                message.concernCategoryId = "" + subjectSpinner.getSelectedItemPosition();
                message.email = emailInput.getText().toString();
                message.message = messageInput.getText().toString();

                // Hidden fields are sent as null instead of any leftover text.
                if (offerNameLayout.getVisibility() == View.VISIBLE) {
                    message.offerName = offerNameInput.getText().toString();
                } else {
                    message.offerName = null;
                }

                if (offerDateButton.getVisibility() == View.VISIBLE) {
                    // The request uses yyyy-MM-dd while the button shows MM/dd/yy; both read the
                    // same calendar and use Locale.US, so the digits do not depend on the device
                    // locale.
                    String format = "yyyy-MM-dd";
                    SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
                    message.completedAt = sdf.format(calendar.getTime());
                    Log.d(logTag, "completed at: " + message.completedAt);
                } else {
                    message.completedAt = null;
                }
                Log.d(logTag, "SENT: " + message.toString());
                ApiClient.getInstance().sendSupportMessage(message, ApiClient.publisherId, ApiClient.supportToken,
                        ApiClient.subId, new ApiCallback() {
                    @Override
                    public void onFailure(int statusCode, Object responseObject) {
                        // Callbacks that arrive after the fragment is detached are dropped before
                        // they touch dialogs or resources.
                        if (!isAdded()) {
                            return;
                        }
                        showNoConnectionDialog();
                        Log.d(logTag, "Message sending failed: onFailure()");
                    }

                    @Override
                    public void onSuccess(int statusCode, Object responseObject) {
                        if (!isAdded()) {
                            return;
                        }
                        // Only 201 shows the sent dialog and clears the form; any other success
                        // status leaves the form as it is.
                        if (statusCode == HttpURLConnection.HTTP_CREATED) {
                            showMessageSentDialog();
                            resetForm();
                        }
                    }
                });
            }
        });

        // Assigned after the send listener above is built; that listener reads it only when
        // clicked, and by then it is set.
        offerDateButton = (Button) result.findViewById(R.id.fragment_support_offer_date);
        // Removing the transformation method stops the button from restyling its text (such as all
        // caps), so the prompt and picked date show as set.
        offerDateButton.setTransformationMethod(null);
        offerDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the calendar's stored date, so opening it again starts at the last
                // pick.
                new android.app.DatePickerDialog(getActivity(), R.style.ADDialogTheme, dateSetListener,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        View.OnClickListener radioListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((RadioButton) v).isChecked();
                // Both branches require the tapped button to be checked; a click that leaves it
                // unchecked changes nothing.
                if (v.getId() == R.id.fragment_support_yes_radiobtn && checked) {
                    unableText.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                    messageLayout.setVisibility(View.VISIBLE);
                    offerNameLayout.setVisibility(View.VISIBLE);
                    offerDateButton.setVisibility(View.VISIBLE);
                    dateCompletedLabel.setVisibility(View.VISIBLE);
                    // Focus goes to the date button, the first required field this section adds to
                    // validation.
                    offerDateButton.requestFocus();

                    if(customization != null){
                        sendButton.setBackgroundColor(Color.parseColor(customization.general_button_support_email_send_static));
                    }
                } else if (v.getId() == R.id.fragment_support_no_radiobtn && checked) {
                    // Answering no hides the send button, so nothing can be sent for this subject.
                    unableText.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.GONE);
                    messageLayout.setVisibility(View.GONE);
                    offerNameLayout.setVisibility(View.GONE);
                    offerDateButton.setVisibility(View.GONE);
                    dateCompletedLabel.setVisibility(View.GONE);
                }
            }
        };
        yesRadio.setOnClickListener(radioListener);
        noRadio.setOnClickListener(radioListener);

        return result;
    }

    /**
     * Writes the picked values into calendar, then shows them as MM/dd/yy in black, which also
     * clears the error color set by validateForm, and moves focus to the offer name. The month
     * arrives zero-based, matching Calendar.MONTH.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            String format = "MM/dd/yy";
            final SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            offerDateButton.setText(sdf.format(calendar.getTime()));
            offerDateButton.setTextColor(getResources().getColor(android.R.color.black));
            focusAndShowKeyboard(offerNameInput);
        }
    };

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Every selection first resets the form: it clears yes/no, hides every optional section
        // and drops the message and offer name errors, so leftover input from another subject
        // stays hidden.
        RadioGroup rg = (RadioGroup) getView().findViewById(R.id.fragment_support_radiogroup);
        rg.clearCheck();
        offerNameLayout.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);
        unableText.setVisibility(View.GONE);
        twentyFourHoursRoot.setVisibility(View.GONE);
        messageLayout.setVisibility(View.GONE);
        offerDateButton.setVisibility(View.GONE);
        dateCompletedLabel.setVisibility(View.GONE);
        messageRequiredLayout.setErrorEnabled(false);
        offerNameLayout.setErrorEnabled(false);

        // Position 1 shows only the yes/no section, 2 and 3 show the message and send button, and
        // any other position, such as 0, leaves everything hidden.
        if (position == 1) { //24 hours
            messageLayout.setVisibility(View.GONE);
            twentyFourHoursRoot.setVisibility(View.VISIBLE);
        } else if (position == 2 || position == 3) {
            // These subjects need no yes/no step, so the message box opens with the keyboard at
            // once.
            messageLayout.setVisibility(View.VISIBLE);
            twentyFourHoursRoot.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
            if(customization != null){
                sendButton.setBackgroundColor(Color.parseColor(customization.general_button_support_email_send_static));
            }
            focusAndShowKeyboard(messageInput);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Clears every typed field and restores the date button's label, so validateForm again treats
     * the date as missing; the calendar keeps its last value.
     */
    public void resetForm() {
        nameInput.setText("");
        emailInput.setText("");
        messageInput.setText("");
        offerNameInput.setText("");
        offerDateButton.setText(getResources().getString(R.string.date_completed));
        offerDateButton.setTextColor(getResources().getColor(android.R.color.black));
        RadioGroup rg = (RadioGroup) getView().findViewById(R.id.fragment_support_radiogroup);
        rg.clearCheck();
        // Returning to position 0 hides the sections through onItemSelected when the selection
        // changes.
        subjectSpinner.setSelection(0);
    }
}
