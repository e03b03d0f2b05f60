/*
 * Asks which pets the user has, using checkboxes split into a left and a right group, and mirrors
 * every tick into the profile's petIndices flags. The flags are laid out with the left group
 * first, in child order, followed by the right group. The answer labels from the pets string array
 * follow the same order. A "none" box in the right group is exclusive: ticking it clears all other
 * boxes and flags, and ticking any other box clears it. Continue is enabled whenever at least one
 * box is ticked.
 */
package com.privinex.sdk.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.privinex.sdk.R;
import com.privinex.sdk.api.ApiClient;

import java.util.ArrayList;
import java.util.Arrays;

public class PetsFragment extends BaseQuestionFragment {

    public PetsFragment() {
        // Selects which entry of the "questions_list" argument holds this question's text.
        questionListIndex = 7;
    }

    private ViewGroup leftBoxes, rightBoxes;
    private Button continueButton;

    /**
     * Works out the Continue state again by scanning both groups. It disables the button first and
     * enables it if any box is checked, so with nothing ticked it stays disabled. Every child is
     * cast to CheckBox, so each group must hold only checkboxes.
     */
    public void updateContinueState() {
        continueButton.setEnabled(false);

        for (int i = 0; i < leftBoxes.getChildCount(); i++) {
            CheckBox cb = (CheckBox) leftBoxes.getChildAt(i);

            if(cb.isChecked()) {
                continueButton.setEnabled(true);
            }
        }

        for (int i = 0; i < rightBoxes.getChildCount(); i++) {
            CheckBox cb = (CheckBox) rightBoxes.getChildAt(i);

            if(cb.isChecked()) {
                continueButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            questionIndex = getArguments().getInt("index");
            // The labels come from a resource array. It must have at least as many entries as both
            // groups have boxes together, because onCreateView reads it by that combined index.
            String[] answerOptions =
                    getResources().getStringArray(R.array.survey_profile_pets_answers);

            this.answerOptions = new ArrayList<>();
            this.answerOptions.addAll(Arrays.asList(answerOptions));

            questionText = getArguments().getStringArrayList("questions_list").get(questionListIndex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.adscend_fragment_what_pet, container, false);

        // Set references
        TextView questionNoTextView = (TextView) view.findViewById(R.id.adscend_fragment_what_pet_questionno);
        continueButton = (Button) view.findViewById(R.id.adscend_fragment_what_pet_continuebtn);
        Button previousButton = (Button) view.findViewById(R.id.adscend_fragment_what_pet_previousbtn);
        TextView questionTextView = (TextView) view.findViewById(R.id.adscend_fragment_what_pet_question);

        // Set question number
        questionNoTextView.setText(String.format(questionCountFormat, questionIndex - 1));

        // Continue button clicked
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onNextQuestion(questionIndex);
            }
        });

