/*
 * Keeps the device advertising identifier and a do-not-track flag in static fields backed by the
 * default shared preferences, and keeps reporting switches for crash events, DMP events and event
 * groups in the same preferences. Creating the singleton loads the stored values and then starts a
 * background task that reads the identifier from Play services through reflection. The task's
 * result is written back under the web bridge's init lock and passed to any waiting callback.
 * Callers read the cached values through the getters, or use fetchAdvertisingId to get either the
 * cached pair or a fresh read.
 */
package com.bravotra.android.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.bravotra.android.core.bridge.BravotraWebBridge;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class AdvertisingIdManager2 {
    
    /**
     * Preference keys for the identifier, the flag and the save time; loadSettings and
     * fetchAdvertisingId read the first two and saveSettings writes all three.
     */
    private static String advertisingIdKey = "AndroidDeviceId";
    
    private static String doNotTrackKey = "DoNotTrackInSP";
    
    private static String lastUpdatedKey = "LastUpdated";
    
    /**
     * Static, so every caller sees the same value; it is set from preferences at construction and
     * replaced each time the background task finishes.
     */
    private static String advertisingId;
    
    private static String packageName = "";
    
    /**
     * Starts as true, and an empty or missing identifier is later treated as do-not-track too.
     */
    private static Boolean doNotTrack = true;
    
    private static AdvertisingIdManager2 instance;

    /**
     * Event groups are stored as a JSON array string; DMP events are stored as an int where only 1
     * means disabled.
     */
    private static String eventGroupsKey =  "prefReportEventGroups1";
    private static String crashEventsKey = "prefReportCrashEvents";
    private static String dmpEventsKey = "prefReportDMPEvents1";

    /**
     * Only getInstance calls this; the package name comes from whichever context creates the
     * singleton.
     */
    private AdvertisingIdManager2(Context context) {

        packageName = context.getPackageName();

        loadSettings(context);

    }

    /**
     * The first call builds the instance and starts the identifier task; later calls return it
     * unchanged and ignore their context.
     */
    public static AdvertisingIdManager2 getInstance(Context context) {
        
        if(instance == null) {
            
            instance = new AdvertisingIdManager2(context);
            
        }
        
        return instance;
    }

    /**
     * Cached values are loaded first so the getters work at once; the task then refreshes them
     * later without a callback.
     */
    private void loadSettings(Context context) {
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        
        String advId = prefs.getString(advertisingIdKey, "");
        
        boolean advDnt = prefs.getBoolean(doNotTrackKey, true);
        
        advertisingId = advId;
        
        doNotTrack = advDnt;
        
        new AdvertisingIdTask(context, null).execute();

    }

    /**
     * The static fields change before the preference write, so the getters already return the new
     * pair while the write is still pending; apply() queues the disk write and does not wait for
     * it.
     */
    private void saveSettings(Context context, String advertisingid, boolean donottrack) {
        
        advertisingId = advertisingid;
        doNotTrack = donottrack;

        BravotraWebBridge.acquireInitLock();
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(advertisingIdKey, advertisingid);
        editor.putBoolean(doNotTrackKey, donottrack);
        editor.putLong(lastUpdatedKey, System.currentTimeMillis());
        editor.apply();

        BravotraWebBridge.releaseInitLock();
        
    }

    public boolean shouldReportCrashEvents(Context context) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        return prefs.getBoolean(crashEventsKey, false);

    }

    /**
     * Any stored value other than 1 counts as enabled, including the default 0 when nothing was
     * ever set. For example, 0 gives true, 2 gives true and 1 gives false.
     */
    public boolean isDmpEventsEnabled(Context context) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        return prefs.getInt(dmpEventsKey, 0) != 1;

    }

    /**
     * Returns an empty set when nothing is stored, because the default "[]" parses to an empty
     * array; duplicate entries collapse in the set.
     */
    public Set<String> getEventGroups(Context context) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        Set<String> result = new HashSet<>();

        String jsonEventGroups = prefs.getString(eventGroupsKey, "[]");

        try {

            // A stored string that is not a valid JSON array throws here, and the empty catch
            // returns whatever was collected so far.
            JSONArray arr = new JSONArray(jsonEventGroups);

            for(int i = 0, len = arr.d(); i < len; i++) {

                result.add(arr.b(i));

            }

        }
        catch (JSONException e) {

        }

        return result;

    }

    /**
     * There are three paths. A cached id without forceUpdate answers at once, a missing id without
     * forceUpdate reloads from preferences, and forceUpdate starts a new background read. The
     * first two call the callback synchronously on the caller's thread.
     */
    public void fetchAdvertisingId(Context context, boolean forceUpdate, AdvertisingIdCallback callback) {
        
        if(forceUpdate == false && advertisingId != null) {
            
            if(callback != null) callback.onAdvertisingIdReady(advertisingId, doNotTrack);
            
            return;
            
        }
        
        // Reached without forceUpdate only when the cached id is null; the stored values, or ""
        // and true when none are stored, become the new cache.
        if(forceUpdate == false) {

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

            String advId = prefs.getString(advertisingIdKey, "");

            boolean advDnt = prefs.getBoolean(doNotTrackKey, true);

            advertisingId = advId;

            doNotTrack = advDnt;

            if(callback != null) callback.onAdvertisingIdReady(advertisingId, doNotTrack);
            
        } else {
            
            // Here the callback fires later from onPostExecute, after the new values have been
            // saved.
            new AdvertisingIdTask(context, callback).execute();
            
        }
        
    }
    
    public String getPackageName() {
        
        return packageName;
        
    }
    
    public boolean isDoNotTrack() {
        
        return doNotTrack;
        
    }
    
    public String getAdvertisingId() {
        
        return advertisingId;
        
    }

    public void setCrashEventsEnabled(Context context, boolean enabled) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(crashEventsKey, enabled);

        editor.apply();

    }

    public void setDmpEventsEnabled(Context context, boolean enabled) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = prefs.edit();

        // Enabled is written as 2 and disabled as 1, which matches isDmpEventsEnabled, where only
        // 1 reads as false.
        editor.putInt(dmpEventsKey, enabled ? 2 : 1);

        editor.apply();

    }

    public void setEventGroups(Context context, Set<String> eventGroups) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = prefs.edit();

        // The set becomes a JSON array string in the set's iteration order; getEventGroups parses
        // it back into a set.
        JSONArray jsonEventGroups = new JSONArray(eventGroups);

        editor.putString(eventGroupsKey, jsonEventGroups.toString());

        editor.apply();

    }

    /**
     * An inner, non-static class, so onPostExecute can call the outer saveSettings.
     */
    private class AdvertisingIdTask extends AsyncTask<Void, Void, String> {
        
        Context context;
        
        AdvertisingIdCallback callback;
        
        AdvertisingIdTask(Context context, AdvertisingIdCallback callback) {
            
            super();
            
            this.context = context;
            
            this.callback = callback;
            
        }
        
        @Override
        protected String doInBackground(Void... params) {
            
            try {

                Class[] args = {Context.class};

                Object[] argsObj = {context};

                // The class is looked up by name at run time, so the code compiles without Play
                // services; if the class is absent the lookup throws and the catch below returns
                // "".
                Class mod = Class.forName("com.google.android.gms." + "ads.identifier.AdvertisingIdClient");

                Method meth = mod.getMethod("getAdvertisingIdInfo", args);

                // The static method is invoked with a null receiver, and its result's toString()
                // text is parsed below.
                String output = meth.invoke(null, argsObj).toString();

                // The first character is dropped and the rest is split on '}'. For example,
                // "{abc}true" becomes "abc}true", then ["abc", "true"], which gives the id "abc"
                // and a blocked flag of true.
                String advertising = output.substring(1).split("\\}")[0];
                
                boolean blocked = output.substring(1).split("\\}")[1].equals("true");
                
                // When blocked, the id is cleared, so onPostExecute records do-not-track.
                if(blocked) {
                    
                    Logger.warn("BravotraSDK","dbg: ### Querying info.. ###");
                    
                    advertising = "";
                    
                } else {
                    
                    if(advertising != null && advertising.length() > 0) {
                        
                        Logger.warn("BravotraSDK", "dbg: ### Querying info... ###");
                        
                    } else {
                        
                        Logger.warn("BravotraSDK", "dbg: ### Querying info.... ###");
                        
                    }
                    
                }
                
                return advertising;
                
            } catch(Throwable e) {

                Logger.warn("BravotraSDK", "dbg: ### Read info ###");
                
                if(e.getMessage() != null) Logger.debug("BravotraSDK", "google play throwable " + e.getMessage());
                else Logger.debug("BravotraSDK", "google play throwable");
                
            }
            
            return "";
            
        }

        @Override
        protected void onPostExecute(String advId) {

            // Do-not-track is true exactly when no identifier was obtained, whether it was
            // blocked, empty or failed.
            Boolean dnt = advId == null || advId.isEmpty();
            
            if(dnt) Logger.warn("BravotraSDK", "dbg: ### Got info.. ###");
            else Logger.warn("BravotraSDK", "dbg: ### Got info... ###");
            
            // Runs on the main thread after doInBackground; saving comes before the callback, so
            // the getters already return the new values inside it.
            saveSettings(context, advId, dnt);
            
            if(this.callback != null) this.callback.onAdvertisingIdReady(advId, dnt);
            
        }
        
    }
    
    /**
     * Receives the identifier and flag, either synchronously from fetchAdvertisingId or after a
     * background read.
     */
    public interface AdvertisingIdCallback {
        
        void onAdvertisingIdReady(String advertisingId, boolean doNotTrack);
        
    }
    
    
}
