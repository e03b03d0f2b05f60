/*
 * Static helpers that read JSON fields with defaults instead of exceptions, find a CPM value in
 * several places of a response, turn Volley errors into readable messages, check permissions and
 * connectivity, read bundled assets when a stored switch allows it, and report ad crashes through
 * reflection. getCpm relies on findKeyVariant, which tries a key as given, then lowercase, then
 * uppercase. Many helpers catch their own failures and return a default or do nothing.
 */
package com.bravotra.android.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;

import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkUtils2 {

    /**
     * A fixed configuration document that getSampleConfigJson parses into a JSONObject.
     */
    private static String sampleConfigJson = "  {\n" +
            "    \"_id\": \"5d513eb32d888c14fe7570fd\",\n" +
            "    \"invh\": \"INVENTORY_HASH_PLACEHOLDER\",\n" +
            "    \"publisher_id\": 0,\n" +
            "    \"device\": \"android\",\n" +
            "    \"app_identifier\": \"com.bravotra.mfxsdkcore.MFXTester\",\n" +
            "    \"createdAt\": \"2019-08-12T10:25:55.609Z\",\n" +
            "    \"updatedAt\": \"2019-08-12T10:25:55.609Z\",\n" +
            "    \"sdk\": {\n" +
            "      \"platform\": \"\",\n" +
            "      \"version\": \"\"\n" +
            "    },\n" +
            "    \"waterfall\": {\n" +
            "      \"interstitial\": [\n" +
            "        \n" +
            "      ],\n" +
            "      \"banner\": [\n" +
            "        \"html\"\n" +
            "      ]\n" +
            "    },\n" +
            "    \"features\": {\n" +
            "      \"enableMoat\": true,\n" +
            "      \"reporting\": false,\n" +
            "      \"monitoring\": false,\n" +
            "      \"backgroundColor\": \"#ffffff\",\n" +
            "      \"override\": false,\n" +
            "      \"openInExternal\": true\n" +
            "    },\n" +
            "    \"videoSettings\": {\n" +
            "      \"muted\": false,\n" +
            "      \"skip\": true,\n" +
            "      \"skipAfter\": null,\n" +
            "      \"skipIfDurationIsGreater\": null,\n" +
            "      \"minDuration\": null,\n" +
            "      \"maxDuration\": null\n" +
            "    },\n" +
            "    \"override\": null,\n" +
            "    \"glispa\": {\n" +
            "      \"pub_id\": null,\n" +
            "      \"placement\": null\n" +
            "    },\n" +
            "    \"kill\": false\n" +
            "  },\n";
    
    /**
     * Decodes the stream as UTF-8 in 1024-character chunks until end of stream; a null stream
     * gives "".
     */
    private static String readStream(InputStream is) throws IOException {
        
        if(is == null) return "";
        
        Writer writer = new StringWriter();
        
        char[] buffer = new char[1024];
        
        Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        
        int n;
        
        while((n = reader.read(buffer)) != -1) {
            
            writer.write(buffer, 0, n);
            
        }
        
        return writer.toString();
        
    }
    
    public static String volleyErrorMessage(VolleyError e) {

        // A null error gets its own fixed message, separate from the generic "Unknown error" used
        // below.
        if(e == null) return "Unknown volley error(1)";

        String message = "Unknown error";
        
        // Class.toString() returns "class " followed by the full class name, which is why each
        // comparison string starts with "class ". Subclasses of these errors do not match and fall
        // to the last branch.
        String errorType = e.getClass().toString();
        
        if(errorType.equalsIgnoreCase("class com.android.volley.NoConnectionError")) {
        
            message = "There seems to be a problem with your internet connection";
            
        } else if(errorType.equalsIgnoreCase("class com.android.volley.TimeoutError")) {
            
            message = "Request timed out";
            
        } else if(errorType.equalsIgnoreCase("class com.android.volley.ParseError")) {
            
            message = "Error parsing response";
            
        } else {
            
            if(e.a != null && e.a.a == 0) {
                
                message = "Bad response format";
                
            } else {
                
                message = e.getMessage();
                
            }
            
        }
        
        return message;
        
    }

    /**
     * Calls a static method by reflection so this class has no compile-time dependency on
     * BravotraSDK. Any failure, including the class being absent, is silently ignored.
     */
    public static void reportBannerCrash(Context context, String errorReason) {

        Class[] argsClass = {String.class};

        Object[] argsObject = {errorReason};

        try {

            String className = "com.bravotra.android" + "." + "BravotraSDK";

            Class mod = Class.forName(className);

            Method meth = mod.getMethod("ReportBannerCrash", argsClass);

            meth.invoke(null, argsObject);

        } catch (Exception e) { }

    }

    /**
     * Uses the same reflective call as reportBannerCrash, only with a different static method
     * name; any failure is ignored.
     */
    public static void reportInterstitialCrash(Context context, String errorReason) {

        Class[] argsClass = {String.class};

        Object[] argsObject = {errorReason};

        try {

            String className = "com.bravotra.android" + "." + "BravotraSDK";

            Class mod = Class.forName(className);

            Method meth = mod.getMethod("ReportInterstitialCrash", argsClass);

            meth.invoke(null, argsObject);

        } catch (Exception e) { }

    }

    /**
     * Uses the same reflective pattern again, with the method name exactly as written in the
     * lookup below.
     */
    public static void reportNativeCrash(Context context, String errorReason) {

        Class[] argsClass = {String.class};

        Object[] argsObject = {errorReason};

        try {

            String className = "com.bravotra.android" + "." + "BravotraSDK";

            Class mod = Class.forName(className);

            Method meth = mod.getMethod("ReportBativeCrash", argsClass);

            meth.invoke(null, argsObject);

        } catch (Exception e) { }

    }
    
    /**
     * Returns null when the key is missing or its value is not an array.
     */
    public static JSONArray getJsonArray(JSONObject object, String key) {
        
        JSONArray ret = null;
        
        try {
            
            ret = object.getJSONArray(key);
            
        } catch (JSONException ignore) { }
        
        return ret;
        
    }
    
    /**
     * Returns false both when the key is missing and when its value cannot be read as a boolean.
     */
    public static boolean getJsonBoolean(JSONObject object, String key) {
        
        boolean ret = false;
        
        try {
            
            ret = object.getBoolean(key);
            
        } catch (JSONException ignore) { }
        
        return ret;
        
    }
    
    /**
     * Returns "" if reading the package name throws, for example on a null context.
     */
    public static String getPackageName(Context context) {
        
        String packageName = "";
        
        try {
            
            packageName = context.getPackageName();
            
        } catch(Throwable t) {
            
            Logger.debug("BravotraSDK", "bundle error" );
            
        }
        
        return packageName;
        
    }
    
    /**
     * Looks at the top-level "cpm", then ad.request.cpmPrice, then ad.headers X-Pricing-CPM, then
     * top-level headers X-Pricing-CPM, and returns the first value that is zero or more. For
     * example, {"AD":{"request":{"CPMPRICE":1.5}}} resolves "ad" to "AD" and "cpmPrice" to
     * "CPMPRICE", which gives 1.5.
     */
    public static Double getCpm(JSONObject obj) {
        
        if(obj == null) return null;
        
        //From the top level
        String key = findKeyVariant(obj, "cpm");
        // -1 marks "not found", because optDouble returns it for missing keys or values that are
        // not numbers; a real negative CPM is treated the same way.
        double cpm = obj.optDouble(key, -1);
        if(cpm >= 0) return cpm;

        //Check for cpm under the ad.request
        JSONObject ad = obj.optJSONObject(findKeyVariant(obj, "ad"));
        JSONObject request = null;
        if(ad != null) request = ad.optJSONObject(findKeyVariant(ad, "request"));
        // When ad or request is absent, cpm keeps its -1, so the next check falls through.
        if(request != null) cpm = request.optDouble(findKeyVariant(request, "cpmPrice"), -1);
        if(cpm >= 0) return cpm;

        //Or under ad response headers
        JSONObject headers = null;
        if(ad != null) headers = ad.optJSONObject(findKeyVariant(ad, "headers"));
        if(headers != null) cpm = headers.optDouble(findKeyVariant(headers, "X-Pricing-CPM"), -1);
        if(cpm >= 0) return cpm;

        //Or on the app config response headers
        headers = obj.optJSONObject(findKeyVariant(obj, "headers"));
        if(headers != null) cpm = headers.optDouble(findKeyVariant(headers, "X-Pricing-CPM"), -1);
        if(cpm >= 0) return cpm;

        //No CPM found
        return null;
        
    }
    
    public static JSONObject getJsonObject(JSONObject object, String key) {
        
        JSONObject ret = null;
        
        try {
            
            ret = object.getJSONObject(key);
            
        } catch (JSONException ignore) { }
        
        return ret;
        
    }
    
    /**
     * Returns null if the fixed configuration text fails to parse.
     */
    public static JSONObject getSampleConfigJson() {
        
        JSONObject ret = null;
        
        try {
            
            ret = new JSONObject(sampleConfigJson);
            
        } catch(JSONException e) { }
        
        return ret;
        
    }
    
    /**
     * Returns 0 when the key is missing or its value is not numeric, so a stored 0 looks the same
     * as a missing key.
     */
    public static int getJsonInt(JSONObject obj, String key) {
        
        int ret = 0;
        
        try {
            
            ret = obj.getInt(key);
            
        } catch (JSONException ignore) { }
        
        return ret;
        
    }
    
    /**
     * Returns "" rather than null when the key is missing.
     */
    public static String getJsonString(JSONObject object, String key) {
        
        String ret = "";
        
        try {
            
            ret = object.getString(key);
        
        } catch(JSONException e) { }
        
        return ret;
        
    }
    
    /**
     * Returns true only when both Wi-Fi state permissions are granted and either coarse or fine
     * location is granted.
     */
    public static boolean hasLocationPermissions(Context context) {
        
        try {
        
            if(ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {

                if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CHANGE_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                        return true;

                    } else {

                        return false;

                    }

                } else {

                    return false;

                }

            } else {

                return false;

            }

        } catch(Exception e) { }

        // Reached only after an exception, since every branch above returns.
        Logger.debug("hasPermissions", "error checking for permissions");
        
        return false;
        
    }

    /**
     * Returns false for a null context, a missing connectivity service, no connected network, or
     * any exception along the way.
     */
    public static boolean isNetworkAvailable(Context context) {
        
        if(context == null) return false;
        
        try {
            
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if(connectivityManager == null) return false;
            
            android.net.NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            
            android.net.NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            
            // If the Wi-Fi info, or the mobile info when it is checked, is null, the call throws
            // and the catch returns false.
            if (wifi.isConnectedOrConnecting()) return true;
            
            else if (mobile.isConnectedOrConnecting()) return true;
               
        } catch(Exception e) { }

        return false;
    
    }
    
    /**
     * Returns null unless the stored "ReadLocalJS" switch is on; it also returns null when the
     * asset cannot be opened or read.
     */
    public static String readLocalAsset(Context context, String path) {

        boolean enabled = PreferenceStore2.getInstance(context).getBoolean("ReadLocalJS", false);
        
        if(enabled) {
            
            AssetManager am = context.getAssets();
            
            try {
                
                InputStream is = am.open(path, AssetManager.ACCESS_BUFFER);
                
                String content = readStream(is);
                
                is.close();
                
                return content;
                
            } catch (IOException e) { }
            
        }
        
        return null;
        
    }
    
    /**
     * Returns the first form present, trying exact, then all lowercase, then all uppercase.
     * Otherwise it returns the original key, so the caller's lookup simply misses. Mixed forms
     * such as "Cpm" for "cpm" are not tried.
     */
    public static String findKeyVariant(JSONObject object, String key) {

        if(object.has(key)) return key;

        String lowercase = key.toLowerCase();

        if(object.has(lowercase)) return lowercase;
        
        String uppercase = key.toUpperCase();
        
        if(object.has(uppercase)) return uppercase;
        
        return key;
        
    }

}
