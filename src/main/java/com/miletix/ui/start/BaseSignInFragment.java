/*
 * Drives email-and-password sign-in for a form screen. submit hides the keyboard and validates the
 * fields, then posts a sign-in request, fetching a captcha token first when one is needed. The
 * reply reaches onResponse. On success, handleSignIn stores the account, waits for a config fetch
 * when a session key exists, and ends in onSignInDone. The needsCaptcha flag is shared state: a
 * launch argument or a captcha-required reply sets it, and a successful reply clears it. Launch
 * arguments can also prefill the email or request a redirect, which checks the session with the
 * server and opens a view intent carrying the session key instead of the start screen.
 */
package com.miletix.ui.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.control.RecaptchaVerifier;
import com.miletix.control.SlideAutoEditText;
import com.miletix.network.ConfigRequestManager;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;
import com.miletix.network.protocols.SignInResponse;
import com.miletix.ui.UiUtils;
import com.miletix.util.ContactValidator;
import com.miletix.util.CryptoUtil;
import com.miletix.util.StringUtil;

/**
 * Subclasses must bind the view fields and inputMethodManager, then call setupViews; this class
 * does no view lookup of its own.
 */
public class BaseSignInFragment extends BaseFormFragment implements HttpRequest.NetResponseHandler {
    ViewGroup parentGroup;
    ViewGroup passwordGroup;
    /**
     * Both inputs are read on every submit; validateInput tolerates them being null, but
     * hideKeyboard and requestSignIn dereference them directly.
     */
    SlideAutoEditText emailField;
    EditText passwordField;

    /**
     * Plain sign-in with no token, so requestSignIn leaves the captcha parameter out.
     */
    protected void signIn() {
        requestSignIn(null);
    }

    @Override
    public void submit() {
        // The keyboard is hidden even when validation then fails.
        hideKeyboard();
        if (!validateInput()) return;
        // With needsCaptcha set, the request waits for a captcha token that is passed on to
        // requestSignIn; otherwise it goes out at once without one.
        if(needsCaptcha) {
            signInWithCaptcha();
        } else {
            signIn();
        }
    }

