/*
 * Runs the email sign-up form. The user types an email and password, picks a birthday in a date
 * dialog and taps one of two gender labels, and submit validates all four before sending. submit
 * takes one of three paths: a captcha first when needsCaptcha is set, a /checkRealization check
 * when the current user is in trial mode, or a direct /signUp. That check can lead on to /signUp,
 * to a message dialog, or to an email confirmation screen that receives the form values. A
 * successful /signUp reply stores the account, waits for a config fetch when a session key exists,
 * posts a registration step on the EventBus and opens the mode screen.
 */
package com.miletix.ui.start;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.miletix.IntentFactory;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.StepContainer;
import com.miletix.control.RecaptchaVerifier;
import com.miletix.control.SlideAutoEditText;
import com.miletix.network.ConfigRequestManager;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;
import com.miletix.network.protocols.SignInResponse;
import com.miletix.ui.UiUtils;
import com.miletix.util.AnalyticsUtil;
import com.miletix.util.ContactValidator;
import com.miletix.util.CryptoUtil;
import com.miletix.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

/**
 * The view fields and inputMethodManager must be assigned before setupViews or submit run; this
 * class never looks them up.
 */
public class SignUpFragment extends BaseFormFragment implements HttpRequest.NetResponseHandler {
    ViewGroup parentGroup;
    SlideAutoEditText emailField;
    EditText passwordField;
    TextView birthdayView;
    TextView maleView;
    TextView femaleView;
    TextView termsView;
    InputMethodManager inputMethodManager;

    /**
     * gender is "m", "f" or null until a label is tapped; birthday holds the last accepted date
     * text.
     */
    String gender;
    String birthday;

    /**
     * Seeded by setupViews and overwritten by every date the dialog reports; birthMonth is
     * zero-based, as in Calendar.
     */
    int birthYear;
    int birthMonth;
    int birthDay;
    /**
     * Set by a CAPTCHA_REQUIRED reply and cleared by a successful sign-up.
     */
    boolean needsCaptcha;

    /**
     * Selection is kept both on the two labels and in gender, and gender is what the request
     * sends.
     */
    void selectMale() {
        maleView.setSelected(true);
        femaleView.setSelected(false);
        gender = "m";
    }

    void selectFemale() {
        maleView.setSelected(false);
        femaleView.setSelected(true);
        gender = "f";
    }

