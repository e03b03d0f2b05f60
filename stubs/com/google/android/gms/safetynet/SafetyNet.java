/* Stand-in for SafetyNet (play-services-safetynet needs the Play Services app and Google's reCAPTCHA service): only the client that RecaptchaVerifier asks for. */
package com.google.android.gms.safetynet;

import android.app.Activity;

public class SafetyNet {
    public static SafetyNetClient getClient(Activity activity) {
        return new SafetyNetClient();
    }
}
