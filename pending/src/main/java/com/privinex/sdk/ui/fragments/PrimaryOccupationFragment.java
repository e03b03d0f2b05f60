/*
 * Shows one survey question about primary occupation, with the answers taken from a string-array
 * resource. The answer button opens AnswersListActivity for result with request code 50. The
 * chosen index is saved in the shared survey profile's occupationIndex, where -1 means unanswered,
 * so the choice survives leaving and re-entering the screen. onCreate reads the "index" and
 * "questions_list" arguments, and onCreateView builds the screen. Continue and Previous report
 * questionIndex to the listener from BaseQuestionFragment.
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

public class PrimaryOccupationFragment extends BaseQuestionFragment {

    private Button answerButton;
    private Button continueButton;

    public PrimaryOccupationFragment() {
        // Set in the constructor so onCreate takes this question's text from the sixth entry of
        // "questions_list".
        questionListIndex = 5;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 50 matches the startActivityForResult call below. The returned
        // "selected_answer" index selects the label from answerOptions and is saved to the
        // profile. Saving it enables Continue and turns the button text black.
        if (requestCode == 50) {
            if (resultCode == Activity.RESULT_OK) {
                int selectedAnswerIndex = data.getExtras().getInt("selected_answer");
                answerButton.setText(answerOptions.get(selectedAnswerIndex));
                ApiClient.getSurveyProfile().occupationIndex = selectedAnswerIndex;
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

        // Without arguments, questionIndex, answerOptions and questionText are left unset even
        // though onCreateView uses them.
        if (getArguments() != null) {
            questionIndex = getArguments().getInt("index");
            String[] answers = getResources().getStringArray(R.array.survey_primary_occupation);
            answerOptions = new ArrayList<>(Arrays.asList(answers));
            questionText = getArguments().getStringArrayList("questions_list").get(questionListIndex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.adscend_fragment_primary_occupation, container, false);

        // Set question number
        TextView questionNo = view.findViewById(R.id.adscend_fragment_primary_occupation_questionno);
        // The number shown is questionIndex minus one; for example, an index of 6 is displayed as
        // 5 through questionCountFormat.
        questionNo.setText(String.format(questionCountFormat, (questionIndex - 1)));

        // Set question
        TextView question = view.findViewById(R.id.adscend_fragment_primary_occupation_question);
        question.setText(questionText);

        // Setup continue button listener
        continueButton = view.findViewById(R.id.adscend_fragment_primary_occupation_continuebtn);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moving forward is allowed only once Continue is enabled, which requires a stored
                // occupation index.
                listener.onNext(questionIndex);
            }
        });

        // Setup previous button listener
        Button previousButton = view.findViewById(R.id.adscend_fragment_primary_occupation_previousbtn);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPrevious(questionIndex);
            }
        });


        answerButton = view.findViewById(R.id.adscend_fragment_primary_occupation_answerbtn);

        answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), AnswersListActivity.class);
                // Passes a copy of the options, the question text and the current occupationIndex,
                // which is -1 when nothing has been chosen yet.
                intent.putStringArrayListExtra("data_source", new ArrayList<>(answerOptions));
                intent.putExtra("question", questionText);
                intent.putExtra("selected_answer", ApiClient.getSurveyProfile().occupationIndex);
                startActivityForResult(intent, 50);
            }
        });

        // Restores an earlier answer. As with the pre-tax question, Continue is disabled here
        // when nothing has been chosen.
        if (ApiClient.getSurveyProfile().occupationIndex != -1) {
            // The stored index is used directly as a position in answerOptions, so it must come
            // from this same string array.
            answerButton.setText(answerOptions.get(ApiClient.getSurveyProfile().occupationIndex));
        } else {
            continueButton.setEnabled(false);
        }

        return view;
    }
}
