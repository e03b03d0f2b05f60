/*
 * Android service that keeps the locker's background parts alive. On creation it takes its
 * schedulers and unit-fetch use case from the locker's provider, runs in the foreground when
 * required, listens for screen on and off, starts the campaign pool and refreshes stale ads. It
 * then fetches the lock screen unit and only on success initialises the reward manager and starts
 * the schedulers; from API 23 it also watches device idle mode. onStartCommand can post a
 * full-screen notification and asks to be restarted, and onDestroy stops the pool and config
 * scheduler, cancels that notification and unregisters the receivers.
 */
package com.zenvitec.locker;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.config.ConfigPeriodicScheduler;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler.RestartPeriodicScheduler;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.lib.unit.domain.FetchLockScreenUnitUseCase;
import com.zenvitec.lib.unit.domain.model.Unit;
import com.zenvitec.lib.unit.domain.model.settings.LockScreenSettings;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
/**
 * Service that keeps the locker's screen receiver, campaign pool and schedulers running.
 */

public class BuzzLockerService extends Service {

    private static final String logTag = BuzzLockerService.class.getName();
    public static final String ACTION_LOCKER_FULLSCREEN_INTENT_NOTIFICATION = "com.zenvitec.buzzscreen.sdk.LOCKER_FULLSCREEN_INTENT_NOTIFICATION";
    protected static final int NOTIFICATION_ID = 5001;

    private ScreenReceiver screenReceiver;
    private BroadcastReceiver idleReceiver;
    private RestartPeriodicScheduler restartScheduler;
    private ConfigPeriodicScheduler configScheduler;

    private FetchLockScreenUnitUseCase fetchUnitUseCase;

    private Single<Unit<LockScreenSettings>> fetchUnit(String unitId) {
        return fetchUnitUseCase.execute(unitId);
    }

    private Notification buildNotification() {
        Notification notification;
        // Below API 18 without the show-always setting an empty notification is used; otherwise
        // the configured one is built, and a NullPointerException during building also falls back
        // to an empty one.
        if (Build.VERSION.SDK_INT < 18 && !BuzzLocker.getInstance().getServiceNotification().isShowAlways()) {
            notification = new Notification();
        } else {
            try {
                notification = BuzzLocker.getInstance().getServiceNotification().build();
            } catch (NullPointerException e) {
                notification = new Notification();
            }
        }
        return notification;
    }

    private void initCampaignPool() {
        CampaignPool campaignPool = BuzzLocker.getInstance().getCampaignPool();
        // The pool is started before stale ads are refreshed.
        campaignPool.start();
        campaignPool.refreshStaleAds();
    }

    private void startSchedulers() {
        restartScheduler.start(getApplicationContext());
        configScheduler.start(getApplicationContext());
    }

    private void registerIdleModeReceiver() {
        // Idle mode broadcasts and isDeviceIdleMode exist only from API 23, so older devices
        // register no idle receiver.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;

        idleReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                BuzzLog.d(logTag, "onReceive " + intent.getAction());
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                    return;
                if (PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED.equals(intent.getAction())) {
                    PowerManager powerManager = (PowerManager) context.getSystemService(POWER_SERVICE);
                    // Stale ads are refreshed only when the device leaves idle mode while the
                    // screen is off.
                    if (powerManager.isDeviceIdleMode()) {
                        BuzzLog.d(logTag, "IDLE");
                    } else {
                        BuzzLog.d(logTag, "NOT IDLE");
                        if (!DeviceUtils.isScreenOn(context)) {
                            BuzzLocker.getInstance().getCampaignPool().refreshStaleAds();
                        }
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
        registerReceiver(idleReceiver, intentFilter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        BuzzLog.d(logTag, "onCreate");
        super.onCreate();
        restartScheduler = BuzzLocker.getInstance().getLockScreenProvider().getRestartPeriodicScheduler();
        configScheduler = BuzzLocker.getInstance().getLockScreenProvider().getConfigPeriodicScheduler();
        fetchUnitUseCase = BuzzLocker.getInstance().getLockScreenProvider().getFetchLockScreenUnitUseCase();


        // runInBackground returns false here, so the service always goes foreground; an override
        // returning true still goes foreground from API 26.
        if (!runInBackground() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            promoteToForeground();
        }

        registerScreenReceiver();
        initCampaignPool();
        // Reward initialisation and the schedulers depend on the unit loading; a failure is logged
        // by doOnError and again by the subscriber's error handler.
        fetchUnit(BuzzScreen.getInstance().getUnitId())
                .doOnSuccess(new Consumer<Unit<LockScreenSettings>>() {
                    @Override
                    public void accept(Unit<LockScreenSettings> unit) throws Exception {
                        BuzzLocker.getInstance().getLockScreenProvider().getRewardInternalManager().init();
                        startSchedulers();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BuzzLog.w(logTag, "Failure to load Unit", throwable);
                    }
                })
                .subscribe(new Consumer<Unit<LockScreenSettings>>() {
                    @Override
                    public void accept(Unit<LockScreenSettings> buzzLockerSettingsUnit) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BuzzLog.e(logTag, throwable);
                    }
                });
        registerIdleModeReceiver();
    }

    // 서비스가 종료될 때 실행
    @Override
    public void onDestroy() {
        BuzzLog.d(logTag, "onDestroy");
        super.onDestroy();
        releaseCampaignPool();
        stopSchedulers();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Cancels the full-screen notification that onStartCommand posts under the same id.
        notificationManager.cancel(5101);
        // Either receiver may be null, since the idle receiver is not registered below API 23.
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
        if (idleReceiver != null) {
            unregisterReceiver(idleReceiver);
        }
    }

    private void releaseCampaignPool() {
        CampaignPool campaignPool = BuzzLocker.getInstance().getCampaignPool();
        campaignPool.stop();
    }

    private void stopSchedulers() {
        configScheduler.stop(getApplicationContext());
    }

    // 서비스가 시작될 때 실행
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BuzzLog.d(logTag, "onStartCommand");

        // The intent can be null after a sticky restart; for the full-screen action the old
        // notification is cancelled before the new one is posted.
        if (intent != null && ACTION_LOCKER_FULLSCREEN_INTENT_NOTIFICATION.equals(intent.getAction())) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(5101);
            Notification notificationBuilt = BuzzLocker.getInstance().buildFullScreenNotification(BuzzScreen.getInstance().getLockerServiceNotificationConfig().getSmallIconResourceId());
            notificationManager.notify(5101, notificationBuilt);
        }

        super.onStartCommand(intent, flags, startId);
        if (!runInBackground() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            promoteToForeground();
        }

        // START_STICKY asks the system to recreate the service after it is killed, redelivering a
        // null intent.
        return START_STICKY;
    }

    /**
     * Runs foreground if runInBackground is false or on API 26 or later
     *
     * @return : Whether to run in the background
     */
    protected boolean runInBackground() {
        return false;
    }

    private void promoteToForeground() {
        Notification notificationToShow = buildNotification();
        startForeground(NOTIFICATION_ID, notificationToShow);
    }

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.setPriority(-999);

        screenReceiver = new ScreenReceiver();
        registerReceiver(screenReceiver, filter);
    }

}
