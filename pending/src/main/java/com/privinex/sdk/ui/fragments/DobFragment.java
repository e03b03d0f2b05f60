/*
 * Asks for the date of birth through a date picker and accepts it only when it is at least 14
 * years before now. A shared Calendar drives both the button label and the picker's starting date.
 * An accepted date is written to the shared profile and enables Continue; a rejected one greys the
 * label and disables Continue. When the view is built, a stored date is run through the same check
 * again.
 */
package com.privinex.sdk.ui.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.privinex.sdk.R;
import com.privinex.sdk.api.ApiClient;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DobFragment extends BaseQuestionFragment {

    private Button continueButton, dateButton;

    /**
     * Holds the date shown and reopened in the picker. It starts at the current date and time, and
     * applyDate overwrites only year, month and day, so the time of day is kept from creation.
     */
    Calendar calendar = Calendar.getInstance();

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            applyDate(year, monthOfYear, dayOfMonth);
        }
    };

    /**
     * Sets the calendar to the given date and shows it as month/day/two-digit year. It then checks
     * it against a cutoff of exactly 14 years before the current moment. The month is zero-based,
     * as in Calendar and DatePicker. A rejected date still stays on the button and in the
     * calendar, but the profile keeps its earlier value.
     */
    private void applyDate(int year, int monthOfYear, int dayOfMonth) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy", Locale.US);

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        dateButton.setText(sdf.format(calendar.getTime()));

        Date selectedDate = calendar.getTime();

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -14); // subtract 14 years
        Date toDate = cal.getTime();

        // Date.compareTo yields -1, 0 or 1, so this branch runs only when the selected date is
        // strictly after the cutoff. A birthday one day short of 14 years fails. One exactly 14
        // years back passes, because the calendar keeps its earlier time of day.
        if(selectedDate.compareTo(toDate) != -1 && selectedDate.compareTo(toDate) != 0) {
            // selected date is later than toDate
            Toast.makeText(getActivity(), "You should be atleast 14 years of age.", Toast.LENGTH_SHORT).show();
            continueButton.setEnabled(false);
            dateButton.setTextColor(ContextCompat.getColor(getContext(), R.color.light_text_color));
        } else {
            // selected date is on or before toDate
            ApiClient.getProfile().dob = calendar.getTime();
            continueButton.setEnabled(true);
            dateButton.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            questionIndex = getArguments().getInt("index");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.adscend_fragment_what_dob, container, false);

        // Set references
        TextView questionNoTextView = (TextView) view.findViewById(R.id.adscend_fragment_what_dob_questionno);
        continueButton = (Button) view.findViewById(R.id.adscend_fragment_what_dob_continuebtn);
        Button previousButon = (Button) view.findViewById(R.id.adscend_fragment_what_dob_previousbtn);
        dateButton = (Button) view.findViewById(R.id.adscend_fragment_what_dob_btn);

        // Set question number
        questionNoTextView.setText(String.format(questionCountFormat, questionIndex - 1));

        // Continue button clicked
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onNextQuestion(questionIndex);
            }
        });

        previousButon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPreviousQuestion(questionIndex);
            }
        });

        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the calendar's current date: today on first use, and the
                // last picked date afterwards. Its result arrives in dateSetListener.
                new DatePickerDialog(getActivity(), R.style.ADDialogTheme, dateSetListener, calendar
                        .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // A stored date is checked again so that the label colour and the Continue state match it.
        // Without one, Continue stays disabled until a valid date is picked.
        if (ApiClient.getProfile().dob != null) {
            Date dob = ApiClient.getProfile().dob;
            calendar.setTime(dob);
            applyDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            continueButton.setEnabled(false);
            dateButton.setTextColor(ContextCompat.getColor(getContext(), R.color.light_text_color));
        }

        return view;
    }

}
