/*
 * Answers read-only queries with a three-column cursor (_ID, KEY, VAL) holding at most one row,
 * chosen by the URI path. "/config/snoozed" reports whether the current timestamp is still before
 * the stored "snooze_to" value, and "/config/enabled" reports the stored "enabled" flag. Every
 * query builds a fresh PreferenceStore from the provider's context, and the write and type methods
 * return null or 0 without touching anything.
 */
package com.zenvitec.buzzscreen.sdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.zenvitec.buzzcore.utils.TimeUtils;
import com.zenvitec.lib.BuzzLog;

public class BuzzScreenContentProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (BuzzLog.isEnabled()) {
            BuzzLog.i("BuzzScreenContentProvider", "uri :" + uri.toString());
        }
        PreferenceStore preferenceStore = new PreferenceStore(getContext());

        // The 3 is only an initial capacity. A path matching neither case returns this cursor with
        // its columns but no rows.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_ID", "KEY", "VAL"}, 3);
        String path = uri.getPath();
        // getPath() excludes any query string, but the case labels match only exact paths, so a
        // trailing slash falls through to the empty cursor.
        switch (path) {
            case "/config/snoozed":
                int snoozeTo = preferenceStore.getInt("snooze_to", 0);
                // The value is the string "true" or "false". For example, with snooze_to 1000 the
                // result is "true" at time 999 and "false" at 1000, because the test is strict. If
                // snooze_to was never stored, the default 0 gives "false".
                cursor.addRow(new String[]{"2", "snoozed", Boolean.toString(TimeUtils.getCurrentTimestamp() < snoozeTo)});
                break;
            case "/config/enabled":
                cursor.addRow(new String[]{"1", "enabled", Boolean.toString(preferenceStore.getBoolean("enabled", false))});
                break;
        }

        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
