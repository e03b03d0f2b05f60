/*
 * Keeps one analytics session per process, stores its events and crash entries in a local report
 * queue, and later uploads crash data from earlier sessions. startSession must run first: it fills
 * the session fields, inserts a queue row and keeps that row's id in sessionId, and addEvent and
 * reportCrash return early until sessionGuid is set. Those two methods hand the work to background
 * AsyncTasks, which append JSON to the current row while holding the CoreWebBridge init lock. A
 * Handler-driven flush, first scheduled by the constructor, walks the queue: it deletes old rows
 * that have no crashes and builds an upload for the first old row that has some, deleting that row
 * once a response arrives. applyRemoteConfig writes group, crash and DMP switches through
 * AdvertisingIdManager2.
 */
package com.bravotra.android.core.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;

import com.bravotra.android.core.AdvertisingIdManager2;
import com.bravotra.android.core.Logger;
import com.bravotra.android.core.bridge.CoreWebBridge;
import com.bravotra.android.core.network.HttpRequest2;
import com.bravotra.android.core.network.ResponseListener2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public class AnalyticsManager {

    /**
     * Set by the constructor itself and handed out by getInstance.
     */
    private static AnalyticsManager instance;

    /**
     * Set by startSession; while it is null, addEvent, reportCrash and applyRemoteConfig do
     * nothing.
     */
    private Context context = null;

    /**
     * Row id returned by insertReport for the current session, and the row that EventTask and
     * CrashReportTask append to; it stays -1 until startSession stores an id.
     */
    private long sessionId = -1;
    /**
     * Random UUID string for the session; null means no session yet, which also makes the flush
     * treat every queued row as belonging to an earlier session.
     */
    private String sessionGuid = null;
    private String sessionStartTime = null;
    /**
     * Whole hours of the default time zone's offset from UTC, computed at session start.
     */
    private long sessionUtc = 0;

    private String appId = null;
    private String appName = null;
    private String appVersion = null;
    private String sdkVersion = null;
    private String userAgent = null;
    private String platform = null;

    /**
     * Maps a group name to the value passed with it to startSession; EventTask copies the entry
     * for its event's group into "InvH".
     */
    private JSONObject sessionParams = null;

    /**
     * Groups allowed through addEvent, read once at session start; null lets every group through.
     */
    private Set<String> enabledAnalytics = null;
    private boolean crashReportEnabled = false;

    /**
     * Built without a looper argument, so it posts to the looper of the thread that constructs the
     * singleton.
     */
    private Handler handler = new Handler();
    /**
     * Non-zero while a flush is pending; it stops scheduleFlush from posting twice and makes
     * flushRunnable do nothing once it has been reset.
     */
    private long flushScheduledAt = 0;
    private Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            if (flushScheduledAt == 0) { return; }

            handler.removeCallbacks(flushRunnable);
            // Reset before sendQueuedData so that the scheduleFlush call made from inside it is
            // not blocked by the flag.
            flushScheduledAt = 0;

            sendQueuedData();
        }
    };

    /**
     * Builds one log entry from an event name, its group and a caller string, then appends it to
     * the current session's logs array in the queue; addEvent sets the public fields before
     * execution.
     */
    private class EventTask extends AsyncTask<String, String, JSONObject> {

        public String eventName;
        public String group;
        public String stackTrace;
        public String time;

        @Override
        protected JSONObject doInBackground(String... params) {

            String module = null;
            String file = null;
            String stackLine = null;

            // Parses a caller string such as " at com.example.Foo.bar(Foo.java:42) ": the text
            // before "(", minus a leading " at ", becomes Module, "Foo.java" becomes File and "42"
            // becomes Line. Without both parentheses in that order all three stay null; without a
            // colon, Line holds the whole text inside the parentheses and File stays null.
            int index1 = stackTrace.indexOf("(");
            int index2 = stackTrace.indexOf(")");
            if (index1 != -1 && index2 != -1 && index2 > index1) {
                if (stackTrace.startsWith(" at ")) {
                    module = stackTrace.substring(4, index1);
                }
                else {
                    module = stackTrace.substring(0, index1);
                }

                stackLine = stackTrace.substring(index1 + 1, index2);
                index1 = stackLine.indexOf(":");
                if (index1 != -1) {
                    file = stackLine.substring(0, index1);
                    stackLine = stackLine.substring(index1+1);
                }
            }

            JSONObject jsonEvent = null;
            try {
                jsonEvent = new JSONObject();

                jsonEvent.put("Time", time);
                jsonEvent.put("File", file);
                jsonEvent.put("Module", module);
                jsonEvent.put("Line", stackLine);
                jsonEvent.put("Event", eventName);
                jsonEvent.put("group", group);

                // getString throws when the group has no session parameter; that exception is
                // swallowed, so "InvH" is simply left out.
                if (sessionParams != null) {
                    try {
                        String groupVal = sessionParams.getString(group);
                        if (groupVal != null) {
                            jsonEvent.put("InvH", groupVal);
                        }
                    } catch (JSONException jsonEx) {
                        // ignore
                    }
                }

                Logger.verbose("CoreAnalytics", "dbg: ### addEvent: " + jsonEvent.toString());
            }
            catch (JSONException jsonEx) {
                jsonEx.printStackTrace();
                return null;
            }

            // The init lock brackets every queue access in this class and is released after the
            // catch, so a database call that throws still lets it go.
            CoreWebBridge.acquireInitLock();

            ReportsQueueDB dbReports = new ReportsQueueDB(context);

            try {
                dbReports.open();

                // Appends to the row inserted by startSession; sessionId is -1 if that insert
                // failed.
                dbReports.updateLogsArray(sessionId, jsonEvent);

                dbReports.close();
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            CoreWebBridge.releaseInitLock();

            return jsonEvent;

        }

        @Override
        protected void onPostExecute(JSONObject jsonEvent) {
        }
    }

    /**
     * Turns a crash JSON that has "cause", "error_message" and "stack" into a queue entry with
     * Time, Reason and Stack, where Stack is the array serialized to a string. The entry is
     * appended to the current session's crashes array.
     */
    private class CrashReportTask extends AsyncTask<JSONObject, String, JSONObject> {

        public JSONObject report;
        public String time;

        @Override
        protected JSONObject doInBackground(JSONObject... params) {

            JSONObject crash = null;

            try {
                String reason = report.getString("cause");
                // The value is discarded, but the read makes a report without "error_message"
                // throw here and be dropped, as happens when the other keys are missing.
                report.getString("error_message");
                JSONArray stack = report.getJSONArray("stack");

                crash = new JSONObject();

                crash.put("Time", time);
                crash.put("Reason", reason);
                crash.put("Stack", stack.toString());
            }
            catch (JSONException jsonEx) {
                jsonEx.printStackTrace();
                return null;
            }

            CoreWebBridge.acquireInitLock();

            ReportsQueueDB dbReports = new ReportsQueueDB(context);

            try {
                dbReports.open();

                dbReports.updateCrashesArray(sessionId, crash);

                dbReports.close();
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            CoreWebBridge.releaseInitLock();

            return crash;
        }

        @Override
        protected void onPostExecute(JSONObject crash) { }
    }

    /**
     * Removes one queue row by id under the init lock; the upload listener calls it once the
     * server answers.
     */
    private void deleteReport(long reportId) {
        CoreWebBridge.acquireInitLock();

        ReportsQueueDB dbReports = new ReportsQueueDB(context);

        try {
            dbReports.open();
            dbReports.deleteReport(reportId);
            dbReports.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        CoreWebBridge.releaseInitLock();
    }

    /**
     * Maps the columns of the row under the cursor onto a ReportSession, so the cursor must
     * already sit on a row.
     */
    private ReportSession readReport(Cursor cursor) {
        ReportSession report = new ReportSession();

        report.guid = cursor.getString(cursor.getColumnIndex("report_session_GUID"));
        report.startTime = cursor.getString(cursor.getColumnIndex("report_session_START_TIME"));
        report.utc = cursor.getLong(cursor.getColumnIndex("report_session_UTC"));
        report.appId = cursor.getString(cursor.getColumnIndex("report_session_APP_ID"));
        report.appName = cursor.getString(cursor.getColumnIndex("report_session_APP_NAME"));
        report.appVersion = cursor.getString(cursor.getColumnIndex("report_session_APP_VER"));
        report.sdkVersion = cursor.getString(cursor.getColumnIndex("report_session_SDK_VER"));
        report.userAgent = cursor.getString(cursor.getColumnIndex("report_session_UA"));
        report.platform = cursor.getString(cursor.getColumnIndex("report_session_PLATFORM"));
        report.logsArray = cursor.getString(cursor.getColumnIndex("logs_array"));
        report.crashesArray = cursor.getString(cursor.getColumnIndex("crashes_array"));
        report.id = cursor.getLong(cursor.getColumnIndex("_id"));

        report.prepare();

        return report;
    }

    /**
     * Runs from flushRunnable on the handler's thread and handles rows in query order. A row with
     * the live session's GUID is skipped. The first row from another session ends the scan: it is
     * deleted if it has no crashes, or becomes the upload payload if it has some. Either way
     * another flush is scheduled, so one earlier-session row is drained per pass until only the
     * live session's rows remain.
     */
    private void sendQueuedData() {

        Logger.verbose("CoreAnalytics", "dbg: ### send queued data to server... ###");

        CoreWebBridge.acquireInitLock();

        ReportsQueueDB dbReports = new ReportsQueueDB(context);

        Cursor reportsCursor = null;
        try {
            dbReports.open();

            reportsCursor = dbReports.queryReports();
        }
        catch (Exception e) {
            reportsCursor = null;
            e.printStackTrace();
        }

        JSONObject requestData = null;
        long reportId = -1;

        if (reportsCursor != null) {

            if (reportsCursor.getCount() > 0) {
                if (reportsCursor.moveToFirst()) {
                    boolean needToReSchedule = false;
                    // only the first report of an earlier session is handled per pass
                    do {
                        ReportSession report = readReport(reportsCursor);
                        if (report != null) {
                            // A null sessionGuid, as on the flush the constructor schedules, makes
                            // every row count as earlier.
                            if (sessionGuid == null || !(report.guid.equalsIgnoreCase(sessionGuid))) {
                                needToReSchedule = true;
                                // A row whose crash array is the empty JSON array is deleted
                                // without any upload, whatever its logs array holds.
                                if (report.crashesArray.equalsIgnoreCase("[]")) {
                                    Logger.verbose("CoreAnalytics", "dbg: ###");
                                    Logger.verbose("CoreAnalytics", "dbg: ### Report queue was empty, so not sent to server... ###");
                                    Logger.verbose("CoreAnalytics", "dbg: ###");

                                    dbReports.deleteReport(report.id);
                                }
                                else {
                                    // Kept so the response listener can delete exactly this row
                                    // after sending.
                                    reportId = report.id;
                                    requestData = new JSONObject();
                                    JSONObject jsonCrash = new JSONObject();
                                    try {
                                        jsonCrash.put("AppVer", report.appVersion);
                                        jsonCrash.put("UA", report.userAgent);
                                        jsonCrash.put("UTC", report.utc);
                                        jsonCrash.put("SdkVersion", report.sdkVersion);
                                        jsonCrash.put("AppID", report.appId);
                                        jsonCrash.put("AppName", report.appName);
                                        jsonCrash.put("GUID", report.guid);
                                        jsonCrash.put("Platform", report.platform);
                                        // The stored crash array goes in as a string, so the
                                        // payload carries it as a JSON string value, not as a
                                        // nested array.
                                        jsonCrash.put("Crash", report.crashesArray);

                                        requestData.put("error", jsonCrash);

                                        Logger.verbose("CoreAnalytics", "dbg: ###");
                                        Logger.verbose("CoreAnalytics", "dbg: ### Send: " + requestData.toString());

                                        // Leaves the do-while with the cursor still open; it is
                                        // closed after the loop.
                                        break;
                                    }
                                    catch (JSONException jsonEx) {
                                        // needToReSchedule is already true, so the loop condition
                                        // stops before it touches the nulled cursor, and the close
                                        // after the loop is skipped.
                                        reportsCursor.close();
                                        reportsCursor = null;
                                    }
                                    catch (Exception e) {
                                        reportsCursor.close();
                                        reportsCursor = null;
                                    }
                                }
                            }
                        }
                    } while(!needToReSchedule && reportsCursor.moveToNext());
                    // Finding one earlier-session row means more may follow, so another pass is
                    // posted 4 s later; the flag was reset by flushRunnable, so the post goes
                    // through.
                    if (needToReSchedule) {
                        scheduleFlush();
                    }
                }
            }

            if (reportsCursor != null) {
                reportsCursor.close();
            }
        }

        dbReports.close();

        CoreWebBridge.releaseInitLock();

        // The request is built only after the lock is released and the database is closed; the row
        // stays queued until onResponse deletes it.
        if (requestData != null) {
            // Copied to a final local so the anonymous listener can capture it.
            final long sendReportId = reportId;
            HttpRequest2 request = new HttpRequest2("https://sdk.reports.example/api/logs/errors/native");
            request.addHeader("Content-Length", String.valueOf(requestData.toString().length()));
            request.addHeader("Content-Type", "application/json");
            request.setBody(requestData);
            request.setListener(new ResponseListener2() {
                @Override
                public void onResponse(int code, Object payload, Map<String, List<String>> headers) {
                    Logger.verbose("CoreAnalytics", "dbg: ### Log sent to server... " + code);
                    Logger.verbose("CoreAnalytics", "dbg: ###");

                    // Every response code removes the row, a 500 as much as a 200. On onError the
                    // row stays, and the flush already rescheduled above reads it again.
                    deleteReport(sendReportId);
                }

                @Override
                public void onError(Exception e) {
                    Logger.verbose("CoreAnalytics", "dbg: ### Error sending log to server: " + e.getMessage());
                    Logger.verbose("CoreAnalytics", "dbg: ###");
                }
            });
        }
    }

    /**
     * Posts flushRunnable 4000 ms ahead unless one is already pending; the stored time is only
     * ever compared with zero.
     */
    private void scheduleFlush() {
        if (flushScheduledAt != 0) { return; }
        flushScheduledAt = System.currentTimeMillis();

        handler.removeCallbacks(flushRunnable);
        handler.postDelayed(flushRunnable, 4000);
    }

    /**
     * Copies the live session's metadata into a new ReportSession for insertion; the logs and
     * crashes arrays are not set here.
     */
    private ReportSession buildReport(Context context) {
        ReportSession report = new ReportSession();

        report.guid = sessionGuid;
        report.startTime = sessionStartTime;
        report.utc = sessionUtc;
        report.appId = appId;
        report.appName = appName;
        report.appVersion = appVersion;
        report.sdkVersion = sdkVersion;
        report.userAgent = userAgent;
        report.platform = platform;

        return report;
    }

    /**
     * Scheduling a flush here means rows left from earlier runs start draining 4 s after first
     * access, before any session exists.
     */
    private AnalyticsManager() {

        instance = this;

        scheduleFlush();
    }

    public static AnalyticsManager getInstance() {

        if (instance == null) {
            instance = new AnalyticsManager();
        }

        return instance;
    }

    /**
     * Returns the frame at index 3 of the current thread's stack trace, wrapped as " at <frame> ",
     * the shape that EventTask's parser strips. Which caller that frame is depends on how many
     * frames the runtime puts above this method.
     */
    public static String getCallerInfo() {
        return " at " + Thread.currentThread().getStackTrace()[3] + " ";
    }

    /**
     * Needs a started session, a context and the crash switch read at session start. The timestamp
     * is taken now on the calling thread; the JSON work and the queue write happen on the thread
     * pool.
     */
    public void reportCrash(JSONObject crash) {
        if (sessionGuid == null) {
            Logger.verbose("CoreAnalytics", "dbg: ### ERR: analytics session not initialized yet ###");
            return;
        }

        if (context == null) { return; }

        if (!crashReportEnabled) {
            Logger.verbose("CoreAnalytics", "dbg: ### analytics 'report crash' is OFF ###");
            return;
        }

        Date time = new Date();
        // Formatted in the default time zone, day first, down to milliseconds.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy, HH:mm:ss.SSS");
        String curTime = format.format(time);

        CrashReportTask task = new AnalyticsManager.CrashReportTask();
        task.report = crash;
        task.time = curTime;

        // From API 11 on, execute() runs tasks one at a time, so the thread pool is requested
        // explicitly; older versions already run tasks in parallel with execute().
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, crash);
        } else {
            task.execute(crash);
        }
    }

    /**
     * Queues an event for the live session if its group is enabled; the timestamp is taken on the
     * calling thread and the parsing and write run in an EventTask.
     */
    public void addEvent(String eventName, String group, String stackTrace) {

        if (sessionGuid == null) {
            Logger.verbose("CoreAnalytics", "dbg: ### ERR: analytics session not initialized yet ###");
            return;
        }

        if (context == null) { return; }

        // For example, with enabled groups {"ads"}, an event in group "video" is dropped with a
        // log line.
        if (enabledAnalytics != null) {
            if (!enabledAnalytics.contains(group)) {
                Logger.verbose("CoreAnalytics", "dbg: ### analytics '" + group + "' is OFF ###");
                return;
            }
        }

        Date time = new Date();
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy, HH:mm:ss.SSS");
        String curTime = format.format(time);

        EventTask task = new EventTask();
        task.eventName = eventName;
        task.group = group;
        task.stackTrace = stackTrace;
        task.time = curTime;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, eventName);
        } else {
            task.execute(eventName);
        }
    }

    /**
     * The first call with a non-null context creates the session, reads the switches and inserts
     * its queue row. Later calls only replace the stored context and put group→value into
     * sessionParams, overwriting an earlier value for the same group.
     */
    public void startSession(Context context, String value, String group) {

        if (context == null) { return; }

        this.context = context;

        Logger.verbose("CoreAnalytics", "dbg: ### start logging session ###");

        if (sessionGuid != null) {
            if (sessionParams == null) {
                sessionParams = new JSONObject();
            }
            try {
                sessionParams.put(group, value);
            }
            catch (JSONException jsonEx) {
                // ignore
            }
            return;
        }

        Date time = new Date();
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy, HH:mm:ss.SSS");

        TimeZone tz = TimeZone.getDefault();
        // Integer division truncates to whole hours: an offset of +5:30 gives 5 and -3:30 gives
        // -3. The offset is taken for the current instant, so any daylight saving in effect is
        // included.
        int offsetFromUTC = tz.getOffset(time.getTime()) / (60 * 60 * 1000);

        String packageName = context.getPackageName();
        String version = "";
        String name = "";

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            version = packageInfo.versionName;

            ApplicationInfo appInfo = context.getApplicationInfo();
            if (appInfo != null) {
                // The name comes from the label string resource if labelRes is set, else from
                // nonLocalizedLabel, else from the name field. It stays "" if all are absent or
                // the package lookup throws.
                int id = appInfo.labelRes;
                if (id == 0) {
                    if (appInfo.nonLocalizedLabel != null) {
                        name = appInfo.nonLocalizedLabel.toString();
                    }
                    else if (appInfo.name != null) {
                        name = appInfo.name;
                    }
                }
                else {
                    name = context.getString(id);
                }
            }
        }
        catch (PackageManager.NameNotFoundException nfex) {
            // ignore
        }

        String userAgent = ErrorLogger.getUserAgent(context);

        // Session fields are assigned only after the package lookups, so a non-null sessionGuid
        // marks a fully filled session.
        sessionGuid = UUID.randomUUID().toString();
        sessionStartTime = format.format(time);
        sessionUtc = offsetFromUTC;
        appId = packageName;
        appName = name;
        appVersion = version;
        sdkVersion = "Core_4.0.8";
        this.userAgent = userAgent;
        platform = "Android";

        sessionParams = new JSONObject();
        try {
            sessionParams.put(group, value);
        }
        catch (JSONException jsonEx) {
            // ignore
        }

        // The switches are read once here; addEvent and reportCrash use these copies for the rest
        // of the session.
        enabledAnalytics = AdvertisingIdManager2.getInstance(this.context).getEventGroups(this.context);
        crashReportEnabled = AdvertisingIdManager2.getInstance(this.context).shouldReportCrashEvents(this.context);

        CoreWebBridge.acquireInitLock();

        ReportsQueueDB dbReports = new ReportsQueueDB(this.context);

        // The row holds the session metadata; sessionId keeps the returned id, or stays -1 if
        // opening or inserting throws.
        ReportSession session = buildReport(this.context);
        session.prepare();

        try {
            dbReports.open();

            sessionId = dbReports.insertReport(session);

            dbReports.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        CoreWebBridge.releaseInitLock();
    }

    /**
     * Parses a remote JSON config and stores its switches. "analytics" maps group names to
     * strings: "YES" in any case adds the group and any other value removes it. The set is saved
     * only if it changed; for example, {"analytics":{"video":"NO"}} with {"ads","video"} saves
     * {"ads"}. "crashReport" is stored only when present. DMP is written on every call, true
     * unless "DMP" equals "NO", so a config without it turns DMP on.
     */
    public void applyRemoteConfig(String jsonConfig) {
        if (context == null) { return; }

        try {
            JSONObject remoteConfig = new JSONObject(jsonConfig);

            if (remoteConfig.has("analytics")) {
                JSONObject jsonAnalytics = remoteConfig.getJSONObject("analytics");
                if (jsonAnalytics != null) {
                    Logger.verbose("CoreAnalytics", "dbg: ### analytics: " + jsonAnalytics.toString());

                    boolean needToSave = false;

                    Set<String> enabledEventGroups = AdvertisingIdManager2.getInstance(context).getEventGroups(context);

                    Iterator<String> keys = jsonAnalytics.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        try {
                            String val = jsonAnalytics.getString(key);
                            if (val == null) { continue; }

                            if (val.equalsIgnoreCase("YES")) {
                                if (!enabledEventGroups.contains(key)) {
                                    enabledEventGroups.add(key);
                                }
                                else {
                                    continue;
                                }
                            } else {
                                if (enabledEventGroups.contains(key)) {
                                    enabledEventGroups.remove(key);
                                }
                                else {
                                    continue;
                                }
                            }
                        }
                        catch (JSONException jsonEx) {
                            // A key whose value getString cannot read is skipped without marking a
                            // change.
                            continue;
                        }

                        needToSave = true;
                    }
                    if (needToSave) {
                        AdvertisingIdManager2.getInstance(context).setEventGroups(context, enabledEventGroups);
                    }
                }
            }

            if (remoteConfig.has("crashReport")) {
                String val = remoteConfig.getString("crashReport");
                if (val != null) {
                    Logger.verbose("CoreAnalytics", "dbg: ### crashReport: " + val);
                    boolean enabled = val.equalsIgnoreCase("YES");
                    AdvertisingIdManager2.getInstance(context).setCrashEventsEnabled(context, enabled);
                }
            }

            boolean enabled = true;
            if (remoteConfig.has("DMP")) {
                String val = remoteConfig.getString("DMP");
                if (val != null) {
                    Logger.verbose("CoreAnalytics", "dbg: ### DMP: " + val);
                    enabled = !(val.equalsIgnoreCase("NO"));
                }
            }
            AdvertisingIdManager2.getInstance(context).setDmpEventsEnabled(context, enabled);
        }
        catch (JSONException jsonEx) {
            jsonEx.printStackTrace();
        }
    }
}
