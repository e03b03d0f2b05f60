package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

/**
 * The feed's own entry for the invisible activity its LandingHelper starts on a locked device:
 * it asks the system to dismiss the keyguard, so that the deferred landing runs on unlock.
 */
public class LandingHelperActivity extends com.zenvitec.locker.LandingHelperActivity {
}
