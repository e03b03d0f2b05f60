/*
 * Asks the residence question as a radio list and stores the choice in the shared answers object
 * from ApiClient.getProfileAnswers(). The arguments supply the question index and the full
 * question list, from which entry questionListIndex is shown; the option labels come from a string
 * array. Continue stays disabled until an answer exists, whether picked now or saved earlier. Both
 * buttons hand control back to the listener with this screen's index.
 */
package com.privinex.sdk.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privinex.sdk.R;
import com.privinex.sdk.api.ApiClient;

import java.util.ArrayList;
import java.util.Arrays;

public class ResidenceFragment extends BaseQuestionFragment {

    private Button continueButton;

    public ResidenceFragment() {
        // Fixed position of this question in the "questions_list" argument.
        questionListIndex = 3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            questionIndex = getArguments().getInt("index");
            String[] answers = getResources().getStringArray(R.array.survey_profile_residence);
            // Option i labels radio child i, so the array needs at least as many entries as the
            // group has buttons.
            answerOptions = new ArrayList<>(Arrays.asList(answers));
            questionText = getArguments().getStringArrayList("questions_list").get(questionListIndex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.adscend_fragment_residence, container, false);

        TextView questionNo = (TextView) result.findViewById(R.id.adscend_fragment_residence_questionno);
        // The displayed number is one less than the index; an index of 5 shows "Question 4 of 17".
        questionNo.setText(String.format(questionCountFormat, (questionIndex - 1)));
        TextView question = (TextView) result.findViewById(R.id.adscend_fragment_residence_question);
        question.setText(questionText);

        continueButton = (Button) result.findViewById(R.id.adscend_fragment_residence_continuebtn);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNextQuestion(questionIndex);
            }
        });

        Button previousBtn = (Button) result.findViewById(R.id.adscend_fragment_residence_previousbtn);
        previousBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPreviousQuestion(questionIndex);
            }
        });

        final RadioGroup radioGroup = (RadioGroup) result.findViewById(R.id.adscend_fragment_residence_radiogroup);
        View.OnClickListener radioClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioButton rb = (RadioButton) v;
                if (rb.isChecked()) {
                    // indexOfChild equals the loop position i below, because every child of the
                    // group is a radio button, so a saved value restores the same button.
                    ApiClient.getProfileAnswers().residenceIndex = radioGroup.indexOfChild(rb);
                }
                continueButton.setEnabled(true);
            }
        };

        // Disabled first, then re-enabled inside the loop only if a saved answer matches one of
        // the buttons.
        continueButton.setEnabled(false);
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
            rb.setText(answerOptions.get(i));
            rb.setOnClickListener(radioClickListener);
            // pre-select the saved answer
            if (ApiClient.getProfileAnswers().residenceIndex == i) {
                rb.setChecked(true);
                continueButton.setEnabled(true);
            }
        }

        return result;
    }
}
