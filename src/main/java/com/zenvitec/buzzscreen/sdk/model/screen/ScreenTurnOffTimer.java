/*
 * Dims the lock screen after a configured idle time and sends the user to the home screen five
 * seconds later. start posts dimTimeoutRunnable on the handler. When it fires while the locker is
 * showing, it queues goToHomeRunnable and halves the window brightness; stop undoes both by
 * restoring brightness and removing pending callbacks. userState gates start so an active user is
 * not timed out, and preventTurnOff blocks scheduling and stops a dim that fires while it is set.
 * Brightness changes are posted to the UI thread and skipped once the activity is finishing.
 */
package com.zenvitec.buzzscreen.sdk.model.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;

import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.BuzzLocker;

public class ScreenTurnOffTimer implements Timer {
    /**
     * -1 is the window's no-override value, so calling stop before any dim leaves the system
     * brightness in charge.
     */
    private float originalBrightness = -1.0f;
    private Activity activity;
    private Interactor interactor;
    private Handler handler;
    private UserState userState = UserState.InActive;
    private boolean preventTurnOff;
    private Runnable goToHomeRunnable = new Runnable() {
        @Override
        public void run() {
            goToHome();
        }
    };
    private Runnable dimTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked when the runnable fires rather than when it is posted, because the locker
            // may have closed or turn-off been blocked in between.
            if (!isLockerShowing() || preventTurnOff) {
                BuzzLog.d("ScreenTurnOffTimer", "ScreenTurnOffTimer stopped in dimTimeout, user is not in lock screen");
                return;
            }
            scheduleGoToHome();
            dimScreen();
        }
    };

    public enum UserState {
        InActive, Active
    }

    public interface Interactor {
        boolean isShowing();
        void finishLocker();
    }

    public ScreenTurnOffTimer(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void setInteractor(Interactor interactor) {
        this.interactor = interactor;
    }

    public void setPreventTurnOff(boolean preventTurnOff) {
        this.preventTurnOff = preventTurnOff;
    }

    public void setUserStateActive() {
        // Only the InActive to Active switch stops the timer. setUserStateInActive does not
        // restart it, so start must be called again.
        if (userState == UserState.InActive) {
            stop();
            userState = UserState.Active;
        }
    }

    public void setUserStateInActive() {
        userState = UserState.InActive;
    }

    @Override
    public void start() {
        if (UserState.InActive == userState) {
            // Example: finishInSec 30 dims after 25000 ms and goes home 5000 ms later, 30 s in
            // all. A value of 3 gives max(0, -2000) = 0, so the screen dims at once and goes home
            // after 5 s. A value of 0 or less schedules nothing.
            int maxIdleTimeInSeconds = BuzzLocker.getInstance().getConfig().finishInSec();
            long fiveSeconds = 5 * 1000;
            long timeoutInMilli = Math.max(0, (long) maxIdleTimeInSeconds * 1000 - fiveSeconds);
            if (maxIdleTimeInSeconds > 0) {
                scheduleDimTimeout(timeoutInMilli);
            }
        }
        else {
            BuzzLog.d("ScreenTurnOffTimer", "user is active ScreenTurnOffTimer will not be triggered");
        }
    }

    @Override
    public void stop() {
        restoreBrightness();
        cancelCallbacks();
    }

    /**
     * Maps a 0–255 brightness setting onto the window's 0–1 scale by dividing by 256.
     */
    private float toScreenBrightness(int value) {
        return (float)value / 256;
    }

    private void restoreBrightness() {
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the posted runnable because the activity may start
                    // finishing before it runs.
                    if (!activity.isFinishing()) {
                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        lp.screenBrightness = originalBrightness;
                        activity.getWindow().setAttributes(lp);
                    }
                }
            });
        }
    }

    private void scheduleDimTimeout(long delayMilliSeconds) {
        if (!preventTurnOff) {
            // Clears any pending dim or home jump first, so repeated start calls leave a single
            // timer.
            restoreBrightness();
            cancelCallbacks();
            handler.postDelayed(dimTimeoutRunnable, delayMilliSeconds);
        }
    }

    private void goToHome() {
        try {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(startMain);
        } catch (Exception e) {
            e.printStackTrace();
            // If no home activity can be started, the locker is closed through the interactor
            // instead, when one is set.
            if (interactor != null) {
                interactor.finishLocker();
            }
        }
    }

    private boolean isLockerShowing() {
        if (interactor != null) {
            return interactor.isShowing();
        } else {
            return false;
        }
    }

    private void dimScreen() {
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing()) {
                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        // Saved so that restoreBrightness can put the window's own value back
                        // later.
                        originalBrightness = lp.screenBrightness;
                        // Used when the setting cannot be read, giving a window brightness of 204
                        // / 256 / 2 ≈ 0.40.
                        int systemBrightness = 204;
                        try {
                            systemBrightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        lp.screenBrightness = toScreenBrightness(systemBrightness) / 2;
                        activity.getWindow().setAttributes(lp);
                    }
                }
            });
        }
    }

    private void scheduleGoToHome() {
        // This also removes the dim runnable, which has no effect here because that runnable is
        // the one now running.
        cancelCallbacks();
        handler.postDelayed(goToHomeRunnable, 5000);
    }

    private void cancelCallbacks() {
        removeGoToHomeCallbacks();
        removeDimCallbacks();
    }

    private void removeDimCallbacks() {
        handler.removeCallbacks(dimTimeoutRunnable);
    }

    private void removeGoToHomeCallbacks() {
        handler.removeCallbacks(goToHomeRunnable);
    }
}
