package com.zenvitec.buzzscreen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalServer;

/**
 * The app's path into the lock screen: init, then activate registers the device with the server
 * and starts the locker service; snooze hides it for a while, deactivate turns it off.
 */
@RunWith(RobolectricTestRunner.class)
public class BuzzScreenActivationTest {

    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ref.get();
    }

    @Test
    public void activateRegistersTheDeviceAndStartsTheLockerService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.get();
        SdkSingletons.reset();
        BuzzScreen.init("screen-test-app", app, Activity.class, 0);
        BuzzScreen screen = BuzzScreen.getInstance();
        screen.getUserProfile().setUserId("user-1");
        // Activation asks the privacy policy first: outside the EU it needs no consent, which lets init/ through.
        AtomicReference<Boolean> ready = new AtomicReference<>();
        screen.activate(() -> ready.set(true));

        assertEquals(Boolean.TRUE, await(ready));
        assertTrue(screen.isActivated());
        assertTrue(screen.getUserProfile().getUserDeviceId() > 0);
        boolean lockerStarted = false;  // besides the ad id service the app's start asks for
        for (Intent service : shadowOf(app).getAllStartedServices()) {
            lockerStarted |= new ComponentName(app, LockerService.class).equals(service.getComponent());
        }
        assertTrue(lockerStarted);

        screen.snooze(600);
        assertTrue(screen.isSnoozed());
        screen.deactivate();
        assertFalse(screen.isActivated());
        assertFalse(screen.isSnoozed());
    }
}
