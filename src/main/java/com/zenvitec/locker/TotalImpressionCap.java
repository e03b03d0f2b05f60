/*
 * Keeps per-campaign impression counts in memory, loads them once from the impression_log table at
 * construction, and writes each increment back with an upsert. getImp reads only the in-memory map
 * and queues campaigns with a positive count, and flushPendingImpressions later refreshes their
 * acc_at timestamps in one transaction. deleteOldImpressions removes rows whose acc_at is older
 * than a week but leaves the in-memory map alone, so deleted counts stay in effect until a new
 * instance reloads them. Each database method opens and closes its own helper and prints, rather
 * than rethrows, any exception.
 */
package com.zenvitec.locker;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.collection.LongSparseArray;

import com.zenvitec.buzzcore.utils.TimeUtils;
import com.zenvitec.lib.BuzzLog;

import java.util.ArrayList;
import java.util.Locale;

public class TotalImpressionCap {
    static final String TAG = TotalImpressionCap.class.getName();
    Context context;
    /**
     * Campaign id to impression count. It is built by loadImpressions and then changed only by
     * incr.
     */
    LongSparseArray<Integer> impressions;
    /**
     * Can hold the same id several times, because getImp adds it on every call; duplicates just
     * repeat the same UPDATE.
     */
    ArrayList<Long> pendingCampaignIds = new ArrayList<>();

    TotalImpressionCap(Context context) {
        this.context = context;
        loadImpressions();
    }

    private void loadImpressions() {
        // The map is replaced before the query, so a failed load leaves it empty and every
        // campaign reads as 0.
        impressions = new LongSparseArray<>();
        ImpressionDbHelper impressionDbHelper = null;
        Cursor cursor = null;

        try {
            impressionDbHelper = new ImpressionDbHelper(context);
            SQLiteDatabase database = impressionDbHelper.getWritableDatabase();
            // The selected column order, c_id then imp, must match getLong(0) and getInt(1) below.
            cursor = database.rawQuery(
                    String.format(Locale.US, "select c_id, imp from %s", "impression_log"),
                    null);
            while (cursor.moveToNext()) {
                impressions.put(cursor.getLong(0), cursor.getInt(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (impressionDbHelper != null) {
                impressionDbHelper.close();
            }
        }
    }

    void deleteOldImpressions() {
        ImpressionDbHelper impressionDbHelper = null;

        try {
            impressionDbHelper = new ImpressionDbHelper(context);
            SQLiteDatabase database = impressionDbHelper.getWritableDatabase();
            // Subtracts 60 × 60 × 24 × 7 = 604,800, which is one week when timestamps are in
            // seconds.
            final int timestamp = TimeUtils.getCurrentTimestamp() - 60 * 60 * 24 * 7;
            database.execSQL(String.format(Locale.US, "DELETE FROM %s where acc_at < %d", "impression_log", timestamp));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (impressionDbHelper != null) {
                impressionDbHelper.close();
            }
        }
    }

    void saveImpression(long campaignId) {
        ImpressionDbHelper impressionDbHelper = null;
        try {
            impressionDbHelper = new ImpressionDbHelper(context);
            SQLiteDatabase database = impressionDbHelper.getWritableDatabase();

            database.beginTransaction();
            try {
                final int timestamp = TimeUtils.getCurrentTimestamp();
                // COALESCE yields the stored imp + 1, or 1 when no row exists. For example, a row
                // with imp 3 becomes 4, and its acc_at is set to now. The replacement only
                // overwrites the old row if c_id is unique in the table.
                String query = String.format(Locale.US,
                        "INSERT OR REPLACE INTO %s (c_id, imp, acc_at) VALUES (%d, COALESCE((SELECT imp + 1 FROM %s WHERE c_id = %d), 1), %d);",
                                                       "impression_log",
                                                       campaignId,
                                                       "impression_log",
                                                       campaignId,
                                                       timestamp);
                BuzzLog.v(TAG, "sql :" + query);

                database.execSQL(query);

                // If execSQL throws, this line is skipped and endTransaction rolls the insert
                // back.
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (impressionDbHelper != null) {
                impressionDbHelper.close();
            }
        }
    }

    /**
     * Returns before opening the database when nothing is queued.
     */
    void flushPendingImpressions() {
        if (pendingCampaignIds.isEmpty()) {
            return;
        }

        ImpressionDbHelper impressionDbHelper = null;

        try {
            impressionDbHelper = new ImpressionDbHelper(context);
            SQLiteDatabase database = impressionDbHelper.getWritableDatabase();

            database.beginTransaction();
            try {
                // acc_at update
                final int timestamp = TimeUtils.getCurrentTimestamp();
                for (long campaignId : pendingCampaignIds) {
                    String query = String.format(Locale.US,
                            "UPDATE %s SET acc_at = %d WHERE c_id = %d",
                                                           "impression_log",
                                                           timestamp,
                                                           campaignId);
                    database.execSQL(query);
                }
                database.setTransactionSuccessful();

                // The queue is cleared only after the updates succeed, so a failed flush keeps the
                // ids for the next call.
                pendingCampaignIds.clear();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (impressionDbHelper != null) {
                impressionDbHelper.close();
            }
        }
    }

    public int getImp(long campaignId) {
        // Unknown ids default to 0, and only counts above 0 are queued for an acc_at refresh.
        final int value = impressions.get(campaignId, 0).intValue();
        if (value > 0) {
            pendingCampaignIds.add(campaignId);
        }
        return value;
    }

    public void incr(long campaignId) {
        // The in-memory count is raised before the database write, so a failed save leaves memory
        // one ahead of the table until a reload. For example, a count of 2 becomes 3 here.
        impressions.put(campaignId, impressions.get(campaignId, 0).intValue() + 1);
        saveImpression(campaignId);
    }
}
