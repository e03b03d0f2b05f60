/*
 * Records the gender answer as a one-letter code in the shared profile from two radio buttons, and
 * enables Continue once an answer exists. A stored answer is restored into the buttons when the
 * view is built.
 */
package com.privinex.sdk.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.privinex.sdk.R;
import com.privinex.sdk.api.ApiClient;

public class GenderFragment extends BaseQuestionFragment {

    private Button continueButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Without arguments, questionIndex keeps whatever value the base class gives it.
            questionIndex = getArguments().getInt("index");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.adscend_fragment_what_gender, container, false);

        // Set references
        TextView questionNoTextView = (TextView) view.findViewById(R.id.adscend_fragment_what_gender_questionno);
        continueButton = (Button) view.findViewById(R.id.adscend_fragment_what_gender_continuebtn);
        RadioButton maleButton = (RadioButton) view.findViewById(R.id.adscend_fragment_what_gender_male);
        RadioButton femaleButton = (RadioButton) view.findViewById(R.id.adscend_fragment_what_gender_female);

        // Set question number
        questionNoTextView.setText(String.format(questionCountFormat, questionIndex - 1));

        // Continue button clicked
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onNextQuestion(questionIndex);
            }
        });

        // Gender switcher
        View.OnClickListener onGenderClicked = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same listener serves both buttons. The clicked button's id picks the code,
                // "m" for male and "f" for female, and nothing is written if that button is not
                // checked.
                boolean checked = ((RadioButton) v).isChecked();
                if(v.getId() == R.id.adscend_fragment_what_gender_male && checked) {
                    ApiClient.getProfile().gender = "m";
                } else if(v.getId() == R.id.adscend_fragment_what_gender_female && checked) {
                    ApiClient.getProfile().gender = "f";
                }

                // Continue is enabled on any click of either button, whether it ends up checked or
                // not.
                continueButton.setEnabled(true);
            }
        };

        // Add on click listeners to radio buttons
        maleButton.setOnClickListener(onGenderClicked);
        femaleButton.setOnClickListener(onGenderClicked);

        // Restoring with setChecked does not fire the click listener, so the profile is not
        // rewritten here. A stored value other than "m" or "f" leaves both buttons unchecked but
        // still enables Continue.
        if(ApiClient.getProfile().gender != null) {
            if (ApiClient.getProfile().gender.equals("m"))
                maleButton.setChecked(true);
            else if(ApiClient.getProfile().gender.equals("f"))
                femaleButton.setChecked(true);

            continueButton.setEnabled(true);
        } else {
            continueButton.setEnabled(false);
        }

        return view;
    }

}
