/*
 * Runs a SafetyNet reCAPTCHA check for an activity and passes the resulting token to a callback.
 * On failure it shows an error toast and logs the cause. The callback is never told of a failure.
 */
package com.miletix.control;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.miletix.R;
import com.miletix.SlideAppHolder;

public class RecaptchaVerifier {
    static final String TAG = "a";

    public interface RecaptchaCallback{
        void onSuccess(String token);
    }


    /**
     * Both listeners are registered with the activity, so the Tasks API removes them when the
     * activity stops and no late result reaches a stopped screen.
     */
    public static void verify(final Activity activity, final RecaptchaCallback callback){

        SafetyNet.getClient(activity).verifyWithRecaptcha("YOUR_RECAPTCHA_SITE_KEY")
                .addOnSuccessListener(activity,
                        new OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse>() {
                            @Override
                            public void onSuccess(SafetyNetApi.RecaptchaTokenResponse response) {


                                // Indicates communication with reCAPTCHA service was
                                // successful.
                                String userResponseToken = response.getTokenResult();

                                // A null callback is allowed; the token is then simply dropped.
                                if (callback != null) {
                                    callback.onSuccess(userResponseToken);
                                }



                            }
                        })
                .addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // The toast is shown before the error type is checked, so every failure
                        // path gives the user the same message.
                        SlideAppHolder.getInstance2().showToastFromResource(R.string.error_captcha);
                        if (e instanceof ApiException) {
                            // An error occurred when communicating with the
                            // reCAPTCHA service. Refer to the status code to
                            // handle the error appropriately.
                            ApiException apiException = (ApiException) e;
                            int statusCode = apiException.getStatusCode();
                            // Only the readable name of the status code is logged, not the
                            // exception itself.
                            Log.d(TAG, "Error message: " +
                                    CommonStatusCodes.getStatusCodeString(statusCode));
                        } else {
                            // A different, unknown type of error occurred.
                            Log.d(TAG, e.getMessage());
                        }
                    }
                });
    }
}
