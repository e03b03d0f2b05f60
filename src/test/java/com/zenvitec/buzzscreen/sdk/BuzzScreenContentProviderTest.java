package com.zenvitec.buzzscreen.sdk;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zenvitec.buzzcore.utils.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Other apps read the lock screen's state through the provider: enabled, and snoozed until a time. */
@RunWith(RobolectricTestRunner.class)
public class BuzzScreenContentProviderTest {
    private static final String AUTHORITY = "com.miletix.buzzscreen.provider";

    private Context context;
    private PreferenceStore preferenceStore;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        preferenceStore = new PreferenceStore(context);
        Robolectric.setupContentProvider(BuzzScreenContentProvider.class, AUTHORITY);
    }

    private String value(String path) {
        try (Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://" + AUTHORITY + path), null, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndex("VAL"));
        }
    }

    @Test
    public void enabledAndSnoozedRowsFollowTheStoredState() {
        assertEquals("false", value("/config/enabled"));
        assertEquals("false", value("/config/snoozed"));

        preferenceStore.putBoolean("enabled", true);
        preferenceStore.putInt("snooze_to", TimeUtils.getCurrentTimestamp() + 600);
        assertEquals("true", value("/config/enabled"));
        assertEquals("true", value("/config/snoozed"));

        preferenceStore.putInt("snooze_to", TimeUtils.getCurrentTimestamp() - 1);
        assertEquals("false", value("/config/snoozed"));
        assertEquals(null, value("/config/unknown"));
    }
}
