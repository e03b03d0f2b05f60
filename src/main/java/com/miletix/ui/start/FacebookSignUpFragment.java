/*
 * Finishes a Facebook login with a token passed in the arguments, as either a sign-in or a
 * sign-up. setupViews first decides the path: trial users go straight to the declined-permission
 * check, and others post "/facebookSignIn". onResponse then branches on the server code. Success
 * stores the account and fetches config before finishSignIn. An unknown Facebook id switches to
 * trialMode and the permission check. ADDITIONAL_INFO_REQUIRED reveals the birthday, gender and
 * terms inputs. submitMode, trialMode, birthday and gender tie these steps together: the picker
 * and gender views fill the optional parameters, and trialMode chooses which endpoint submitMode
 * calls.
 */
package com.miletix.ui.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.StepContainer;
import com.miletix.network.ConfigRequestManager;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.ServerCode;
import com.miletix.network.SlideHttpRequest;
import com.miletix.network.protocols.SignInResponse;
import com.miletix.ui.UiUtils;
import com.miletix.util.AnalyticsUtil;
import com.miletix.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.Collection;

public class FacebookSignUpFragment extends BaseFormFragment implements HttpRequest.NetResponseHandler {

    /**
     * Read from the "token" argument, sent as authToken on both endpoints, and stored encrypted
     * after a successful sign-in.
     */
    String authToken;
    /**
     * When true, submitMode sends a sign-up without validation and finishSignIn leads to mode
     * selection. It is set for trial users and on FACEBOOK_ID_NOT_EXIST.
     */
    boolean trialMode = false;
    TextView birthdayText;

    ImageView birthdayIcon;

    TextView maleView;

    TextView femaleView;

    ImageView maleIcon;

    ImageView femaleIcon;

    TextView termsText;

    ViewGroup termsLayout;

    ViewGroup birthdayLayout;

    ViewGroup genderLayout;

    /**
     * Initial date for the picker. The month is 0-based as in Calendar.
     */
    int pickerYear;
    int pickerMonth;
    int pickerDay;

    DatePickerDialog datePicker;
    /**
     * birthday is set only when a picked date passes the 13-year check. gender holds "m" or "f"
     * once a gender view is tapped. Both stay null otherwise and are then left out of requests.
     */
    String birthday, gender;

    private void showServerMessage(ServerCode serverResult, String desc) {
        // Shown as a plain message for ADDITIONAL_INFO_REQUIRED or a trial user. Every other case
        // goes through showErrorAndReset.
        if (serverResult == ServerCode.ADDITIONAL_INFO_REQUIRED || (SlideAppHolder.getInstance().getMe() != null && SlideAppHolder.getInstance().getMe().isTrialMode())) {
            UiUtils.showMessageDialog(getActivity(), desc);
        } else {
            UiUtils.showErrorAndReset(getActivity(), desc);
        }
    }

    //----------------------------------------------------------------------------------------------
    // Fragment
    //----------------------------------------------------------------------------------------------

    @Override
    void submitMode() {
        // In trial mode the request is sent without validation.
        if(trialMode)
            signUpWithFacebook();
        else {
            // Short-circuit order means a missing birthday gives one toast and the gender check is
            // skipped.
            if(validateBirthday() && validateGender())
                signInWithFacebook();
        }
    }

    void setupViews() {
        // Needs an arguments bundle. getArguments returns null when none was set, and this line
        // would then throw.
        authToken = getArguments().getString("token");
        // set icon color filters
        birthdayIcon.setColorFilter(0xFF37CDA7);
        maleIcon.setColorFilter(0xFF37CDA7);
        femaleIcon.setColorFilter(0xFF37CDA7);

        // default birthday value
        Calendar calendar = Calendar.getInstance();
        // The default is 20 years before today. Month index 2, for instance, shows as 3 in the
        // hint below.
        pickerYear = calendar.get(Calendar.YEAR) - 20;
        pickerMonth = calendar.get(Calendar.MONTH);
        pickerDay = calendar.get(Calendar.DAY_OF_MONTH);

        termsText.setMovementMethod(LinkMovementMethod.getInstance());

        // Only a hint. The text stays empty, so validateBirthday keeps failing until a date is
        // actually picked.
        birthdayText.setHint(pickerYear + "/" + (pickerMonth + 1) + "/" + pickerDay);

        // A trial user skips the sign-in probe. Otherwise "/facebookSignIn" is tried first to
        // learn whether the Facebook id exists.
        if(SlideAppHolder.getInstance().getMe() != null && SlideAppHolder.getInstance().getMe().isTrialMode())
        {
            trialMode = true;
            checkDeclinedPermissions();
        }else {
            SlideHttpRequest.getHttpTaskBuilder("/facebookSignIn")
                    .addParam("authToken", authToken)
                    .showProgress(getActivity(), getActivity().getString(R.string.loading))
                    .build()
                    .post(this);
        }
    }

