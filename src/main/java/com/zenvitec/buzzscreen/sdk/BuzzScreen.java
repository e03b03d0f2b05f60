package com.zenvitec.buzzscreen.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.annotation.DrawableRes;

import com.zenvitec.buzzscreen.sdk.battery.BatteryGuideManager;
import com.zenvitec.buzzscreen.sdk.di.BuzzScreenComponent;
import com.zenvitec.buzzscreen.sdk.di.DaggerBuzzScreenComponent;
import com.zenvitec.buzzscreen.sdk.feed.utils.CampaignUtil;
import com.zenvitec.buzzscreen.sdk.image.BuzzScreenImageLoader;
import com.zenvitec.buzzscreen.sdk.model.eventbus.ActivationEventBus;
import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionHelper;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyManager;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;
import com.zenvitec.buzzscreen.sdk.privacy.domain.model.PrivacyPolicyTranslation;
import com.zenvitec.buzzscreen.sdk.security.BuzzSwipeToUnlockView;
import com.zenvitec.buzzscreen.sdk.tutorial.InteractiveGuideConfig;
import com.zenvitec.buzzscreen.sdk.tutorial.LockerInteractiveGuidePreferenceHelper;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.BuzzLocker;

import java.util.EnumMap;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

/**
 * The lock-screen SDK as the app sees it. {@link #init} builds the object graph once per process
 * and readies the locker; the app then sets the user profile and activates the lock screen, which
 * registers the device with the server (init/), starts the locker service and shows the lock
 * screen on every screen-off until it is deactivated, snoozed or deactivated until reboot.
 */
public class BuzzScreen {
    private static final String TAG = "BuzzScreen";
    static final String SDK_NAME = "buzzscreen";

    static final String KEY_ENABLED = "enabled";
    static final String KEY_SNOOZE_TO = "snooze_to";
    static final String KEY_DEACTIVATED_BOOT = "deactivated_until_boot";
    static final String KEY_USE_FEED = "use_feed";
    static final String KEY_FEED_UNIT_ID = "feed_unit_id";
    static final String KEY_AUTOPLAY_TYPE = "autoplay_type";
    static final String KEY_INIT_APP_VERSION_CODE = "init_app_version_code";
    static final String KEY_SECURITY_TYPE = "security_type";

    private static volatile BuzzScreen instance;

    public enum PointType {
        UNLOCK,
        LANDING
    }

    public enum SecurityType {
        NONE,
        SWIPE
    }

    public enum Settings {
        SDK_ADS_BACKGROUND_COLOR,
        SDK_ADS_TITLE_TEXT_COLOR,
        SDK_ADS_DESC_TEXT_COLOR,
        SDK_ADS_SPONSORED_TEXT_COLOR
    }

    public interface OnActivationListener {
        void onActivated();

        void onDeactivated();
    }

    public interface OnReadyListener {
        void onReady();
    }

    public interface OnPointListener {
        void onSuccess(PointType pointType, int points);

        void onFail(PointType pointType);
    }

    public interface OnOverlayPermissionCancelListener {
        /** @param shouldClearAccount true when the lock screen cannot work without the permission. */
        void onCancel(boolean shouldClearAccount);
    }

    public interface OnConsentRevokeListener {
        void onConsentRevoked();

        void onCancelledByUser();
    }

    @Inject
    AdvertisingIdManager advertisingIdManager;
    @Inject
    PrivacyManager privacyManager;
    @Inject
    PrivacyPreferenceStore privacyPreferenceStore;
    @Inject
    UserProfile userProfile;
    @Inject
    ActivationEventBus activationEventBus;
    @Inject
    PreferenceStore preferenceStore;

    private final Application application;
    private final String appKey;
    private final BuzzScreenComponent buzzScreenComponent;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Settings, String> settings = new EnumMap<>(Settings.class);

    private BuzzScreenImageLoader imageLoader;
    private InteractiveGuideConfig interactiveGuideConfig;
    private SecurityConfiguration securityConfiguration = new SecurityConfiguration.Builder().build();
    private LockerServiceNotificationConfig lockerServiceNotificationConfig;
    private OnPointListener pointListener;
    private BuzzSwipeToUnlockView buzzLockView;
    private boolean preventDeactivating = false;

    private BuzzScreen(String appKey, Application application) {
        this.appKey = appKey;
        this.application = application;
        this.buzzScreenComponent = DaggerBuzzScreenComponent.factory().create(application, appKey, appKey, SDK_NAME);
        this.buzzScreenComponent.inject(this);
        this.lockerServiceNotificationConfig = new LockerServiceNotificationConfig(application.getApplicationInfo().icon);
    }