        // Prev button clicked
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPreviousQuestion(questionIndex);
            }
        });

        questionTextView.setText(questionText);

        // Prepare Checkboxes
        leftBoxes = (ViewGroup) view.findViewById(R.id.adscend_fragment_what_pet_leftboxes);
        rightBoxes = (ViewGroup) view.findViewById(R.id.adscend_fragment_what_pet_rightboxes);
        final CheckBox dogBox = (CheckBox) view.findViewById(R.id.checkbox_dog);
        final CheckBox catBox = (CheckBox) view.findViewById(R.id.checkbox_cat);
        final CheckBox reptileBox = (CheckBox) view.findViewById(R.id.checkbox_reptile);
        final CheckBox rodentBox = (CheckBox) view.findViewById(R.id.checkbox_rodent);
        final CheckBox birdBox = (CheckBox) view.findViewById(R.id.checkbox_bird);
        final CheckBox freshFishBox = (CheckBox) view.findViewById(R.id.checkbox_fresh_fish);
        final CheckBox saltFishBox = (CheckBox) view.findViewById(R.id.checkbox_salt_fish);
        final CheckBox otherBox = (CheckBox) view.findViewById(R.id.checkbox_other);
        final CheckBox noneBox = (CheckBox) view.findViewById(R.id.checkbox_none);

        /*
         * Boxes on the left
         */
        View.OnClickListener leftBoxListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox theBox = (CheckBox) v;
                boolean checked = theBox.isChecked();
                // A left box's flag index is simply its position among the left children.
                ApiClient.getProfile().petIndices[leftBoxes.indexOfChild(theBox)] = checked;

                // Any click on a left box, ticking or unticking, clears "none". Its flag sits
                // after all left boxes, at the left count plus its position on the right.
                if (noneBox.isChecked()) {
                    ApiClient.getProfile().petIndices[leftBoxes.getChildCount()+rightBoxes.indexOfChild(noneBox)] = false;
                    noneBox.setChecked(false);
                }

                updateContinueState();
            }
        };

        // Starts disabled; the restore loops below enable Continue if any stored flag is set.
        continueButton.setEnabled(false);

        for (int i = 0; i < leftBoxes.getChildCount(); i++) {
            CheckBox cb = (CheckBox) leftBoxes.getChildAt(i);
            cb.setText(answerOptions.get(i));
            cb.setOnClickListener(leftBoxListener);

            // Restoring with setChecked does not fire the click listeners, so the stored flags are
            // only read here, not rewritten.
            if (ApiClient.getProfile().petIndices[i]) {
                cb.setChecked(true);
                continueButton.setEnabled(true);
            } else {
                cb.setChecked(false);
            }
        }

        /*
         * Boxes on the right
         */
        View.OnClickListener rightBoxListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox theBox = (CheckBox) v;
                boolean checked = theBox.isChecked();
                // Right boxes are offset by the number of left boxes. For example, with five left
                // boxes, the third right box (position 2) uses petIndices[7].
                ApiClient.getProfile().petIndices[leftBoxes.getChildCount()+rightBoxes.indexOfChild(theBox)] = checked;

                // None is checked
                if (v.getId() == noneBox.getId()) {
                    // Clicking "none", whether it ends up ticked or not, unticks and clears every
                    // other box. Dog, cat, reptile, rodent and bird are looked up in the left
                    // group, and the fish and other boxes in the right group. The layout must
                    // place them that way for the computed indices to be valid.
                    dogBox.setChecked(false);
                    ApiClient.getProfile().petIndices[leftBoxes.indexOfChild(dogBox)] = false;

                    catBox.setChecked(false);
                    ApiClient.getProfile().petIndices[leftBoxes.indexOfChild(catBox)] = false;

                    reptileBox.setChecked(false);
                    ApiClient.getProfile().petIndices[leftBoxes.indexOfChild(reptileBox)] = false;

                    rodentBox.setChecked(false);
                    ApiClient.getProfile().petIndices[leftBoxes.indexOfChild(rodentBox)] = false;

                    birdBox.setChecked(false);
                    ApiClient.getProfile().petIndices[leftBoxes.indexOfChild(birdBox)] = false;


                    freshFishBox.setChecked(false);
                    ApiClient.getProfile().petIndices[leftBoxes.getChildCount()+rightBoxes.indexOfChild(freshFishBox)] = false;

                    saltFishBox.setChecked(false);
                    ApiClient.getProfile().petIndices[leftBoxes.getChildCount()+rightBoxes.indexOfChild(saltFishBox)] = false;

                    otherBox.setChecked(false);
                    ApiClient.getProfile().petIndices[leftBoxes.getChildCount()+rightBoxes.indexOfChild(otherBox)] = false;

                } else {
                    // Any other right box clears "none", matching the rule the left listener
                    // applies.
                    noneBox.setChecked(false);
                    ApiClient.getProfile().petIndices[leftBoxes.getChildCount()+rightBoxes.indexOfChild(noneBox)] = false;
                }

                updateContinueState();
            }
        };

        for (int i = 0; i < rightBoxes.getChildCount(); i++) {
            CheckBox cb = (CheckBox) rightBoxes.getChildAt(i);
            // Right labels continue after the left ones in the answer array.
            cb.setText(answerOptions.get(leftBoxes.getChildCount()+i));

            cb.setOnClickListener(rightBoxListener);

            if (ApiClient.getProfile().petIndices[leftBoxes.getChildCount()+i]) {
                cb.setChecked(true);
                continueButton.setEnabled(true);
            } else {
                cb.setChecked(false);
            }
        }

        return view;
    }

}
