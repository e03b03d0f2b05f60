package com.miletix.ui.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miletix.R;

/**
 * slide://confirm_email: tells the user where the confirmation link went. Going back returns to the
 * filled sign-up form, whose next submit finds the address confirmed and signs up.
 */
public class ConfirmEmailFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirm_email, container, false);
        String email = getArguments() == null ? null : getArguments().getString("EMAIL");
        ((TextView) view.findViewById(R.id.textContent)).setText(getString(R.string.confirm_email_sent, email));
        view.findViewById(R.id.buttonConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return view;
    }
}