    /**
     * The dialog is built once, from the birth fields as they are at the first call; later calls
     * reopen the same dialog.
     */
    void showDatePicker(View view) {
        hideKeyboard();
        view.requestFocus();
        if (datePicker == null) {
            datePicker = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, dateSetListener, birthYear, birthMonth, birthDay);
        }
        datePicker.show();
    }

    DatePickerDialog datePicker;

    @Override
    void submit() {
        hideKeyboard();
        if (!validateInput()) return;
        // A pending captcha takes priority over the trial-mode check; the captcha callback then
        // makes the trial-mode choice itself.
        if (needsCaptcha) {
            requestCaptcha();
        } else if (SlideAppHolder.getInstance2().getMe() != null && SlideAppHolder.getInstance2().getMe().isTrialMode()) {
            verifyAccount();
        } else {
            signUp();
        }
    }

    void setupViews() {
        // The default date is 20 years and one day before today. The hint shows it with a
        // one-based month, so month index 2 appears as 3.
        Calendar now = Calendar.getInstance();
        now.add(Calendar.YEAR, -20);
        now.add(Calendar.DAY_OF_MONTH, -1);
        birthYear = now.get(Calendar.YEAR);
        birthMonth = now.get(Calendar.MONTH);
        birthDay = now.get(Calendar.DAY_OF_MONTH);

        termsView.setVisibility(TextView.VISIBLE);
        // The terms text is parsed as HTML, and LinkMovementMethod makes its two links tappable.
        termsView.setText(Html.fromHtml("By signing up, you agree to the <br/> <a href='https://www.company.example/privacy'>Privacy Policy</a> &" +
                " <a href='https://www.company.example/terms'>Terms of Service</a>."));
        termsView.setMovementMethod(LinkMovementMethod.getInstance());
        birthdayView.setHint(birthYear + "/" + (birthMonth + 1) + "/" + birthDay);
    }

    /**
     * Toasts only the first failing field. The birthday check reads the view's text, not its hint,
     * so a date must have been accepted from the picker. An email under 6 characters fails before
     * ContactValidator is asked.
     */
    boolean validateInput() {
        String password = passwordField.getText().toString();
        if (StringUtil.isEmpty(emailField.getText())
                || emailField.getText().length() < 6
                || !ContactValidator.isValidEmail(emailField.getText())) {
            SlideAppHolder.getInstance2().showToastFromResource(R.string.error_email);
            return false;
        } else if (password.length() < 8) {
            SlideAppHolder.getInstance2().showToastFromResource(R.string.error_password);
            return false;
        } else if (birthdayView == null || StringUtil.isEmpty(birthdayView.getText())) {
            SlideAppHolder.getInstance2().showToastFromResource(R.string.error_birthday);
            return false;
        } else if (StringUtil.isEmpty(gender)) {
            SlideAppHolder.getInstance2().showToastFromResource(R.string.error_gender);
            return false;
        }
        return true;
    }

    protected void verifyAccount() {
        checkRegistration(null);
    }

    /**
     * captchaToken is carried through unchanged: on success it goes to requestSignUp, and on
     * EMAIL_CONFIRMATION_REQUIRED it goes into the confirmation intent, even when null.
     */
    protected void checkRegistration(final String captchaToken) {

        SlideHttpRequest.getHttpTaskBuilder("/checkRealization")
                .showProgress(getActivity(), getActivity().getString(R.string.loading))
                .addParam("email", emailField.getText())
                .addParam("sessionKey", SlidePreferences.getSlideSessionKey())
                .build()
                .post(new HttpRequest.NetResponseHandler() {
                    @Override
                    public void onResponse(int requestCode, DefaultHttpResponse response) {
                        switch (response.getServerCode()) {
                            case SUCCESS:
                                requestSignUp(captchaToken);
                                break;
                            case ALREADY_REGISTERED_VIA_EMAIL:
                                UiUtils.showMessageDialog(getActivity(), response.getMessage());
                                break;
                            case ALREADY_REGISTERED_VIA_EXCLUSIVE_APP:
                                UiUtils.showMessageDialog(getActivity(), response.getMessage());
                                break;
                            // The confirmation screen receives the whole form, with the password
                            // hashed through CryptoUtil.sha1 as in requestSignUp.
                            case EMAIL_CONFIRMATION_REQUIRED: {
                                final Intent intent = IntentFactory.createViewIntent("confirm_email");
                                intent.putExtra("PASSWORD", CryptoUtil.sha1(passwordField.getText().toString()));
                                intent.putExtra("SEX", gender);
                                intent.putExtra("EMAIL", emailField.getText().toString());
                                intent.putExtra("BIRTHDAY", birthdayView.getText().toString());
                                intent.putExtra("CAPTCHA_TOKEN", captchaToken);
                                UiUtils.startActivityWithFlags(getActivity(), intent);
                                break;
                            }
                            default:
                                UiUtils.showErrorSnackbar(response, parentGroup);
                        }
                    }
                });
    }

    void onSignUpDone() {
        // The user refresh and the REGISTRATION event happen even when the fragment is already
        // detached; only navigation needs the activity.
        SlideAppHolder.getInstance2().refreshUser();
        EventBus.getDefault().post(new StepContainer(StepContainer.OnboardingStep.REGISTRATION));
        final Activity activity = getActivity();
        if (activity == null) return;
        UiUtils.openMode(activity);
        activity.finish();
    }

    void handleSignUpResponse(final SignInResponse signInResponse) {
        // Analytics properties are set before the account is stored. If updateAccount leaves a
        // session key, onSignUpDone waits for the config fetch; otherwise it runs at once.
        AnalyticsUtil.setInitialUserProperties(getContext(), false);
        SlidePreferences.updateAccount(signInResponse);
        if (SlidePreferences.getSlideSessionKey() != null) {
            new ConfigRequestManager(getActivity()).fetchConfig(SlidePreferences.getSlideSessionKey(), new ConfigRequestManager.ConfigListener() {
                @Override
                public void onResponse() {
                    onSignUpDone();
                }
            });
        } else {
            onSignUpDone();
        }
    }

    void hideKeyboard() {
        // Both windows are asked to hide the keyboard because either field may hold focus.
        inputMethodManager.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
    }

    protected void signUp() {
        requestSignUp(null);
    }

    /**
     * Sends the hashed password, gender, email and the birthday text exactly as displayed, such as
     * a year followed by /3/5 with no zero padding. A null or empty captcha is left out, and the
     * reply comes to onResponse.
     */
    protected void requestSignUp(String captcha) {
        HttpRequest.Builder task = SlideHttpRequest.getHttpTaskBuilder("/signUp")
                .showProgress(getActivity(), getActivity().getString(R.string.loading))
                .addParam("password", CryptoUtil.sha1(passwordField.getText().toString()))
                .addParam("sex", gender)
                .addParam("email", emailField.getText().toString())
                .addParam("birthday", birthdayView.getText().toString());
        if (!StringUtil.isEmpty(captcha)) {
            task.addParam("captcha", captcha);
        }
        task.build().post(this);
    }

    @Override
    public void onResponse(int requestCode, DefaultHttpResponse response) {
        try {
            // Replies that arrive after the activity is gone or finishing are ignored.
            if (getActivity() == null || getActivity().isFinishing()) return;
            switch (response.getServerCode()) {
                case SUCCESS:
                    handleSignUpResponse(SlideAppHolder.getInstance2().getGson().fromJson(response.getResult(), SignInResponse.class));
                    needsCaptcha = false;
                    break;
                case ALREADY_REGISTERED_VIA_EXCLUSIVE_APP:
                    showError(response.getMessage());
                    break;
                // Unlike sign-in, a timeout only shows the error and keeps the form open.
                case TIMEOUT:
                    UiUtils.showErrorSnackbar(response, null);
                    break;
                case CAPTCHA_REQUIRED:
                    // The next submit goes through requestCaptcha; a null message shows nothing.
                    needsCaptcha = true;
                    String message = response.getMessage();
                    if (message != null) {
                        showError(message);
                    }
                    break;
                default:
                    showError(response.getMessage());
                    break;
            }
        } catch (Exception exc) {
            SlideAppHolder.getInstance2().showToast(exc.getMessage());
        }
    }

    /**
     * Trial-mode users get a message dialog; everyone else gets showErrorAndReset.
     */
    private void showError(String message) {
        if (SlideAppHolder.getInstance2().getMe() != null && SlideAppHolder.getInstance2().getMe().isTrialMode()) {
            UiUtils.showMessageDialog(getActivity(), message);
        } else {
            UiUtils.showErrorAndReset(getActivity(), message);
        }
    }


    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            // The chosen date is stored before the age check, so these fields keep it even when
            // the date is rejected.
            birthYear = year;
            birthMonth = month;
            birthDay = dayOfMonth;
            Calendar birthday = Calendar.getInstance();
            birthday.set(year, month, dayOfMonth);

            // Birthdays less than 13 years ago are rejected.
            Calendar now = Calendar.getInstance();
            now.set(Calendar.YEAR, now.get(Calendar.YEAR) - 13);

            // Both calendars keep the current time of day, so a birthday exactly 13 years before
            // today passes this check, and one a day later fails it.
            if (birthday.after(now)) {
                UiUtils.showSnackbarResId(getContext(), parentGroup, R.string.under_13);
            } else {
                // The text is year/month/day with a one-based month and no zero padding; the
                // builder's initial capacity of 5 grows as needed.
                StringBuilder builder = new StringBuilder(5)
                        .append(year).append('/')
                        .append(month + 1).append('/')
                        .append(dayOfMonth);
                SignUpFragment.this.birthday = builder.toString();
                birthdayView.setText(SignUpFragment.this.birthday);
            }
        }
    };

    void requestCaptcha() {
        // requestSignUp or checkRegistration is called only from onSuccess, so nothing is sent
        // unless verification succeeds.
        RecaptchaVerifier.verify(getActivity(), new RecaptchaVerifier.RecaptchaCallback() {
            @Override
            public void onSuccess(String token) {
                // Repeats submit's trial-mode choice once a token arrives, then passes the token
                // along.
                if (SlideAppHolder.getInstance2().getMe() != null && SlideAppHolder.getInstance2().getMe().isTrialMode()) {
                    checkRegistration(token);
                } else {
                    requestSignUp(token);
                }
            }
        });
    }

}
