/*
 * Keeps a local SQLite queue of analytics report sessions. Each row holds one session's metadata
 * plus two JSON-array text columns, one for logs and one for crashes. open must run first, because
 * it creates the helper and the writable database that every other method here uses. insertReport
 * returns a row id. The update methods take that id to append to a row's arrays, and deleteReport
 * takes it to remove the row. queryReports returns a cursor over all queued rows.
 */
package com.bravotra.android.core.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravotra.android.core.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportsQueueDB {

    private Context context = null;

    private SQLiteDatabase database;
    private ReportsDbHelper dbHelper;

    public ReportsQueueDB(Context c) {
        context = c;
    }

    /**
     * Owns the database file and schema at version 1, so onUpgrade runs only when a higher version
     * is passed here.
     */
    private static class ReportsDbHelper extends SQLiteOpenHelper {

        ReportsDbHelper(Context context) {
            super(context, "reports12_db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            // Every session column except report_session_UTC is not null, so an insert that lacks
            // any of them fails. logs_array and crashes_array hold JSON array text that the update
            // methods parse and rewrite.
            sqLiteDatabase.execSQL("create table reports12_queue (_id integer primary key autoincrement, "
                    + "report_session_GUID text not null,report_session_START_TIME text not null,"
                    + "report_session_UTC long,report_session_APP_ID text not null,"
                    + "report_session_APP_NAME text not null,report_session_APP_VER text not null,"
                    + "report_session_SDK_VER text not null,report_session_UA text not null,"
                    + "report_session_PLATFORM text not null,"

                    + "logs_array text not null,"
                    + "crashes_array text not null"
                    + ");");
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
            // Dropping and recreating the table discards every queued report instead of migrating
            // the rows.
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + "reports12_queue");
            onCreate(sqLiteDatabase);
        }
    }

    /**
     * Returns true only if the rewrite changed a row. It returns false when no row has that _id or
     * when the stored text does not parse as a JSON array.
     */
    public boolean updateCrashesArray(long session_id, JSONObject session_crash) throws Exception {
        boolean resultSuccess = false;

        String[] columns = new String[] { "crashes_array", "_id" };

        Cursor c = database.query("reports12_queue", columns, "_id=" + session_id, null, null, null, null, null);

        if (c != null) {
            if (c.getCount() > 0) {
                if (c.moveToFirst()) {
                    String crashes = c.getString(c.getColumnIndex("crashes_array"));

                    // A null column is read as an empty array, so the first crash stored yields a
                    // one-element array.
                    if (crashes == null) {
                        crashes = "[]";
                    }

                    try {
                        JSONArray jsonArray = new JSONArray(crashes);
                        // For a stored value of [{"x":1}], this put leaves two elements. The whole
                        // array is then serialized back, so each call rewrites the full column
                        // text.
                        jsonArray.put(session_crash);

                        ContentValues args = new ContentValues();
                        args.put("crashes_array", jsonArray.toString());

                        resultSuccess = database.update("reports12_queue", args, "_id=" + session_id, null) > 0;
                    } catch (JSONException e) {
                        // Closing and nulling the cursor here makes the close after the block skip
                        // it; resultSuccess stays false.
                        c.close();
                        c = null;
                    } catch (Exception e) {
                        c.close();
                        c = null;
                    }

                }
            }
            if (c != null) {
                c.close();
            }
        }

        return resultSuccess;
    }

    /**
     * Does the same read, append and rewrite as updateCrashesArray, applied to logs_array.
     */
    public boolean updateLogsArray(long session_id, JSONObject session_log) {
        boolean resultSuccess = false;

        String[] columns = new String[] { "logs_array", "_id" };

        Cursor c = database.query("reports12_queue", columns, "_id=" + session_id, null, null, null, null, null);

        if (c != null) {
            if (c.getCount() > 0) {
                if (c.moveToFirst()) {
                    String session_logs = c.getString(c.getColumnIndex("logs_array"));

                    if (session_logs == null) {
                        session_logs = "[]";
                    }

                    try {
                        JSONArray jsonArray = new JSONArray(session_logs);
                        jsonArray.put(session_log);

                        ContentValues args = new ContentValues();
                        args.put("logs_array", jsonArray.toString());

                        resultSuccess = database.update("reports12_queue", args, "_id=" + session_id, null) > 0;
                    } catch (JSONException e) {
                        c.close();
                        c = null;
                    } catch (Exception e) {
                        c.close();
                        c = null;
                    }
                }
            }
            if (c != null) {
                c.close();
            }
        }
        return resultSuccess;
    }

    public void close() {
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    /**
     * prepare is called before any field is read. SQLiteDatabase.insert returns the new _id, or -1
     * when the insert fails, such as when a not-null column is missing.
     */
    public long insertReport(ReportSession session) {
        session.prepare();

        ContentValues args = new ContentValues();
        args.put("report_session_GUID", session.guid);
        args.put("report_session_START_TIME", session.startTime);
        args.put("report_session_UTC", session.utc);
        args.put("report_session_APP_ID", session.appId);
        args.put("report_session_APP_NAME", session.appName);
        args.put("report_session_APP_VER", session.appVersion);
        args.put("report_session_SDK_VER", session.sdkVersion);
        args.put("report_session_UA", session.userAgent);
        args.put("report_session_PLATFORM", session.platform);

        args.put("logs_array", session.logsArray);
        args.put("crashes_array", session.crashesArray);

        return database.insert("reports12_queue", null, args);
    }



    public boolean deleteReport(long report_id) {
        return database.delete("reports12_queue", "_id=" + report_id, null) > 0;
    }

    /**
     * _id comes last in the column list. The method returns null if the query throws, and the
     * caller must close any cursor it gets back.
     */
    public Cursor queryReports() {
        Cursor crs = null;

        try {
            crs = database.query("reports12_queue",
                    new String[] 	{
                    "report_session_GUID",
                    "report_session_START_TIME",
                    "report_session_UTC",
                    "report_session_APP_ID",
                    "report_session_APP_NAME",
                    "report_session_APP_VER",
                    "report_session_SDK_VER",
                    "report_session_UA",
                    "report_session_PLATFORM",

                    "logs_array",
                    "crashes_array",

                    "_id"
                    }, null, null, null, null, null, null);

        } catch (Exception e) {
            e.getMessage();
        }

        return crs;
    }

    /**
     * Returns this for chaining, or null when there is no context. A SQLException is logged and
     * then rethrown as a generic Exception.
     */
    public ReportsQueueDB open() throws Exception {
        if (context == null) {
            return null;
        }

        try {
            dbHelper = new ReportsDbHelper(context);

            database = dbHelper.getWritableDatabase();
        } catch (SQLException e) {
            if (e.getMessage() != null) {
                Logger.verbose("ReportsQueueDB.Open", e.getMessage());
            }

            throw new Exception("Unable to open reports DB");
        }

        return this;
    }

}
