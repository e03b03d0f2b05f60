package com.zenvitec.buzzscreen.sdk.arcade.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;

import javax.inject.Inject;

/**
 * The arcade's screen. Only what the SDK's component injects is here; nothing in this build starts it.
 */
public class ArcadeActivity extends AppCompatActivity {
    @Inject
    PrivacyPreferenceStore privacyPreferenceStore;
}