    /**
     * The app's first call, once per process (Application.onCreate): builds the SDK, readies the
     * locker with the lock-screen activity and the image shown when there is no campaign, and
     * restarts the locker service when the lock screen is active.
     */
    public static void init(String appKey, Application application, Class<?> lockerActivityClass, @DrawableRes int emptyImage) {
        synchronized (BuzzScreen.class) {
            if (instance == null) {
                instance = new BuzzScreen(appKey, application);
            }
        }
        instance.initLocker(lockerActivityClass, emptyImage);
    }

    /** Whether the locker service may run without a foreground notification (below Android 8). */
    public static void runInBackground(boolean enabled) {
        LockerService.backgroundEnabled = enabled;
    }

    public static BuzzScreen getInstance() {
        if (instance == null) {
            throw new IllegalStateException("BuzzScreen.init must be called first");
        }
        return instance;
    }

    private void initLocker(Class<?> lockerActivityClass, int emptyImage) {
        RequestManager.init(application, privacyPreferenceStore);
        CampaignUtil.init(application, privacyPreferenceStore);
        Analytics.init(application);
        BuzzLocker.init(application, lockerActivityClass, emptyImage, buzzScreenComponent);
        BuzzLocker locker = BuzzLocker.getInstance();
        locker.setLockerServiceClass(LockerService.class);
        locker.setConfig(new BuzzLocker.ConfigInterface() {
            @Override
            public boolean isEnabled() {
                return isActivated();
            }

            @Override
            public boolean isHidden() {
                return isSnoozed();
            }

            @Override
            public int finishInSec() {
                return 0;
            }

            @Override
            public BuzzLocker.AutoplayType getAutoplayType() {
                return BuzzScreen.this.getAutoplayType();
            }
        });
        locker.getLockScreenProvider().init(getUnitId());
        imageLoader = new BuzzScreenImageLoader(application);
        startLockscreenServiceIfNeeded();
    }

    public BuzzScreenComponent getBuzzScreenComponent() {
        return buzzScreenComponent;
    }

    public String getAppKey() {
        return appKey;
    }

    /** The lock-screen unit is the app's own key. */
    public String getUnitId() {
        return appKey;
    }

