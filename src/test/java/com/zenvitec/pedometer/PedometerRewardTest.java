package com.zenvitec.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import org.robolectric.RuntimeEnvironment;

import com.zenvitec.pedometer.model.ActivationFailureReason;
import com.zenvitec.pedometer.model.Milestone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalServer;

/**
 * The pedometer counts today's steps from the step counter, reaches the server's first
 * milestone, and its points are claimed from the server once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PedometerRewardTest {

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void sendCounter(SensorManager sensorManager, Sensor sensor, float counter) {
        SensorEvent event = SensorEventBuilder.newBuilder(sensor, new float[] {counter}).build();
        shadowOf(sensorManager).sendSensorEventToListeners(event);
    }

    @Test
    public void stepsReachAMilestoneWhosePointsAreClaimedOnce() throws Exception {
        LocalServer.get();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensorManager).addSensor(stepCounter);

        BuzzPedometer.init(app, "pedometer-test-app");
        BuzzPedometer pedometer = BuzzPedometer.getInstance();
        pedometer.login("user-token-1");
        List<List<Milestone>> reached = new ArrayList<>();
        pedometer.setMilestoneListener(new BuzzPedometer.OnMilestoneListener() {
            @Override
            public void onReach(List<Milestone> milestones) {
                reached.add(milestones);
            }

            @Override
            public void onUpdate(List<Milestone> milestones) {
            }
        });
        AtomicReference<ActivationFailureReason> failure = new AtomicReference<>();
        pedometer.activate(new BuzzPedometer.OnActivationListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(ActivationFailureReason reason) {
                failure.set(reason);
            }
        });
        waitFor(() -> !pedometer.getMilestones().isEmpty());
        assertEquals(null, failure.get());
        assertTrue(pedometer.isActivated());
        assertEquals(3, pedometer.getMilestones().size());

        // The first count of the day is the base; the steps are what the counter adds to it.
        sendCounter(sensorManager, stepCounter, 5000f);
        sendCounter(sensorManager, stepCounter, 6200f);
        assertEquals(1200L, pedometer.getStepCount());
        assertEquals(1, reached.size());
        Milestone first = pedometer.getMilestones().get(0);
        assertTrue(first.getReached());
        assertFalse(first.getRewarded());
        assertFalse(pedometer.getMilestones().get(1).getReached());

        AtomicReference<Integer> point = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        BuzzPedometer.OnRewardResponseListener listener = new BuzzPedometer.OnRewardResponseListener() {
            @Override
            public void onSuccess(Milestone milestone, int p) {
                point.set(p);
            }

            @Override
            public void onFailure(Throwable throwable) {
                error.set(throwable);
            }
        };
        pedometer.requestReward(first, listener);
        waitFor(() -> point.get() != null || error.get() != null);
        assertEquals(Integer.valueOf(1), point.get());
        assertTrue(pedometer.getMilestones().get(0).getRewarded());

        // The server gives a milestone's points once a day, and not for a milestone not reached.
        point.set(null);
        pedometer.requestReward(first, listener);
        waitFor(() -> point.get() != null || error.get() != null);
        assertNotNull(error.get());
        error.set(null);
        pedometer.requestReward(pedometer.getMilestones().get(1), listener);
        waitFor(() -> point.get() != null || error.get() != null);
        assertNotNull(error.get());
        assertEquals(null, point.get());

        // A reboot restarts the counter mid-day: the day's steps stay and go on counting.
        sendCounter(sensorManager, stepCounter, 100f);
        sendCounter(sensorManager, stepCounter, 400f);
        assertEquals(1500L, pedometer.getStepCount());
    }
}
