package com.zenvitec.locker;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zenvitec.buzzcore.utils.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Total and daily impression counts per campaign, kept in the impression database. */
@RunWith(RobolectricTestRunner.class)
public class ImpressionCapTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    private void insert(String table, ContentValues values) {
        ImpressionDbHelper helper = new ImpressionDbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.insert(table, null, values);
        helper.close();
    }

    @Test
    public void totalImpressionsCountUpAndSurviveARestart() {
        TotalImpressionCap cap = new TotalImpressionCap(context);
        cap.incr(7);
        cap.incr(7);
        cap.incr(8);
        cap.incr(5000000000L);
        assertEquals(2, cap.getImp(7));

        TotalImpressionCap reloaded = new TotalImpressionCap(context);
        assertEquals(2, reloaded.getImp(7));
        assertEquals(1, reloaded.getImp(8));
        assertEquals(0, reloaded.getImp(9));
        // A campaign id beyond the int range is read back whole.
        assertEquals(1, reloaded.getImp(5000000000L));
    }

    @Test
    public void impressionsUnusedForAWeekAreDropped() {
        ContentValues old = new ContentValues();
        old.put("c_id", 5);
        old.put("imp", 4);
        old.put("acc_at", TimeUtils.getCurrentTimestamp() - 8 * 24 * 60 * 60);
        insert("impression_log", old);
        ContentValues recent = new ContentValues();
        recent.put("c_id", 6);
        recent.put("imp", 3);
        recent.put("acc_at", TimeUtils.getCurrentTimestamp() - 24 * 60 * 60);
        insert("impression_log", recent);

        new TotalImpressionCap(context).deleteOldImpressions();

        TotalImpressionCap reloaded = new TotalImpressionCap(context);
        assertEquals(0, reloaded.getImp(5));
        assertEquals(3, reloaded.getImp(6));
    }

    @Test
    public void dailyImpressionsCountOnlyToday() {
        ContentValues yesterday = new ContentValues();
        yesterday.put("c_id", 3);
        yesterday.put("day", 20000101);
        insert("daily_impression_log", yesterday);

        DailyImpressionCap cap = new DailyImpressionCap(context);
        assertEquals(0, cap.getImp(3));
        cap.incr(3);
        cap.incr(3);
        assertEquals(2, cap.getImp(3));
        assertEquals(2, new DailyImpressionCap(context).getImp(3));
    }
}
