/*
 * Blank helper activity that can appear over the lock screen and reacts to the data URI of the
 * intent that launched it. If the URI path contains "ignoring-battery-optimizations", it asks
 * BuzzScreen to open battery settings with an overlay (on API 23 and up) and then closes. Any
 * other intent closes it at once. finish is overridden so that closing plays no animation.
 */
package com.zenvitec.buzzscreen.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.battery.BatteryGuideManager;
import com.zenvitec.locker.BuzzLocker;

public class CustomLandingHelperActivity extends Activity {
    private void openBatterySettings() {
        // Below API 23 the settings call is skipped, but finish still runs, so the activity never
        // lingers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            BuzzScreen.getInstance().openBatterySettingsWithOverlay(this, BuzzLocker.getInstance().getLockerActivityClass(), BatteryGuideManager.TriggerType.CampaignLanding);
        }
        finish();
    }

    private void handleIntent(Intent intent) {
        boolean isHandled = false;

        if (intent != null) {
            Uri intentUri = intent.getData();
            if (intentUri != null) {
                String path = intentUri.getPath();
                // A substring test, so any path that contains this text matches.
                if (StringUtils.isNotEmpty(path) && path.contains("ignoring-battery-optimizations")) {
                    this.openBatterySettings();
                    isHandled = true;
                }
            }
        }

        if (!isHandled) {
            this.finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish() to replace the closing animation with none.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // requestWindowFeature must run before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_landing);

        this.handleIntent(this.getIntent());
    }
}