    //----------------------------------------------------------------------------------------------
    // Gender selection
    //----------------------------------------------------------------------------------------------
    void selectFemale() {
        maleView.setSelected(false);
        femaleView.setSelected(true);
        gender = "f";
    }

    void selectMale() {
        maleView.setSelected(true);
        femaleView.setSelected(false);
        gender = "m";
    }

    /**
     * Submits right away unless the birthday permission was declined on Facebook;
     * in that case the birthday and gender inputs are shown instead.
     */
    void checkDeclinedPermissions() {
        // When nothing is stored under this key, the method does nothing: no submission, and the
        // inputs stay hidden.
        String declinedPermissionJson = SlidePreferences.getString("KEY_FACEBOOK_DECLINED_PERMISSIONS");
        if(declinedPermissionJson != null) {
            Collection<String> declinedPermissions = new Gson().fromJson(declinedPermissionJson, new TypeToken<Collection<String>>(){}.getType());

            // Submits directly only when the JSON parsed and "user_birthday" is absent. A null
            // parse or a declined birthday shows the birthday and gender inputs instead.
            if(declinedPermissions != null && !declinedPermissions.contains("user_birthday")) {
                submitMode();
            } else {
                SlideAppHolder.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        birthdayLayout.setVisibility(View.VISIBLE);
                        genderLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }


    void showDatePicker() {
        // Built on the first call from the picker fields at that moment, then reused for later
        // calls.
        if(datePicker == null)
            datePicker = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, birthdayListener, pickerYear, pickerMonth, pickerDay);
        datePicker.show();
    }

    //--- Form Validation
    boolean validateBirthday() {

        // A null field is treated like empty text, so no dereference happens.
        if(birthdayText == null || StringUtil.isEmpty(birthdayText.getText())) {
            SlideAppHolder.getInstance().showToastFromResource(R.string.error_birthday);
            return false;
        }

        return true;
    }

    boolean validateGender() {
        if(StringUtil.isEmpty(gender)) {
            SlideAppHolder.getInstance().showToastFromResource(R.string.error_gender);
            return false;
        }

        return true;
    }

    void finishSignIn() {
        // Refreshes the user before navigating away.
        SlideAppHolder.getInstance().refreshUser();

        // Trial sign-ups go on to mode selection and are skipped if the fragment is already
        // detached. Others go to the start screen.
        if(trialMode) {
                AnalyticsUtil.setInitialUserProperties(getContext(), false);
                Activity activity = getActivity();
                if (activity != null) {
                    UiUtils.openMode(activity);
                    activity.finish();
                }
        }else {
            UiUtils.openStart(getActivity());
            getActivity().finish();
        }
    }

    //----------------------------------------------------------------------------------------------
    // API Request
    //----------------------------------------------------------------------------------------------
    void onSignedIn(final SignInResponse res) {
        // The token is saved only when present, in encrypted form.
        if (authToken != null) {
            SlidePreferences.setStringEncrypt("KEY_FACEBOOK_TOKEN", authToken);
        }

        SlidePreferences.updateAccount(res);
        // With a session key, finishSignIn runs from the config callback after the fetch. Without
        // one it runs at once.
        if (SlidePreferences.getSlideSessionKey() != null) {
            new ConfigRequestManager(getActivity()).fetchConfig(SlidePreferences.getSlideSessionKey(), new ConfigRequestManager.ConfigListener() {
                @Override
                public void onResponse() {
                    finishSignIn();
                }
            });
        } else {
            finishSignIn();
        }
    }

    void signInWithFacebook() {
        // The endpoint is the same one the probe in setupViews uses, now with the optional profile
        // fields added when set.
        HttpRequest.Builder builder = SlideHttpRequest.getHttpTaskBuilder("/facebookSignIn")
                .addParam("authToken", authToken);

        // add optional params.
        if(birthday != null)
            builder.addParam("birthday", birthday);
        if(gender != null)
            builder.addParam("sex", gender);

        builder
                .showProgress(getActivity(), getActivity().getString(R.string.loading))
                .build()
                .post(this);
    }

    void signUpWithFacebook() {
        HttpRequest.Builder builder = SlideHttpRequest.getHttpTaskBuilder("/facebookSignUp")
                .addParam("authToken", authToken);

        // add optional params.
        if(birthday != null)
            builder.addParam("birthday", birthday);
        if(gender != null)
            builder.addParam("sex", gender);

        // Trial users also send their current session key.
        if (SlideAppHolder.getInstance().getMe() != null && SlideAppHolder.getInstance().getMe().isTrialMode()) {
            builder.addParam("sessionKey", SlidePreferences.getSlideSessionKey());
        }

        builder
                .showProgress(getActivity(), getActivity().getString(R.string.loading))
                .build()
                .post(new HttpRequest.NetResponseHandler() {
                    @Override
                    public void onResponse(int requestId, DefaultHttpResponse response) {
                        // Posted for every response, whatever the server code, before it is
                        // handled.
                        EventBus.getDefault().post(new StepContainer(StepContainer.OnboardingStep.REGISTRATION));

                        // Hands off to the shared handler so sign-up results go through the same
                        // switch as sign-in.
                        FacebookSignUpFragment.this.onResponse(requestId, response);
                    }
                });
    }

    @Override
    public void onResponse (int reqId, DefaultHttpResponse res) {
        try {
            // Responses arriving after detachment or while the activity is finishing are ignored.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            ServerCode serverResult = res.getServerCode();
            switch (serverResult) {
                case SUCCESS:
                    SignInResponse response = SlideAppHolder.getInstance().getGson().fromJson(res.getResult(), SignInResponse.class);
                    onSignedIn(response);
                    break;

                case FACEBOOK_ID_NOT_EXIST:
                    // if not registered yet.
                    trialMode = true;

                    // The next submitMode call now posts "/facebookSignUp".
                    checkDeclinedPermissions();
                    break;

                case ADDITIONAL_INFO_REQUIRED:
                    showServerMessage(res.getServerCode(), res.getMessage());
                    // The message is shown first. The terms layout is revealed only here, unlike
                    // in checkDeclinedPermissions.
                    SlideAppHolder.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            birthdayLayout.setVisibility(View.VISIBLE);
                            genderLayout.setVisibility(View.VISIBLE);
                            termsLayout.setVisibility(View.VISIBLE);
                        }
                    });
                    break;

                default:
                    String desc = res.getMessage();

                    // An empty message shows a generic snackbar with no anchor. A message
                    // containing "facebook" in any case shows a long toast and closes the
                    // activity. Anything else goes to showServerMessage.
                    if (StringUtil.isEmpty(desc)) {
                        UiUtils.showErrorSnackbar(res, null);
                    } else if (desc.toLowerCase().contains("facebook")) {
                        Toast.makeText(getActivity(), desc, Toast.LENGTH_LONG).show();
                        getActivity().finish();
                        // Returning right after finish skips the remaining handling, which the
                        // break would also do.
                        return;
                    } else {
                        showServerMessage(res.getServerCode(), desc);
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception in handling, parse errors included, becomes a toast of its message.
            SlideAppHolder.getInstance().showToast(e.getMessage());
        }
    }

    //--- Date Picker
    DatePickerDialog.OnDateSetListener birthdayListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The picker fields are updated even when the date is then rejected.
            pickerYear = year;
            pickerMonth = monthOfYear;
            pickerDay = dayOfMonth;

            Calendar pickedDate = Calendar.getInstance();
            pickedDate.set(year, monthOfYear, dayOfMonth);
            Calendar thirteen = Calendar.getInstance();
            // The cutoff is today minus 13 years. pickedDate is created first, so its time of day
            // is not later than the cutoff's, and a birthday exactly 13 years ago is accepted.
            thirteen.set(Calendar.YEAR, thirteen.get(Calendar.YEAR) - 13);
            if (pickedDate.after(thirteen)) {
                SlideAppHolder.getInstance().showToastFromResource(R.string.under_13);
            } else {
                // 5 is only an initial capacity and the builder grows. No zero padding is added:
                // year Y, monthOfYear 0 and day 5 give "Y/1/5".
                StringBuilder builder = new StringBuilder(5);
                builder.append(year).append('/').append(monthOfYear + 1).append('/').append(dayOfMonth);

                birthday = builder.toString();
                birthdayText.setText(birthday);
            }
        }
    };

}