    void setupViews() {
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action submits; returning false leaves the action unconsumed, so
                // the editor's own handling still runs.
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    submit();
                }
                return false;
            }
        });
        // Arguments are optional; with none, nothing is prefilled and needsCaptcha keeps its
        // current value.
        Bundle arguments = getArguments();
        if (arguments != null) {
            if(arguments.containsKey("autofill_email")) {
                emailField.setText(arguments.getString("autofill_email"));
                passwordField.requestFocus();
                // Focus moves to the password field at once, but the keyboard is requested 200 ms
                // later; flag 1 is the value of InputMethodManager.SHOW_IMPLICIT.
                passwordField.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(passwordField, 1);
                    }
                }, 200);
            }
            // Only the key's presence matters and its value is never read, so even the first
            // submit goes through the captcha.
            if(arguments.containsKey("need_captcha")) {
                needsCaptcha = true;
            }
        }
        // Called for its side effect: with a redirect argument and a stored session key, the
        // session check starts right away, before any sign-in.
        if(redirectIfNeeded()) {}
    }

    InputMethodManager inputMethodManager;
    /**
     * Holds the email from the latest requestSignIn call.
     */
    String email;
    /**
     * Set by the need_captcha argument or a CAPTCHA_REQUIRED reply, and cleared after a successful
     * sign-in.
     */
    boolean needsCaptcha;

    boolean validateInput() {
        if (emailField == null || emailField.getText() == null
                || emailField.getText().length() < 6
                || !ContactValidator.isValidEmail(emailField.getText())) {
            SlideAppHolder.getInstance2().showToastFromResource(R.string.error_email);
            return false;
        } else if (passwordField == null || passwordField.getText() == null || passwordField.getText().length() < 8) {
            SlideAppHolder.getInstance2().showToastFromResource(R.string.error_password);
            return false;
        }
        return true;
    }

    void onSignInDone() {
        // The user is refreshed before the activity check, so the refresh still happens after the
        // fragment has been detached.
        SlideAppHolder.getInstance2().refreshUser();
        if (getActivity() == null) return;
        // When redirectIfNeeded returns true, the redirect's own reply finishes the activity; only
        // otherwise is the start screen opened here.
        if (!redirectIfNeeded()) {
            UiUtils.openStart(getActivity());
            getActivity().finish();
        }
    }

    /**
     * Needs both a redirect argument and a non-empty stored session key. It returns true as soon
     * as the /me request is posted, not when the request succeeds, so true means the redirect path
     * owns what happens next.
     */
    boolean redirectIfNeeded() {
        final Bundle arguments = getArguments();
        final String sessionKey = SlidePreferences.getSlideSessionKey();
        if(arguments == null || !arguments.containsKey("redirect")) {
            return false;
        }
        if (StringUtil.isEmpty(sessionKey)) {
            return false;
        }
        // The key sent here is read again from preferences, while the key appended to the redirect
        // is the value captured at the top of the method.
        SlideHttpRequest.getHttpTaskBuilder("/me")
                .addParam("sessionKey", SlidePreferences.getSlideSessionKey())
                .showProgress(getActivity(), getActivity().getString(R.string.loading))
                .build().post(new HttpRequest.NetResponseHandler() {
            @Override
            public void onResponse(int requestCode, DefaultHttpResponse response) {
                try {
                    // A reply that arrives after the activity is gone or finishing is dropped.
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    switch (response.getServerCode()) {
                        case SUCCESS:
                            final Bundle redirectArguments = getArguments();
                            final String redirect = redirectArguments.getString("redirect");
                            // buildUpon keeps any query the redirect already has and adds
                            // sessionKey as one more parameter.
                            final Uri.Builder redirectUri = Uri.parse(redirect).buildUpon();
                            redirectUri.appendQueryParameter("sessionKey", sessionKey );
                            final Intent intent = new Intent(Intent.ACTION_VIEW, redirectUri.build());
                            // The optional package argument limits which app may handle the view
                            // intent.
                            if (redirectArguments.containsKey("package")) {
                                intent.setPackage(redirectArguments.getString("package"));
                            }
                            final Activity activity = getActivity();
                            UiUtils.startActivityWithFlags(activity, intent);
                            activity.finish();
                            break;
                        // If the session check fails, the error is shown and the activity closes,
                        // with no fall back to the start screen.
                        default:
                            UiUtils.showErrorSnackbar(response, null);
                            getActivity().finish();
                    }
                } catch (Throwable throwable) {
                    SlideAppHolder.getInstance2().showToast(throwable.getMessage());
                }
            }
        });
        return true;
    }

    /**
     * Stores the account first, so the session key checked next is the one this reply delivered.
     * With a key, onSignInDone waits for the config fetch; without one, it runs at once.
     */
    void handleSignIn(SignInResponse signInResponse) {
        SlidePreferences.updateAccount(signInResponse);
        if(SlidePreferences.getSlideSessionKey() != null) {
            new ConfigRequestManager(getActivity()).fetchConfig(SlidePreferences.getSlideSessionKey(), new ConfigRequestManager.ConfigListener() {
                @Override
                public void onResponse() {
                    onSignInDone();
                }
            });
        } else {
            onSignInDone();
        }
    }

    void hideKeyboard() {
        // Both windows are asked to hide the keyboard because either field may hold focus;
        // inputMethodManager must already be set.
        inputMethodManager.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
    }

    /**
     * The password is sent through CryptoUtil.sha1 rather than as typed, and a null or empty
     * captcha adds no captcha parameter. The reply comes back to this fragment's onResponse.
     */
    protected void requestSignIn(final String captcha) {
        email = emailField.getText().toString();
        HttpRequest.Builder task = SlideHttpRequest.getHttpTaskBuilder("/signIn")
                .addParam("email", email)
                .addParam("password", CryptoUtil.sha1(passwordField.getText().toString()))
                .showProgress(getActivity(), getActivity().getString(R.string.loading));
        if (!StringUtil.isEmpty(captcha)) {
            task.addParam("captcha", captcha);
        }
        task.build().post(this);
    }

    /**
     * requestSignIn is called only from onSuccess, so nothing is sent until the verifier reports a
     * token.
     */
    void signInWithCaptcha() {
        RecaptchaVerifier.verify(getActivity(), new RecaptchaVerifier.RecaptchaCallback() {
            @Override
            public void onSuccess(String token) {
                requestSignIn(token);
            }
        });
    }

    @Override
    public void onResponse(int requestCode, DefaultHttpResponse response) {
        try {
            if (getActivity() == null || getActivity().isFinishing()) return;
            switch (response.getServerCode()) {
                case SUCCESS:
                    // The result is parsed into SignInResponse with the app's shared Gson.
                    SignInResponse signInResponse = SlideAppHolder.getInstance2().getGson().fromJson(response.getResult(), SignInResponse.class);
                    handleSignIn(signInResponse);
                    // Cleared after handleSignIn returns, so a later submit skips the captcha
                    // again.
                    needsCaptcha = false;
                    break;
                case CAPTCHA_REQUIRED:
                    // The next submit will fetch a captcha token; a message is shown only when the
                    // server sent one.
                    needsCaptcha = true;
                    if (response.getMessage() != null) {
                        UiUtils.showErrorAndReset(getActivity(), response.getMessage());
                    }
                    break;
                case ALREADY_REGISTERED_VIA_EXCLUSIVE_APP:
                    UiUtils.showMessageDialog(getActivity(), response.getMessage());
                    break;
                // A timeout shows the error and closes the activity, unlike the default case,
                // which calls showErrorAndReset.
                case TIMEOUT:
                    UiUtils.showErrorSnackbar(response, null);
                    getActivity().finish();
                    break;
                default:
                    UiUtils.showErrorAndReset(getActivity(), response.getMessage());
            }
        } catch (Exception exc) {
            SlideAppHolder.getInstance2().showToast(exc.getMessage());
        }
    }

    /**
     * Opens a fixed password-reset page through UiUtils.openUrl.
     */
    void openPasswordReset() {
        UiUtils.openUrl(getActivity(), "http://www.company.example/password_reset_request");
    }
}
