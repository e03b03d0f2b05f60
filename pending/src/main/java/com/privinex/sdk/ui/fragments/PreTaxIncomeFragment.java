/*
 * Shows one survey question about pre-tax income, with the answers taken from a string-array
 * resource. Tapping the answer button opens AnswersListActivity for result with request code 50,
 * and the chosen index is stored in the shared survey profile's preTaxIndex, where -1 means
 * unanswered. onCreate reads the "index" and "questions_list" arguments, and onCreateView builds
 * the screen and restores an earlier choice. Continue and Previous pass questionIndex to the
 * listener from BaseQuestionFragment, and Continue stays disabled until an answer exists.
 */
package com.privinex.sdk.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.privinex.sdk.ui.AnswersListActivity;

import java.util.ArrayList;
import java.util.Arrays;

import offerwall.sdk.core.R;
import offerwall.sdk.core.network.ApiClient;

public class PreTaxIncomeFragment extends BaseQuestionFragment {

    private Button answerButton;
    private Button continueButton;

    public PreTaxIncomeFragment() {
        // Set in the constructor so onCreate can pick this question's text from the third entry of
        // "questions_list".
        questionListIndex = 2;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 50 matches the one used in startActivityForResult below. The returned
        // "selected_answer" is an index into answerOptions. It is stored in the shared profile so
        // a later onCreateView shows it again, and it enables Continue and switches the text from
        // grey to black.
        if (requestCode == 50) {
            if (resultCode == Activity.RESULT_OK) {
                int selectedAnswerIndex = data.getExtras().getInt("selected_answer");
                answerButton.setText(answerOptions.get(selectedAnswerIndex));
                ApiClient.getSurveyProfile().preTaxIndex = selectedAnswerIndex;
                continueButton.setEnabled(true);
                answerButton.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
                Log.d(logTag, "user made a choice: " + selectedAnswerIndex);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Log.d(logTag, "User did not choose anything");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, questionIndex, answerOptions and questionText stay unset, yet
        // onCreateView still uses them.
        if (getArguments() != null) {
            questionIndex = getArguments().getInt("index");
            String[] answers = getResources().getStringArray(R.array.survey_profile_pretax_income);
            answerOptions = new ArrayList<>(Arrays.asList(answers));
            questionText = getArguments().getStringArrayList("questions_list").get(questionListIndex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.adscend_fragment_pretax_income, container, false);

        // Set question number
        TextView questionNo = view.findViewById(R.id.adscend_fragment_pretax_income_questionno);
        // The number shown is questionIndex minus one; for example, index 3 is displayed as
        // question 2 through questionCountFormat.
        questionNo.setText(String.format(questionCountFormat, (questionIndex - 1)));

        // Set question
        TextView question = view.findViewById(R.id.adscend_fragment_pretax_income_question);
        question.setText(questionText);

        // Setup continue button listener
        continueButton = view.findViewById(R.id.adscend_fragment_pretax_income_continuebtn);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onNext(questionIndex);
            }
        });

        // Setup previous button listener
        Button previousButton = view.findViewById(R.id.adscend_fragment_pretax_income_previousbtn);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPrevious(questionIndex);
            }
        });

        answerButton = view.findViewById(R.id.adscend_fragment_pretax_income_answerbtn);

        answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), AnswersListActivity.class);
                // Passes a copy of the options, the question text and the current selection, which
                // is -1 when nothing has been chosen yet.
                intent.putStringArrayListExtra("data_source", new ArrayList<>(answerOptions));
                intent.putExtra("question", questionText);
                intent.putExtra("selected_answer", ApiClient.getSurveyProfile().preTaxIndex);
                startActivityForResult(intent, 50);
            }
        });

        // -1 is the unanswered marker. Any other value is used directly as an index into
        // answerOptions.
        if (ApiClient.getSurveyProfile().preTaxIndex != -1) {
            answerButton.setText(answerOptions.get(ApiClient.getSurveyProfile().preTaxIndex));
        } else {
            continueButton.setEnabled(false);
            // Grey text marks the button as a placeholder until the first choice turns it black in
            // onActivityResult.
            answerButton.setTextColor(ContextCompat.getColor(getContext(), R.color.light_text_color));
        }

        return view;
    }
}
