/*
 * Binds BaseSignInFragment to the fragment_sign_in layout and supplies the keyboard service it
 * needs. During onCreate, init_ registers the fragment with its own notifier and stores the
 * InputMethodManager. onViewCreated fires the notifier, and onViewChanged binds the email,
 * password and group views, hooks up the forgot-password link and calls setupViews. onSignInDone
 * and handleSignIn are queued as UI-thread tasks, so network and config callbacks reach the base
 * logic on the main thread.
 */
package com.miletix.ui.start;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.miletix.R;
import com.miletix.SlideApplication_;
import com.miletix.control.SlideAutoEditText;
import com.miletix.network.protocols.SignInResponse;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignInFragment extends BaseSignInFragment implements BeanHolder, HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    private View contentView_;

    public SignInFragment() {
    }

    @Override
    public <T> T getBean(Class<T> key) {
        return (T) this.beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        this.beans_.put(key, value);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View contentView = this.contentView_;
        // Null outside the lifetime of the inflated view.
        return contentView == null?null:contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before super.onCreate while this fragment's notifier is current; afterwards
        // the earlier notifier is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if(this.contentView_ == null) {
            // Inflated only when the superclass supplies no view.
            this.contentView_ = inflater.inflate(R.layout.fragment_sign_in, container, false);
        }

        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.contentView_ = null;
        // Only the two input fields are cleared here; parentGroup and passwordGroup keep their old
        // views until the next onViewChanged.
        this.emailField = null;
        this.passwordField = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast means the layout's editEmail view must be a SlideAutoEditText.
        this.emailField = (SlideAutoEditText)hasViews.internalFindViewById(R.id.editEmail);
        this.passwordField = (EditText)hasViews.internalFindViewById(R.id.editPassword);
        this.parentGroup = (ViewGroup)hasViews.internalFindViewById(R.id.vGroupParent);
        this.passwordGroup = (ViewGroup)hasViews.internalFindViewById(R.id.vGroupPassword);
        View view_forgot = hasViews.internalFindViewById(R.id.textForgot);
        // The link is optional in the layout; without it, no reset handler is attached.
        if(view_forgot != null) {
            view_forgot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SignInFragment.this.openPasswordReset();
                }
            });
        }

        // setupViews uses emailField and passwordField, so it runs only after both are bound.
        this.setupViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    // Runs the base implementation on the UI thread.
    @Override
    void onSignInDone() {
        // Queuing means the base refresh and navigation run on the main thread even when reached
        // from a network or config callback.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SignInFragment.super.onSignInDone();
            }
        }, 0L);
    }

    // Runs the base implementation on the UI thread.
    @Override
    void handleSignIn(final SignInResponse signInResponse) {
        // When called from onResponse, this returns before the account is stored, so the base
        // onResponse clears needsCaptcha before the queued base handleSignIn runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SignInFragment.super.handleSignIn(signInResponse);
            }
        }, 0L);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The activity is attached by the time onCreate runs; the base hideKeyboard depends on
        // this field being set.
        this.inputMethodManager = (InputMethodManager)this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        SlideApplication_.getInstance();
    }
}
