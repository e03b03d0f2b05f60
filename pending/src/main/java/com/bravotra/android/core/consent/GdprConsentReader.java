/*
 * Reads the stored IAB subject-to-GDPR flag under the bridge's init lock and returns it as a raw
 * string, "Nil" when unset; isGdprConsentNeeded returns false whatever the context.
 */
package com.bravotra.android.core.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bravotra.android.core.bridge.BravotraWebBridge;

public class GdprConsentReader {

    public static String getSubjectToGdpr(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        String subjectToGdpr;
        BravotraWebBridge.acquireInitLock();
        {
            // The value is returned unparsed, so callers compare the stored text themselves.
            subjectToGdpr = preferences.getString("IABConsent_SubjectToGDPR", "Nil");
        }
        BravotraWebBridge.releaseInitLock();
        return subjectToGdpr;
    }

    public static boolean isGdprConsentNeeded(Context context) {
        return false;
    }
}
