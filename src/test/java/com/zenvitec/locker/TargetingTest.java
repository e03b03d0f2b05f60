package com.zenvitec.locker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Campaign targeting by installed apps, as the campaign pool applies it to allocated campaigns. */
@RunWith(RobolectricTestRunner.class)
public class TargetingTest {
    private Targeting targeting;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(context.getPackageManager()).installPackage(installed);
        targeting = new Targeting(context);
    }

    private boolean passes(String expression) throws Exception {
        JSONObject campaign = new JSONObject().put("id", 1);
        if (expression != null) {
            campaign.put("target_app", expression);
        }
        return targeting.isTargetingSucceeded(campaign);
    }

    @Test
    public void campaignWithoutTargetPasses() throws Exception {
        assertTrue(passes(null));
        assertTrue(passes(""));
    }

    @Test
    public void packageOperandIsTrueWhenInstalled() throws Exception {
        assertTrue(passes("com.example.installed"));
        assertFalse(passes("com.example.missing"));
    }

    @Test
    public void operatorsFollowPrecedence() throws Exception {
        assertTrue(passes("-com.example.missing"));
        assertFalse(passes("com.example.installed&com.example.missing"));
        assertTrue(passes("com.example.missing|com.example.installed"));
        // NOT binds tighter than AND, which binds tighter than OR.
        assertTrue(passes("com.example.installed&-com.example.missing"));
        assertTrue(passes("com.example.installed|com.example.missing&com.example.missing"));
        assertFalse(passes("(com.example.installed|com.example.missing)&com.example.missing"));
    }

    @Test
    public void malformedExpressionFails() throws Exception {
        assertFalse(passes("(com.example.installed"));
        assertFalse(passes("com.example.installed&"));
    }
}
