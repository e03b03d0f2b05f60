package com.zenvitec.locker;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The impression database of the caps: impression_log (campaign id, impressions, last access
 * time) for TotalImpressionCap and daily_impression_log (campaign id, day) for DailyImpressionCap.
 */
class ImpressionDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "buzzlocker_impression.db";
    private static final int DATABASE_VERSION = 1;

    ImpressionDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS impression_log (c_id INTEGER PRIMARY KEY, imp INTEGER NOT NULL DEFAULT 0, acc_at INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS daily_impression_log (c_id INTEGER NOT NULL, day INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS impression_log");
        db.execSQL("DROP TABLE IF EXISTS daily_impression_log");
        onCreate(db);
    }
}
