/*
 * Wraps a private shared-preferences file named "MFX_Storage" as a singleton key-value store and
 * lowercases every key on read, write and remove, so callers may use any casing. Most operations
 * run between the web bridge's acquireInitLock and releaseInitLock, which serialises them with
 * other holders of that lock. Higher-level setters fill the store with request parameters:
 * ad-space size, device and advertising details taken from AdvertisingIdManager2, GDPR consent,
 * and location from manual values or the location service. buildQuery separately turns a map into
 * a URL query string.
 */
package com.bravotra.android.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.bravotra.android.core.analytics.ErrorLogger;
import com.bravotra.android.core.bridge.BravotraWebBridge;
import com.bravotra.android.core.consent.ConsentParser;
import com.bravotra.android.core.consent.GdprConsentReader;
import com.bravotra.android.core.location.LocationService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PreferenceStore2 {
    
    private static PreferenceStore2 instance = null;
    
    /**
     * Bound on the first getInstance call; until then every getter returns its default and every
     * put or remove does nothing.
     */
    private SharedPreferences preferences;
    
    private PreferenceStore2() {
        
    }
    
    /**
     * The preferences file is opened from the first context passed in; later calls reuse it.
     */
    public static PreferenceStore2 getInstance(Context context) {
        
        if(instance == null) {
            
            instance = new PreferenceStore2();
            
        }
        
        if(instance.preferences == null) {
            
            instance.preferences = context.getSharedPreferences("MFX_Storage", Context.MODE_PRIVATE);
            
        }
        
        return instance;
        
    }
    
    /**
     * Builds "key=value" pairs joined by '&' and skips null values; the order follows the
     * HashMap's iteration order. For example, {a="x y"} gives "a=x+y", and an empty map gives "".
     */
    public static String buildQuery(HashMap<String,String> query) {
        
        List<String> list = new ArrayList<String>();
        
        for(String key : query.keySet()) {
            
            String value = query.get(key);
            
            if(value == null) continue;
            
            try {
                // Only values are URL-encoded, keys are used as given, and a pair whose encoding
                // throws is dropped.
                list.add(String.format("%s=%s", key, URLEncoder.encode(value, "UTF-8")));
            }
            catch (UnsupportedEncodingException e) {}
            
        }
        
        StringBuffer queryBuffer = new StringBuffer();
        
        for(String q : list) {
            
            queryBuffer.append(q + '&');
            
        }
        
        String encoded = queryBuffer.toString();
        // Removes the trailing '&' left by the loop; an empty list skips this and returns "".
        if(encoded.length() >= 1) encoded = encoded.substring(0, encoded.length() -1);
        
        return encoded;
        
    }

    /**
     * The same removal as the locked variants below, but without taking the init lock.
     */
    public void remove2(String name) {
        
        if(instance != null && preferences != null) preferences.edit().remove(name.toLowerCase()).apply();
        
    }

    /**
     * This method and the three after it behave identically: each removes the lowercased key while
     * holding the init lock.
     */
    public void removeSafely(String name) {

        BravotraWebBridge.acquireInitLock();

        if(instance != null && preferences != null) preferences.edit().remove(name.toLowerCase()).apply();

        BravotraWebBridge.releaseInitLock();

    }

    public void removeThreadSafe (String name) {

        BravotraWebBridge.acquireInitLock();

        if(instance != null && preferences != null) preferences.edit().remove(name.toLowerCase()).apply();

        BravotraWebBridge.releaseInitLock();

    }

    public void removeGuarded(String name) {

        BravotraWebBridge.acquireInitLock();

        if(instance != null && preferences != null) preferences.edit().remove(name.toLowerCase()).apply();

        BravotraWebBridge.releaseInitLock();

    }

    public void removeLocked(String name) {

        BravotraWebBridge.acquireInitLock();

        if(instance != null && preferences != null) preferences.edit().remove(name.toLowerCase()).apply();

        BravotraWebBridge.releaseInitLock();

    }
    
    /**
     * The getters share one pattern: the default comes back when no preferences are bound,
     * otherwise a lookup of the lowercased name runs under the init lock.
     */
    public boolean getBoolean(String name, boolean defaultValue) {
        
        boolean value = defaultValue;
        
        if(instance != null && preferences != null) {

            BravotraWebBridge.acquireInitLock();

            value = preferences.getBoolean(name.toLowerCase(), defaultValue);

            BravotraWebBridge.releaseInitLock();
            
        }
        
        return value;
        
    }
    
    /**
     * Values are kept as float, so a double loses precision on the way through. For example,
     * putDouble(0.1) reads back as the float 0.1f widened to double.
     */
    public double getDouble(String name, double defaultValue) {
        
        double value = defaultValue;
        
        if(instance != null && preferences != null) {

            BravotraWebBridge.acquireInitLock();

            value = preferences.getFloat(name.toLowerCase(), (float) defaultValue);

            BravotraWebBridge.releaseInitLock();
            
        }
        
        return value;
    }
    
    /**
     * When the key holds a non-int value, the string form is tried instead. For example, a stored
     * "42" gives 42, while "abc" or "" keeps the default.
     */
    public int getInt(String name, int defaultValue) {
        
        int value = defaultValue;
        
        if(instance != null && preferences != null) {

            BravotraWebBridge.acquireInitLock();

            try {
                
                value = preferences.getInt(name.toLowerCase(), defaultValue);
                
            } catch(ClassCastException e) {

                // The inner catch covers keys that hold neither an int nor a string, such as a
                // boolean, and leaves the default in place.
                try {

                    String strInt = preferences.getString(name.toLowerCase(), "");

                    if(strInt != null && strInt.length() > 0) {

                        try {
                            value = Integer.valueOf(strInt);
                        } catch (NumberFormatException nfe) { }

                    }

                } catch(ClassCastException cce) { }

            }

            // Every exception above is caught inside, so the lock is always released on this path.
            BravotraWebBridge.releaseInitLock();
            
        }
        
        return value;
        
    }
    
    public long getLong(String name, long defaultValue) {
        
        long value = defaultValue;
        
        if(instance != null && preferences != null) {

            BravotraWebBridge.acquireInitLock();

            value = preferences.getLong(name.toLowerCase(), defaultValue);

            BravotraWebBridge.releaseInitLock();
            
        }
        
        return value;
        
    }
    
    public String getString(String name, String defaultValue) {
        
        String value = defaultValue;
        
        if(instance != null && preferences != null) {

            BravotraWebBridge.acquireInitLock();

            value = preferences.getString(name.toLowerCase(), defaultValue);

            BravotraWebBridge.releaseInitLock();
            
        }
        
        return value;
        
    }

    /**
     * Width and height are stored as decimal strings, such as 320 becoming "320", and the status
     * is stored under the key "s".
     */
    public void setAdSpace(int width, int height, String status) {

        putString2("adspace_width", "" + width);

        putString2("adspace_height", "" + height);

        putString2("s", status);

    }
    
    /**
     * Copies the advertising manager's cached values; if its background read has not finished,
     * these are the values stored by an earlier run.
     */
    public void setDeviceParams(Context context, String additionalUserAgent) {
        
        String advId = AdvertisingIdManager2.getInstance(context).getAdvertisingId();
        
        String dnt = "0";
        
        if(AdvertisingIdManager2.getInstance(context).isDoNotTrack()) dnt = "1";

        putString2("o_andadvid", advId);
        putString2("dev_dnt", dnt);
        putString2("c_mraid", "2");
        putString2("rt", "android_app");
        putString2("sub_bundle_id", SdkUtils2.getPackageName(context));
        putString2("c_customevents", "1");


        // The caller's suffix follows a fixed prefix. For example, "abc" gives "4.0.8_abc".
        String version = "4.0.8_" + additionalUserAgent;
        putString2("v", version);

        String resp = "json";
        putString2("r_resp", resp);

        String userAgent = ErrorLogger.getUserAgent(context);
        putString2("u", userAgent);

        // This only ever sets the flag to "1"; nothing here clears it when the permissions are
        // missing, so an earlier "1" stays.
        if(SdkUtils2.hasLocationPermissions(context)) putString2("f_audience_reporting_enabled", "1");
        

        
    }

    /**
     * Nothing is stored when the consent reader returns null. Otherwise the consent string is
     * always stored, and "gdpr" is set to "1" or "0" only for the values checked below.
     */
    public void setGdprConsent(Context context) {

        String gdpr_applies = GdprConsentReader.getSubjectToGdpr(context);

        if(gdpr_applies != null) {

            ConsentParser parser = new ConsentParser(context);

            String gdpr_consent = parser.toString();

            putString2("gdpr_consent", gdpr_consent);

            // Case-insensitive, so "1" is the only match here; other values such as "2" leave
            // "gdpr" unchanged.
            if(gdpr_applies.equalsIgnoreCase("1")) {

                try {
                    parser.isVendorConsented(311);
                } catch (Exception e) { }

                putString2("gdpr", "1");

            }

            if(gdpr_applies.equalsIgnoreCase("0") || gdpr_applies.equalsIgnoreCase("Nil")) {

                GdprConsentReader.isGdprConsentNeeded(context);

                putString2("gdpr", "0");

            }

        }

    }

    public void setAdSpaceDimensions(int width, int height, String status) {

        setAdSpace(width, height, status);

    }
    
    /**
     * Manual coordinates come from values stored with putDouble, so they pass through float
     * precision before being formatted.
     */
    public void setLocation(Context context) {
        
        double manualLatitude = getDouble("adapter_latitude", 0);
        double manualLongitude = getDouble("adapter_longitude", 0);
        
        // Both coordinates must be non-zero, so a manual point with either value exactly 0 falls
        // through to the device location.
        if(manualLatitude != 0 && manualLongitude != 0) {
            
            // "%f" uses Locale.US, so the decimal separator is always a dot.
            putString2("latitude", String.format(Locale.US, "%f", manualLatitude));

            putString2("longitude", String.format(Locale.US, "%f", manualLongitude));
            
        } else {

                // Any failure from the location service is swallowed, leaving whatever coordinates
                // were stored before.
                try {

                    Location location = LocationService.getInstance().getLastLocation(context);

                    if (location != null) {

                        putString2("latitude", String.format(Locale.US, "%f", location.getLatitude()));

                        putString2("longitude", String.format(Locale.US, "%f", location.getLongitude()));
                    } else {

                        // Without a last known location, the stale coordinates are removed so that
                        // old values are not sent.
                        removeLocked("latitude");

                        removeLocked("longitude");

                    }

                } catch (Throwable t) { }
            
        }
        
    }
    
    


    /**
     * Each put is its own editor and apply() under the lock, so two consecutive puts, such as
     * latitude then longitude, are two separate commits.
     */
    public void putBoolean2(String name, boolean value) {

        BravotraWebBridge.acquireInitLock();

        if(instance != null && preferences != null) preferences.edit().putBoolean(name.toLowerCase(), value).apply();

        BravotraWebBridge.releaseInitLock();
        
    }
    
    /**
     * Narrowed to float to match getDouble, which reads the value back with getFloat.
     */
    public void putDouble(String name, double value) {

        BravotraWebBridge.acquireInitLock();

        if(instance != null && preferences != null) preferences.edit().putFloat(name.toLowerCase(), (float) value).apply();

        BravotraWebBridge.releaseInitLock();
        
    }
    
    public void putInt2(String name, int value) {

        BravotraWebBridge.acquireInitLock();

        if(instance != null && preferences != null) preferences.edit().putInt(name.toLowerCase(), value).apply();

        BravotraWebBridge.releaseInitLock();
        
    }

    public void putLong2(String name, long value) {

        BravotraWebBridge.acquireInitLock();

        if(instance != null && preferences != null) preferences.edit().putLong(name.toLowerCase(), value).apply();

        BravotraWebBridge.releaseInitLock();
        
    }
    
    public void putString2(String name, String value) {

        BravotraWebBridge.acquireInitLock();

        if(instance != null && preferences != null) preferences.edit().putString(name.toLowerCase(), value).apply();

        BravotraWebBridge.releaseInitLock();
        
    }

}
