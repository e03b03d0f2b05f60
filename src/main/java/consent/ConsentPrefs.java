/*
 * Reads IAB consent values from the app's default SharedPreferences, fetching them afresh on every
 * call without caching.
 */
package consent;

import android.content.Context;
import android.preference.PreferenceManager;

public class ConsentPrefs {

    public static String getUsPrivacyString(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("IABUSPrivacy_String", "");
    }

    public static boolean isCmpPresent(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("IABConsent_CMPPresent", false);
    }

    public static String getConsentString(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("IABConsent_ConsentString", "");
    }

    public static String getTcString(Context context) {
        // Unlike the other string readers, a missing key yields null here rather than an empty
        // string.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_TCString", null);
    }

}
