/*
 * Extends SignUpFragment to supply its services and view references through the AndroidAnnotations
 * notifier. onCreate registers this fragment on its own notifier and fetches the input method
 * service and application instance. onCreateView keeps the root view so internalFindViewById can
 * resolve ids. onViewCreated then fires onViewChanged, which binds the fields, attaches click
 * handlers and calls initViews. onDestroyView clears those references, onSignInSuccess is moved
 * onto the main thread, and builder() creates instances that carry an argument bundle.
 */
package com.miletix.ui.start;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.miletix.R;
import com.miletix.SlideApplication_;
import com.miletix.control.SlideAutoEditText;
import com.miletix.network.protocols.SignInResponse;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignUpFragment_ extends SignUpFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier_ =
      new OnViewChangedNotifier();
    private View rootView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the shared current notifier, so the registration in injectServices
        // lands on this fragment's notifier; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier =
          OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        injectServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null before onCreateView or after onDestroyView, which is why onViewChanged
        // guards its listener setup with null checks.
        return rootView_ == null ? null : (T) rootView_.findViewById(id);
    }

    @Override
    public View onCreateView(
        LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView_ = super.onCreateView(layoutInflater, viewGroup, bundle);
        // Inflates fragment_sign_up only when the superclass supplies no view; attachToRoot is
        // false because the framework attaches the returned view itself.
        if (rootView_ == null) {
            rootView_ = layoutInflater.inflate(R.layout.fragment_sign_up, viewGroup, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the old view tree be collected while the fragment object
        // itself stays alive, for example on the back stack.
        rootView_ = null;
        parentGroup = null;
        emailEdit = null;
        passwordEdit = null;
        birthdayText = null;
        maleText = null;
        femaleText = null;
        termsView = null;
    }

    private void injectServices(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() must be non-null here, which holds because onCreate runs only once the
        // fragment is attached.
        inputMethodManager = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        application = SlideApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after onCreateView has stored rootView_, so every lookup in onViewChanged
        // finds its view.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentGroup = (ViewGroup) hasViews.internalFindViewById(R.id.vGroupParent);
        emailEdit = (SlideAutoEditText) hasViews.internalFindViewById(R.id.editEmail);
        passwordEdit = (EditText) hasViews.internalFindViewById(R.id.editPassword);
        birthdayText = (TextView) hasViews.internalFindViewById(R.id.editBirthday);
        maleText = (TextView) hasViews.internalFindViewById(R.id.textMale);
        femaleText = (TextView) hasViews.internalFindViewById(R.id.textFemale);
        termsView = (TextView) hasViews.internalFindViewById(R.id.textTerms);
        // The birthday group is needed only for its click listener, so it stays a local instead of
        // a field.
        View view_vGroupBirthday = hasViews.internalFindViewById(R.id.vGroupBirthday);
        if (maleText != null) {
            maleText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    selectMale();
                }
            });
        }
        if (femaleText != null) {
            femaleText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    selectFemale();
                }
            });
        }
        if (view_vGroupBirthday != null) {
            view_vGroupBirthday.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    showDatePicker(view);
                }
            });
        }
        // initViews runs last, so it sees every field bound and every listener attached.
        initViews();
    }

    @Override
    void onSignInSuccess(final SignInResponse signInResponse) {
        // Passes the superclass call to the main thread with zero delay, so a background caller
        // can safely trigger UI updates.
        UiThreadExecutor.runTask("", new Runnable() {
           @Override
           public void run() {
                SignUpFragment_.super.onSignInSuccess(signInResponse);
            }
        }, 0L);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, SignUpFragment> {

        @Override
        public SignUpFragment build() {
            // Returns this subclass rather than SignUpFragment, so the service injection and view
            // binding above take effect on the instance.
            SignUpFragment_ fragment_ = new SignUpFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
