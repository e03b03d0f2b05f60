package com.zenvitec.locker;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Invisible activity LandingHelper starts when a landing is asked for on a locked device: it asks
 * the system to dismiss the keyguard, so that the user unlocks, ACTION_USER_PRESENT arrives and
 * the deferred landing runs; then it closes.
 */
public class LandingHelperActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
