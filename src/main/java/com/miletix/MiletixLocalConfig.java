/*
 * Sets this app's values for the flags and settings inherited from LocalConfig, all in the
 * constructor, so a new instance carries them straight away.
 */
package com.miletix;

public class MiletixLocalConfig extends LocalConfig {

    public MiletixLocalConfig() {
        skipChooseMode = false;
        shouldCheckGdprConsent = true;
        showRateUsDialog = true;
        showFeedTab = true;
        showModeText = true;
        showBannerAdInAccountTab = true;
        // The banner ad in the account tab is turned on while the native ad there stays off.
        showNativeAdInAccoutTab = false;
        showLogoutSetting = true;
        showHelpTranslation = true;
        labOptionsAvailable = true;
        sendLocalPushForInactiveUser = true;
        tutorialPageLength = 4;
        showOfferwall = true;
        showTextTerms = true;
        showBackgroundBehindLockScreen = false;
        showInteractiveGuide = true;
        shouldIgnoreBatteryOptimization =  true;
    }
}
