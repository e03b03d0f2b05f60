/*
 * Binds the hosting activity as the ProfileQuestionsInteractionListener on attach and drops it on
 * detach. It also holds the per-question state (answer options, question text, counter format and
 * two indexes) that subclasses fill in onCreate and read when building their views.
 */
package com.privinex.sdk.ui.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.privinex.sdk.ui.ProfileQuestionsInteractionListener;
import com.privinex.sdk.util.LogUtils;

import java.util.List;

public class BaseQuestionFragment extends Fragment {
    /**
     * Built from the runtime subclass name, so each subclass logs under its own tag.
     */
    protected final String logTag = LogUtils.makeLogTag(this.getClass().getSimpleName());

    protected ProfileQuestionsInteractionListener listener;
    protected List<String> answerOptions;
    protected String questionText;
    protected String questionCountFormat = "Question %d of 17";
    protected int questionListIndex;
    protected int questionIndex;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ProfileQuestionsInteractionListener) {
            listener = (ProfileQuestionsInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ProfileQuestionsInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // When questionIndex is 20, the listener is told to advance once more before the reference
        // is cleared; any other index detaches without a callback.
        if (questionIndex == 20) {
            listener.onNextQuestion(questionIndex);
        }
        listener = null;
    }

}
