/*
 * Shows the profile's email address partly masked and lets the user ask the server to resend the
 * verification email, reporting the outcome in a dialog. The fragment itself is the resend
 * button's click listener. If pendingNavigation is set when the view is built, the flow moves on
 * to the next question right away.
 */
package com.privinex.sdk.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.privinex.sdk.R;
import com.privinex.sdk.api.ApiClient;
import com.privinex.sdk.api.callback.ResponseCallback;

import org.json.JSONObject;

public class VerifyEmailFragment extends BaseQuestionFragment implements View.OnClickListener {

    /**
     * Read only in onCreateView. When true, the next view creation skips straight to the next
     * question.
     */
    boolean pendingNavigation = false;

    private void showResultDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(message)
                .setTitle("Resend Email");
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        // Skipped while the activity is finishing, since the result can arrive after the user has
        // left.
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Keeps the first half, rounded down, of the part before the first "@" and replaces the rest
     * of it with stars; the "@" and domain are kept. A five-character name keeps two characters
     * and gets three stars. A one-character name becomes a single star, and text without "@" is
     * returned unchanged.
     */
    private String maskEmail(String email) {
        String maskedEmail = email;

        int breakAt = maskedEmail.indexOf("@");

        // No @ found, so return back the original email
        if(breakAt == -1) {
            return email;
        }

        // Split the email at the @ symbol
        String userName = maskedEmail.substring(0, breakAt);
        String domain = maskedEmail.substring(breakAt, maskedEmail.length());


        StringBuilder maskedBuilder = new StringBuilder(userName.substring(0, userName.length() / 2));

        for(int i = userName.length() / 2; i < userName.length(); i++) {
            maskedBuilder.append("*");
        }

        // Add the domain back, then return
        return maskedBuilder.toString() + domain;
    }

    @Override
    public void onClick(View view) {
        ApiClient.getInstance().resendVerificationEmail(ApiClient.publisherId, ApiClient.adwallId, ApiClient.subId, new ResponseCallback() {
            @Override
            public void onFailure(int code, Object object) {
                // The callback may arrive after the fragment is detached, so no dialog is built
                // without a context.
                if (getContext() != null) {
                    showResultDialog("Verification email sending failed.");
                }
            }

            @Override
            public void onSuccess(int code, Object object) {
                if (getContext() != null) {
                    showResultDialog("Verification email sent successfully.");
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            questionIndex = getArguments().getInt("index");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.adscend_fragment_verify_email, group, false);
        TextView emailText = (TextView) root.findViewById(R.id.email_text);
        Button resendEmail = (Button) root.findViewById(R.id.resend_email);
        resendEmail.setOnClickListener(this);
        JSONObject profile = ApiClient.getProfile().getProfileJSON(getContext());
        String email = null;
        try {
            // A missing "email" key throws and is only logged. The email then stays null, and the
            // text view keeps its layout text.
            email = profile.get("email").toString();
        } catch (Exception e) {
            Log.d(logTag, "Exception " + e);
        }

        if (email != null && !email.isEmpty()) {
            emailText.setText("" + maskEmail(email));
        }

        if (pendingNavigation) {
            listener.onNextQuestion(questionIndex);
        }
        return root;
    }
}
