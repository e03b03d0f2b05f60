/*
 * Submits the collected profile answers as soon as the view is built and reports the outcome.
 * Success advances the questionnaire through the listener. Failure swaps the progress bar for an
 * error image, a message and one button whose label doubles as state: "go back" returns to the
 * previous question, while "retry" sends again. The requestInFlight flag is set before each
 * submission and cleared in both callbacks, and onStop reads it to close the whole activity if the
 * screen stops mid-request.
 */
package com.privinex.sdk.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privinex.sdk.R;
import com.privinex.sdk.api.ApiClient;
import com.privinex.sdk.api.callback.ApiCallback;

import java.net.HttpURLConnection;

public class ProcessAnswersFragment extends BaseQuestionFragment {

    /**
     * True from the start of sendRequest until either callback runs; read by onStop.
     */
    private boolean requestInFlight;
    private ProgressBar progressBar;
    private ImageView whoopsImage;
    private TextView failedText;
    private Button retryButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Only the index is read; the inherited answer options and question text stay unset
            // here.
            questionIndex = getArguments().getInt("index");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View result = inflater.inflate(R.layout.adscend_fragment_process_answers, container, false);

        progressBar = (ProgressBar) result.findViewById(R.id.adscend_fragment_process_answers_progressbar);
        progressBar.setVisibility(View.VISIBLE);
        whoopsImage = (ImageView) result.findViewById(R.id.adscend_fragment_process_answers_whoops);
        failedText = (TextView) result.findViewById(R.id.adscend_fragment_process_answers_failed);
        retryButton = (Button) result.findViewById(R.id.adscend_fragment_process_answers_retrybtn);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String goBack = getResources().getString(R.string.go_back);
                // The label decides the action: failures that set it to the go_back string send
                // the user back, and any other label retries.
                if (retryButton.getText().toString().equals(goBack)) {
                    if (listener != null) {
                        listener.onPreviousQuestion(questionIndex);
                    }
                } else {
                    sendRequest();
                }
            }
        });

        // A submission starts every time the view is created, so recreating the view sends again.
        sendRequest();

        return result;
    }

    private void sendRequest() {
        // Resets the screen to the loading state so a previous failure's error views stay hidden
        // while the new request runs.
        requestInFlight = true;
        progressBar.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.INVISIBLE);
        failedText.setVisibility(View.INVISIBLE);
        whoopsImage.setVisibility(View.INVISIBLE);

        ApiClient.getInstance().submitProfileAnswers(getContext(), ApiClient.publisherId, ApiClient.profileToken,
                ApiClient.subId, new ApiCallback() {
            @Override
            public void onFailure(int statusCode, Object responseObject) {
                // UI work is skipped once the fragment is detached, since getResources needs an
                // attached fragment.
                if (!isAdded()) {
                    return;
                }

                // This branch must stay ahead of the plain 400 branch, otherwise an invalid email
                // would show the raw server text instead of the localized message.
                if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST &&
                        responseObject.toString().contains("invalid_email")) {

                    retryButton.setText(getResources().getString(R.string.go_back));
                    failedText.setText(getResources().getString(R.string.invalid_email));

                } else if (statusCode == 422) {

                    // For 422, 400, 404 and 409 the server body is shown with every "[ " removed;
                    // for example "[ Email in use ]" becomes "Email in use ]".
                    final String response = responseObject.toString().replaceAll("\\[ ", "");
                    retryButton.setText(getResources().getString(R.string.go_back));
                    failedText.setText(response);

                } else if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {

                    final String response = responseObject.toString().replaceAll("\\[ ", "");
                    retryButton.setText(getResources().getString(R.string.go_back));
                    failedText.setText(response);

                } else if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {

                    final String response = responseObject.toString().replaceAll("\\[ ", "");
                    retryButton.setText(getResources().getString(R.string.go_back));
                    failedText.setText(response);

                } else if (statusCode == HttpURLConnection.HTTP_CONFLICT) {

                    final String response = responseObject.toString().replaceAll("\\[ ", "");
                    retryButton.setText(getResources().getString(R.string.go_back));
                    failedText.setText(response);

                } else {

                    // Any status not matched above offers a retry with a generic message.
                    retryButton.setText(getResources().getString(R.string.retry));
                    failedText.setText(getResources().getString(R.string.request_failed));

                }
                // Whatever branch ran, the spinner hides and the error image, text and button
                // appear.
                requestInFlight = false;
                progressBar.setVisibility(View.INVISIBLE);
                retryButton.setVisibility(View.VISIBLE);
                failedText.setVisibility(View.VISIBLE);
                whoopsImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, Object responseObject) {
                // Clearing the flag before advancing keeps a later onStop from finishing the
                // activity.
                requestInFlight = false;
                if (listener != null) {
                    listener.onNextQuestion(questionIndex);
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        if (requestInFlight) {
            // close the screen while a request is still pending
            getActivity().finish();
        }
        Log.d(logTag, "ProcessAnswersFragment onStop");
    }
}