    public PreferenceStore getPreferenceStore() {
        return preferenceStore;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public AdvertisingIdManager getAdvertisingIdManager() {
        return advertisingIdManager;
    }

    public BuzzScreenImageLoader getImageLoader() {
        return imageLoader;
    }

    // ---- activation ----

    /**
     * Turns the lock screen on: registers the device with the server first when it has no device
     * id yet, then starts the locker service and tells the activation listeners. While consent is
     * required it turns on without init/: the lock screen asks, and {@link #onObtainConsent}
     * registers. The listener is called on the main thread once the lock screen is active.
     */
    public void activate(final OnReadyListener listener) {
        if (isRegistered()) {
            onActivate(listener);
            return;
        }
        // init/ goes through the consent gate: the policy is asked first, as LockerService does
        if (!privacyPreferenceStore.containUsePrivacyPolicy()) {
            privacyManager.callPrivacyPolicy(application, getUnitId(), new PrivacyManager.PrivacyPolicyResponseListener() {
                @Override
                public void onSuccess(boolean usePrivacyPolicy, PrivacyPolicyTranslation translation) {
                    privacyPreferenceStore.setUsePrivacyPolicy(usePrivacyPolicy);
                    activate(listener);
                }

                @Override
                public void onFail() {
                    BuzzLog.w(TAG, "activate: privacy policy unavailable");
                }
            });
            return;
        }
        if (privacyPreferenceStore.isConsentRequired()) {
            onActivate(listener);
            return;
        }
        initThen("activate", () -> onActivate(listener));
    }

    private void onActivate(final OnReadyListener listener) {
        preferenceStore.putBoolean(KEY_ENABLED, true);
        preferenceStore.remove(KEY_DEACTIVATED_BOOT);
        preferenceStore.remove(KEY_SNOOZE_TO);
        BuzzLocker.getInstance().start();
        activationEventBus.notifyActivated();
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onReady();
                }
            });
        }
    }

    public void deactivate() {
        preferenceStore.putBoolean(KEY_ENABLED, false);
        preferenceStore.remove(KEY_SNOOZE_TO);
        BuzzLocker.getInstance().stop();
        activationEventBus.notifyDeactivated();
    }

    /** Turns the lock screen off until the device restarts; it comes back on after a reboot. */
    public void deactivateUntilReboot() {
        preferenceStore.putLong(KEY_DEACTIVATED_BOOT, bootTime());
        BuzzLocker.getInstance().stop();
        activationEventBus.notifyDeactivated();
    }

    /** Boot time in minutes, so that the small drift of the two clocks does not change it. */
    private static long bootTime() {
        return (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 60000;
    }

    public boolean isActivated() {
        if (!preferenceStore.getBoolean(KEY_ENABLED, false)) {
            return false;
        }
        long deactivatedBoot = preferenceStore.getLong(KEY_DEACTIVATED_BOOT, -1);
        return deactivatedBoot < 0 || Math.abs(deactivatedBoot - bootTime()) > 1;
    }

    public Disposable registerOnActivationListener(OnActivationListener listener) {
        return activationEventBus.register(listener);
    }

    /** Starts the locker service when the lock screen is active and the service is not running. */
    public void startLockscreenServiceIfNeeded() {
        if (isActivated() && !BuzzLocker.getInstance().isRunning()) {
            BuzzLocker.getInstance().start();
        }
    }

    /** Registers the device with the server (init/) and keeps the device id it gives. */
    public void callInit(final ResponseListener listener) {
        BuzzLocker.getInstance().getLockScreenProvider().getInitializeDeviceUseCase().execute()
                .subscribe(device -> {
                    userProfile.setUserDeviceId(device.getId());
                    preferenceStore.putInt(KEY_INIT_APP_VERSION_CODE, appVersionCode());
                    mainHandler.post(listener::onSuccess);
                }, throwable -> {
                    BuzzLog.w(TAG, throwable);
                    mainHandler.post(listener::onFail);
                });
    }

    /** True when the device has its id from init/ and the app wasn't updated since. */
    private boolean isRegistered() {
        return userProfile.getUserDeviceId() != 0 && !needInitForUpdate();
    }

    /** Registers the device (init/), then runs then; a failure is logged for the caller. */
    private void initThen(final String caller, final Runnable then) {
        callInit(new ResponseListener() {
            @Override
            public void onSuccess() {
                then.run();
            }

            @Override
            public void onFail() {
                BuzzLog.w(TAG, caller + ": device init failed");
            }
        });
    }

    /** True when the app was updated since the device was last registered. */
    public boolean needInitForUpdate() {
        return preferenceStore.getInt(KEY_INIT_APP_VERSION_CODE, 0) != appVersionCode();
    }

    private int appVersionCode() {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Called by the campaign pool when an allocation finished. */
    public void onAllocationCompleted() {
        BuzzLog.d(TAG, "onAllocationCompleted");
    }

    // ---- snooze ----

    /** Hides the lock screen for the given number of seconds. */
    public void snooze(int seconds) {
        preferenceStore.putInt(KEY_SNOOZE_TO, (int) (System.currentTimeMillis() / 1000) + seconds);
    }

    public boolean isSnoozed() {
        return System.currentTimeMillis() / 1000 < getSnoozeTo();
    }

    /** End of the snooze in seconds since the epoch; 0 when never snoozed. */
    public int getSnoozeTo() {
        return preferenceStore.getInt(KEY_SNOOZE_TO, 0);
    }

    // ---- user ----

    /** Forgets the user: the lock screen is turned off and the user id and device id cleared. */
    public void logout() {
        deactivate();
        preferenceStore.remove(UserProfile.KEY_USER_ID);
        preferenceStore.remove(UserProfile.KEY_USER_DEVICE_ID);
        preferenceStore.remove(KEY_INIT_APP_VERSION_CODE);
    }

    // ---- lock screen ----

    public void setUseFeed(boolean useFeed) {
        preferenceStore.putBoolean(KEY_USE_FEED, useFeed);
    }

    public void setUseFeed(boolean useFeed, String feedUnitId) {
        preferenceStore.putString(KEY_FEED_UNIT_ID, feedUnitId);
        setUseFeed(useFeed);
    }

    public boolean isFeedEnabled() {
        return preferenceStore.getBoolean(KEY_USE_FEED, false);
    }

    /** Shows the lock screen now, when it is active. */
    public void showLockScreen() {
        if (isActivated()) {
            BuzzLocker.getInstance().showLocker(true);
        }
    }

    public BuzzLocker.AutoplayType getAutoplayType() {
        BuzzLocker.AutoplayType type = BuzzLocker.AutoplayType.valueOf(
                preferenceStore.getInt(KEY_AUTOPLAY_TYPE, BuzzLocker.AutoplayType.ON_WIFI.getValue()));
        return type == null ? BuzzLocker.AutoplayType.ON_WIFI : type;
    }

    public void setAutoplayType(BuzzLocker.AutoplayType autoplayType) {
        preferenceStore.putInt(KEY_AUTOPLAY_TYPE, autoplayType.getValue());
    }

    public void setInteractiveGuide(InteractiveGuideConfig config) {
        this.interactiveGuideConfig = config;
        new LockerInteractiveGuidePreferenceHelper(preferenceStore).setEnabled(config != null && config.isEnabled());
    }

    public InteractiveGuideConfig getInteractiveGuideConfig() {
        return interactiveGuideConfig;
    }

    /** Shows the interactive guide again on the next lock screen. */
    public void resetInteractiveGuide() {
        new LockerInteractiveGuidePreferenceHelper(preferenceStore).reset();
    }

    public String getSettings(Settings key) {
        return settings.get(key);
    }

    public void setSettings(Settings key, String value) {
        settings.put(key, value);
    }

    public OnPointListener getPointListener() {
        return pointListener;
    }

    public void setOnPointListener(OnPointListener pointListener) {
        this.pointListener = pointListener;
    }

    public boolean isPreventDeactivating() {
        return preventDeactivating;
    }

    public void setPreventDeactivating(boolean preventDeactivating) {
        this.preventDeactivating = preventDeactivating;
    }

    public LockerServiceNotificationConfig getLockerServiceNotificationConfig() {
        return lockerServiceNotificationConfig;
    }

    public void setLockerServiceNotificationConfig(LockerServiceNotificationConfig config) {
        this.lockerServiceNotificationConfig = config;
    }

    // ---- security ----

    public SecurityType getSecurityType() {
        return preferenceStore.getInt(KEY_SECURITY_TYPE, 0) == 1 ? SecurityType.SWIPE : SecurityType.NONE;
    }

    public boolean isSecurityEnabled() {
        return getSecurityType() != SecurityType.NONE;
    }

    public SecurityConfiguration getSecurityConfiguration() {
        return securityConfiguration;
    }

    public void setSecurityConfiguration(SecurityConfiguration securityConfiguration) {
        this.securityConfiguration = securityConfiguration;
    }

    /** The device's screen-lock settings. */
    public void showSecuritySettingsActivity(Context context) {
        Intent intent = new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The swipe-to-unlock view kept above the lock screen while system dialogs cover it. */
    public BuzzSwipeToUnlockView getBuzzLockView() {
        return buzzLockView;
    }

    public void attachBuzzLockView() {
        buzzLockView = new BuzzSwipeToUnlockView.Builder(application).buildAndAttach();
    }

    public void clearBuzzLockView() {
        if (buzzLockView != null) {
            buzzLockView.dismiss();
            buzzLockView = null;
        }
    }

    /** Google Play's security provider is not part of this build; TLS comes from the platform. */
    public boolean isSecurityProviderUpToDate() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    // ---- permissions and battery ----

    /**
     * When the lock screen needs the overlay permission and the app lacks it, shows a dialog that
     * leads to the permission settings; cancelling tells the listener. Returns whether the dialog
     * was shown.
     */
    public boolean showOverlayPermissionGuideDialogIfNeeded(final Activity activity, final OnOverlayPermissionCancelListener listener) {
        if (!new OverlayPermissionHelper(activity).needOverlayPermission() || activity.isFinishing()) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.screen_overlay_permission_guide)
                .setPositiveButton(R.string.screen_overlay_permission_open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel(true);
                        }
                    }
                })
                .show();
        return true;
    }

    /** Whether the app is still under battery optimizations, so asking to lift them makes sense. */
    public boolean shouldIgnoreBatteryOptimizations(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && !powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public void openBatterySettingsWithOverlay(Activity activity, Class<?> targetActivity, BatteryGuideManager.TriggerType triggerType) {
        new BatteryGuideManager().openBatterySettingsWithOverlay(activity, targetActivity, triggerType);
    }

    // ---- privacy ----

    /**
     * The user's consent was obtained (or is not required): the device is registered when
     * activation left it to the consent, then campaigns may be fetched.
     */
    public void onObtainConsent() {
        BuzzLog.i(TAG, "consent obtained");
        if (isRegistered()) {
            pullCampaigns();
        } else {
            initThen("onObtainConsent", this::pullCampaigns);
        }
    }

    private void pullCampaigns() {
        if (isActivated() && BuzzLocker.getInstance().isRunning()) {
            BuzzLocker.getInstance().pullCampaigns();
        }
    }

    public PrivacyManager getPrivacyManager() {
        return privacyManager;
    }
}
