package com.zenvitec.locker;

import static com.miletix.AppTests.screenOff;
import static com.miletix.AppTests.signedIn;
import static com.miletix.AppTests.startLockerService;
import static com.miletix.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.miletix.SlideAppHolder;
import com.miletix.ui.lockscreen.SlideLockActivity;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.LockerService;
import com.zenvitec.buzzscreen.sdk.config.ConfigPeriodicScheduler;
import com.zenvitec.buzzscreen.sdk.config.ConfigUpdateRetryWorker;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler.RestartPeriodicScheduler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/**
 * The lock screen at run time: the activated locker service shows the app's lock screen on every
 * screen-off, keeps its WorkManager jobs, and comes back on boot.
 */
@RunWith(RobolectricTestRunner.class)
public class LockerRuntimeTest {
    private Application app;

    @Before
    public void activate() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The user granted the overlay the app asks for, which lets the lock screen start from the background.
        ShadowSettings.setCanDrawOverlays(true);
        signedIn();
        SlideAppHolder.get().activateBuzzScreen();
        waitFor(() -> BuzzScreen.getInstance().isActivated());
    }

    /** The state of the unique work of that name WorkManager holds, or null. */
    private WorkInfo.State work(String uniqueName) {
        try {
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueName).get();
            return infos.isEmpty() ? null : infos.get(0).getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void screenOffShowsTheAppsLockScreen() throws Exception {
        startLockerService();
        Intent shown = screenOff();
        assertEquals(SlideLockActivity.class.getName(), shown.getComponent().getClassName());
        assertTrue(shown.getBooleanExtra("need_update", false));
    }

    @Test
    public void lockerServiceKeepsItsRestartAndConfigWork() throws Exception {
        ServiceController<LockerService> service = startLockerService();
        String restart = RestartPeriodicScheduler.RestartPeriodicSchedulerWorker.class.getCanonicalName();
        String config = ConfigPeriodicScheduler.ConfigPeriodicSchedulerWorker.TAG;
        waitFor(() -> work(restart) == WorkInfo.State.ENQUEUED && work(config) == WorkInfo.State.ENQUEUED);
        // The config refresh ends with the service; the restart job stays to bring it back.
        service.destroy();
        waitFor(() -> work(config) == WorkInfo.State.CANCELLED);
        assertEquals(WorkInfo.State.ENQUEUED, work(restart));
    }

    @Test
    public void configRetryWorkRunsInAFreshProcess() throws Exception {
        // The retry work a killed process left: this process never ran ConfigUpdateRetryWorker.start.
        OneTimeWorkRequest retry = new OneTimeWorkRequest.Builder(ConfigUpdateRetryWorker.class).build();
        WorkManager.getInstance(app).enqueue(retry);
        waitFor(() -> {
            try {
                return WorkManager.getInstance(app).getWorkInfoById(retry.getId()).get().getState() == WorkInfo.State.SUCCEEDED;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void deactivatedUntilRebootComesBackOnBoot() throws Exception {
        ServiceController<LockerService> service = startLockerService();
        BuzzScreen.getInstance().deactivateUntilReboot();
        assertFalse(BuzzScreen.getInstance().isActivated());
        assertEquals(LockerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertNull(screenOff());

        // A reboot: a new boot time, no service running, then BOOT_COMPLETED to the manifest's receiver.
        shadowOf((ActivityManager) app.getSystemService(Activity.ACTIVITY_SERVICE)).setServices(Collections.emptyList());
        // Robolectric's wall clock follows uptime: running only the elapsed-realtime clock moves the boot time (wall - elapsed).
        ShadowSystemClock.simulateDeepSleep(Duration.ofMinutes(10));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(app.getMainLooper()).idle();
        assertTrue(BuzzScreen.getInstance().isActivated());
        startLockerService();
        assertEquals(SlideLockActivity.class.getName(), screenOff().getComponent().getClassName());
    }
}
