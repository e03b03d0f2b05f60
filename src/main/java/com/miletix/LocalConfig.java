package com.miletix;

/**
 * Feature flags of one build of the app; each build's subclass sets them in its constructor.
 */
public class LocalConfig {
    protected boolean skipChooseMode;
    protected boolean shouldCheckGdprConsent;
    protected boolean showRateUsDialog;
    protected boolean showFeedTab;
    protected boolean showModeText;
    protected boolean showBannerAdInAccountTab;
    protected boolean showNativeAdInAccoutTab;
    protected boolean showLogoutSetting;
    protected boolean showHelpTranslation;
    protected boolean labOptionsAvailable;
    protected boolean sendLocalPushForInactiveUser;
    protected int tutorialPageLength;
    protected boolean showOfferwall;
    protected boolean showTextTerms;
    protected boolean showBackgroundBehindLockScreen;
    protected boolean showInteractiveGuide;
    protected boolean shouldIgnoreBatteryOptimization;

    public boolean isShowRateUsDialog() {
        return showRateUsDialog;
    }

    public boolean isShowModeText() {
        return showModeText;
    }

    public boolean isShowLogoutSetting() {
        return showLogoutSetting;
    }

    public boolean isShowHelpTranslation() {
        return showHelpTranslation;
    }

    public boolean isLabOptionsAvailable() {
        return labOptionsAvailable;
    }
}
