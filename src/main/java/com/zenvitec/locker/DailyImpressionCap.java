/*
 * Counts impressions per campaign for the current local day, both in memory and as rows of the
 * daily_impression_log table. The constructor rebuilds today's counts from the table, getImp reads
 * the in-memory count, and incr raises it and inserts one row. Both public methods call refreshDay
 * first; on a new day it empties the table and the counts, so counts never span two days.
 */
package com.zenvitec.locker;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.collection.LongSparseArray;

import com.zenvitec.buzzcore.utils.TimeUtils;
import com.zenvitec.lib.BuzzLog;

import java.util.Locale;

public class DailyImpressionCap {
    final static String LOG_TAG = DailyImpressionCap.class.getName();
    /**
     * Key is the campaign id and value is today's impression count; an id with no entry counts as
     * 0.
     */
    private LongSparseArray<Integer> impressionCounts = new LongSparseArray<Integer>();
    private Context context;
    /**
     * Day value from TimeUtils.getLocalToday; it is compared with the table's day column and
     * written into each new row.
     */
    private int today;

    DailyImpressionCap(Context context) {
        this.context = context;
        this.today = TimeUtils.getLocalToday();
        loadTodayImpressions();
    }

    /**
     * An id with no entry reads as 0 and is stored as 1; an id holding 2 becomes 3.
     */
    private void incrementCount(long campaignId) {
        impressionCounts.put(
                campaignId,
                impressionCounts.get(campaignId, 0) + 1
        );
    }

    /**
     * Returns true when the day is unchanged; callers here ignore the result. If no counts are
     * held, the table is not cleared, but older rows still never count, because loading keeps only
     * rows whose day equals today.
     */
    private boolean refreshDay() {
        int today = TimeUtils.getLocalToday();
        if (this.today != today) {
            BuzzLog.d(LOG_TAG, "day changed");
            if (impressionCounts.size() > 0) {
                clearImpressionLog();
                impressionCounts.clear();
            }
            this.today = today;
            return false;
        } else {
            return true;
        }
    }

    /**
     * Each row stands for one impression, so a campaign's count is its number of rows for today.
     * Any exception is printed and swallowed, leaving whatever counts were read so far.
     */
    private void loadTodayImpressions() {
        ImpressionDbHelper helper = null;
        Cursor cursor = null;
        try {
            helper = new ImpressionDbHelper(context);
            SQLiteDatabase db = helper.getWritableDatabase();

            String sql = String.format(Locale.US, "select c_id, day from %s", "daily_impression_log");
            cursor = db.rawQuery(sql, null);

            while (cursor.moveToNext()) {
                if (cursor.getInt(1) == today) {
                    incrementCount(cursor.getLong(0));
                } else {
                    BuzzLog.d(LOG_TAG, String.format("[initImpressionArray] id:%d, day:%d",
                            cursor.getLong(0),
                            cursor.getInt(1)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (helper != null) {
                helper.close();
            }
        }
    }

    private void clearImpressionLog() {
        ImpressionDbHelper helper = null;
        try {
            helper = new ImpressionDbHelper(context);
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete("daily_impression_log", null, null);

            BuzzLog.d(LOG_TAG, "removeLogFromDatabase");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    /**
     * Adds one row stamped with the stored day. Failures are printed and not rethrown, so incr
     * returns normally with the in-memory count already raised.
     */
    void insertImpressionLog(long campaignId) {
        ImpressionDbHelper helper = null;
        try {
            helper = new ImpressionDbHelper(context);
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                String sql = String.format(
                        Locale.US,
                        "INSERT INTO %s (c_id, day) VALUES (%d, %d);",
                        "daily_impression_log",
                        campaignId,
                        today
                );
                BuzzLog.v(LOG_TAG, "sql" + " :" + sql);
                db.execSQL(sql);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    public int getImp(long campaignId) {
        refreshDay();
        return impressionCounts.get(campaignId, 0);
    }

    public void incr(long campaignId) {
        // The day check comes first, so the first impression after midnight clears yesterday's
        // data and is counted as 1.
        refreshDay();
        incrementCount(campaignId);
        insertImpressionLog(campaignId);
    }


}
