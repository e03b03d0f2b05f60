/*
 * Shows a full-screen swipe-to-unlock overlay added straight to the WindowManager.
 * Builder.buildAndAttach() sizes the window, picks a window type by API level and overlay
 * permission, applies the SecurityConfiguration from BuzzScreen, and returns null if adding fails.
 * Attaching installs the drag handler and resumes the LockerClock that fills the time, AM/PM and
 * date texts; detaching pauses it. A drag fades the texts and the black dimmer and slides the
 * components wrapper, and on release a long or fast enough swipe calls dismiss(), which removes
 * the view from the window.
 */
package com.zenvitec.buzzscreen.sdk.security;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzcore.utils.LogHelper;
import com.zenvitec.buzzcore.utils.TimeUtils;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.LockerClock;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.SecurityConfiguration;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BuzzSwipeToUnlockView extends FrameLayout {
    private TextView timeText;
    private TextView amPmText;
    private TextView dateText;
    private TextView descriptionText;

    /**
     * Gesture thresholds in pixels, read in initView: touchSlop is the paging slop, used times ten
     * as the plain-distance dismiss threshold, and dismissDistance is 25 dp, the minimum distance
     * for a fling to dismiss.
     */
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private int dismissDistance;

    private FrameLayout rootLayout;
    private LinearLayout swipeToUnlockLayout;
    private FrameLayout dimmerLayout;
    private LinearLayout componentsWrapper;
    private VelocityTracker velocityTracker;
    /**
     * Raw screen coordinates at touch-down, so the drag distance does not depend on the layout
     * moving under the finger.
     */
    private float downRawX;
    private float downRawY;
    private int activePointerId = -1;
    /**
     * Captured at touch-down from swipeToUnlockLayout; the Y is the base that the wrapper's
     * translationY is offset from during a drag and returned to afterwards.
     */
    private float initialLayoutX;
    private float initialLayoutY;
    private float maxTranslation;

    /**
     * Fraction 0 to 1 of the dimmer's opacity when idle; a drag lowers the dimmer from this value
     * and resetSwipePosition() restores it.
     */
    private float backgroundDimAlpha = DEFAULT_BG_DIM_ALPHA;
    private boolean showClock = true;
    private boolean showDescription = true;

    private LockerClock lockerClock;
    public static final float DEFAULT_BG_DIM_ALPHA = 0.7f;

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public BuzzSwipeToUnlockView buildAndAttach() {
            boolean hasSoftNavigationBar = DeviceUtils.hasSoftNavigationBar(context);
            Point realScreen = DeviceUtils.getRealPortraitScreenSize(context);
            int realScreenHeight = realScreen.y;

            Point screen = DeviceUtils.getPortraitScreenSize(context);
            int screenHeight = screen.y;

            int navigationBarHeight = DrawingUtils.getNavigationBarHeight(context);
            int statusBarHeight = DrawingUtils.getStatusBarHeight(context);
            boolean usePadding = false;

            int flags;

            // Only with a soft navigation bar and both bar heights non-zero is the window made
            // taller than the real screen and the content padded down 50 dp; e.g. real height
            // 1920, status 72 and navigation 126 give a 2118 px window.
            if (statusBarHeight != 0 && navigationBarHeight != 0 && hasSoftNavigationBar) {
                screenHeight = realScreenHeight + statusBarHeight + navigationBarHeight;
                usePadding = true;
            }

            // FLAG_NOT_TOUCH_MODAL lets touches outside the window reach windows behind it,
            // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen, and
            // FLAG_SHOW_WHEN_LOCKED shows it over the keyguard.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    screenHeight,
                    getDefaultWindowType(),
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                    PixelFormat.TRANSLUCENT);
            flags = getSystemUiFlags();
            params.systemUiVisibility = flags;

            BuzzSwipeToUnlockView answer = new BuzzSwipeToUnlockView(context);

            if (usePadding) {
                answer.setContentLayoutTopPadding(DrawingUtils.dipToPixel(context, 50f));
            }

            SecurityConfiguration securityConfiguration = BuzzScreen.getInstance().getSecurityConfiguration();
            answer.setBackgroundImage(securityConfiguration.getBackgroundResourceId());
            answer.setBackgroundDimAlpha(securityConfiguration.getBackgroundDimAlpha());
            answer.setShowClock(securityConfiguration.isShowClock());
            answer.setShowDescription(securityConfiguration.isShowDescription());

            // Any exception from addView is logged and null is returned, so callers must check the
            // result.
            try {
                WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                manager.addView(answer, params);
            } catch(Exception e) {
                LogHelper.e("BuzzSwipeToUnlockView", e);
                answer = null;
            }
            return answer;
        }

        private int resolveWindowType(int wantWindowType) {
            // Types below 2000 are application window types and are returned unchanged; only
            // system types are adjusted.
            if (wantWindowType < 2000) {
                return wantWindowType;
            }
            // System window types are replaced on Android O and later
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // canDrawOverlays decides between the overlay type and the fixed value below; the
                // requested type is ignored on these versions.
                if (Settings.canDrawOverlays(context)) {
                    return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    return 2037;
                }
            }
            if (wantWindowType <= 0) {
                return WindowManager.LayoutParams.TYPE_TOAST;
            }
            // Before O the requested system type is kept as given.
            return wantWindowType;
        }

        private int getDefaultWindowType() {
            // Without overlay permission on M and later TYPE_TOAST is requested, otherwise
            // TYPE_PHONE; both pass through resolveWindowType, so on O and later only the
            // permission matters. E.g. API 23 without permission gives TYPE_TOAST, API 26 with it
            // gives TYPE_APPLICATION_OVERLAY.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
                return resolveWindowType(WindowManager.LayoutParams.TYPE_TOAST);
            } else {
                return resolveWindowType(WindowManager.LayoutParams.TYPE_PHONE);
            }
        }
    }

    private BuzzSwipeToUnlockView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        final View view = LayoutInflater.from(context).inflate(R.layout.view_buzz_swipe_to_unlock, this, true);
        rootLayout = (FrameLayout) view.findViewById(R.id.lock_view_root);
        swipeToUnlockLayout = (LinearLayout) view.findViewById(R.id.swipe_to_unlock_layout);
        dimmerLayout = (FrameLayout) view.findViewById(R.id.swipe_to_unlock_layout_dimmer);

        componentsWrapper = (LinearLayout) view.findViewById(R.id.swipe_to_unlock_components_wrapper);

        timeText = (TextView) rootLayout.findViewById(R.id.locker_time);
        amPmText = (TextView) rootLayout.findViewById(R.id.locker_am_pm);
        dateText = (TextView) rootLayout.findViewById(R.id.locker_date);
        descriptionText = (TextView) rootLayout.findViewById(R.id.swipe_to_unlock_description);

        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledPagingTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();

        final float density = context.getResources().getDisplayMetrics().density;
        // With density 3, dismissDistance is 75 px and maxTranslation 180 px.
        dismissDistance = (int) (25 * density);

        maxTranslation = dpToPx(context, 60);

        initClock();

        // Gives the dimmer a black background drawable, which setDimAlpha() needs to be non-null,
        // so this must run before the first setDimAlpha() call.
        dimmerLayout.setBackgroundColor(Color.BLACK);

        // Applies the field defaults; the Builder's setters later overwrite them with the
        // SecurityConfiguration values.
        setDimAlpha(backgroundDimAlpha);
        updateClockVisibility(showClock);
        updateDescriptionVisibility(showDescription);
    }

    private static int getSystemUiFlags() {
        return View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Reapplies the same flags that buildAndAttach put on the window params, each time
            // focus returns.
            setSystemUiVisibility(BuzzSwipeToUnlockView.getSystemUiFlags());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The drag handler is installed only once the view is in a window.
        initTouchListener();

        if (lockerClock != null) {
            lockerClock.resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (lockerClock != null) {
            lockerClock.pause();
        }

        super.onDetachedFromWindow();
        this.setOnTouchListener(null);
    }

    public void setBackgroundImage(@DrawableRes int resourceId) {
        swipeToUnlockLayout.setBackgroundResource(resourceId);
    }

    public void setBackgroundDimAlpha(float backgroundDimAlpha) {
        this.backgroundDimAlpha = backgroundDimAlpha;
        setDimAlpha(backgroundDimAlpha);
    }

    public void setShowClock(boolean showClock) {
        this.showClock = showClock;
        updateClockVisibility(showClock);
    }

    public void setShowDescription(boolean showDescription) {
        this.showDescription = showDescription;
        updateDescriptionVisibility(showDescription);
    }

    private void updateClockVisibility(boolean showClock) {
        if (timeText != null) {
            // GONE also removes the views from layout, so the remaining content moves into their
            // space.
            timeText.setVisibility(showClock ? View.VISIBLE : View.GONE);
        }
        if (amPmText != null) {
            amPmText.setVisibility(showClock ? View.VISIBLE : View.GONE);
        }
        if (dateText != null) {
            dateText.setVisibility(showClock ? View.VISIBLE : View.GONE);
        }
    }

    private void updateDescriptionVisibility(boolean showDescription) {
        if (descriptionText != null) {
            descriptionText.setVisibility(showDescription ? View.VISIBLE : View.GONE);
        }
    }

    public void setContentLayoutTopPadding(int topPadding) {
        swipeToUnlockLayout.setPadding(0, topPadding, 0, 0);
    }

    private void initTouchListener() {
        swipeToUnlockLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action;

                // The tracker is obtained lazily and recycled in resetSwipePosition(), so each
                // gesture starts with a fresh one.
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.addMovement(event);

                action = event.getAction();

                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();

                        initialLayoutX = swipeToUnlockLayout.getX();
                        initialLayoutY = swipeToUnlockLayout.getY();

                        activePointerId = event.getPointerId(0);
                        // Returning true claims the gesture so the following MOVE and UP events
                        // arrive here.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Straight-line drag distance in any direction; percentage is that
                        // distance over the layout height.
                        final float deltaDistance = (float) hypot(event.getRawX() - downRawX, event.getRawY() - downRawY);

                        float percentage = deltaDistance / swipeToUnlockLayout.getHeight();

                        // Texts fade at 3.5 times the drag fraction and the dimmer at four times;
                        // e.g. a 200 px drag on a 2000 px layout gives percentage 0.1, text alpha
                        // 0.65 and, from 0.7, dim alpha 0.3, both floored at 0.
                        final float alpha = Math.max(0f, 1f - (3.5f * percentage));
                        String textColor = colorWithAlpha("#FFFFFF", alpha);
                        setSTUTextColor(textColor);
                        setDimAlpha(Math.max(0f, backgroundDimAlpha - percentage * 4));


                        // The wrapper follows at half the drag distance, capped at maxTranslation,
                        // upward when the finger is above the start point, and duration 0 moves it
                        // at once; e.g. a 200 px drag gives 100 px, a 500 px drag with a 180 px
                        // cap gives 180 px.
                        float translation =  Math.min(maxTranslation, deltaDistance * 0.5f);
                        if(event.getRawY() < downRawY){
                            translation = -translation;
                        }

                        componentsWrapper.animate().translationY(initialLayoutY + translation).setDuration(0).start();
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Velocity in pixels per second, capped at the system maximum.
                        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                        double actualDistance = hypot(
                                event.getRawX() - downRawX,
                                event.getRawY() - downRawY);

                        double velocity = hypot(velocityTracker.getXVelocity(activePointerId),
                                velocityTracker.getYVelocity(activePointerId));

                        // Dismisses on distance alone at ten times touchSlop, or on a shorter
                        // fling beyond dismissDistance faster than the minimum fling velocity;
                        // e.g. with touchSlop 48 a 480 px drag dismisses, and a 100 px flick does
                        // if dismissDistance is 75.
                        boolean dismissDueToValue = actualDistance >= touchSlop * 10;
                        boolean dismissDueToVelocity = Math.abs(actualDistance) > dismissDistance &&
                                Math.abs(velocity) > minFlingVelocity;
                        if (dismissDueToValue || dismissDueToVelocity) {
                            dismiss();
                        }
                        // Runs after dismiss() too, restoring colours and recycling the velocity
                        // tracker.
                        resetSwipePosition();
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        resetSwipePosition();
                        return true;
                }

                return false;
            }
        });
    }

    private void resetSwipePosition() {
        // Animates the wrapper back over 100 ms and restores opaque white text and the idle dim
        // level.
        componentsWrapper.animate().translationY(initialLayoutY).setDuration(100).start();
        setSTUTextColor("#FFFFFF");
        setDimAlpha(backgroundDimAlpha);
        activePointerId = -1;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void setSTUTextColor(String textColor) {
        // The same colour string is parsed for all four texts and must be a form Color.parseColor
        // accepts.
        timeText.setTextColor(Color.parseColor(textColor));
        amPmText.setTextColor(Color.parseColor(textColor));
        dateText.setTextColor(Color.parseColor(textColor));
        descriptionText.setTextColor(Color.parseColor(textColor));
    }

    private double hypot(double x, double y) {
        return Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
    }

    /**
     * Builds an #AARRGGBB string by putting the two-digit alpha before the RGB digits, with or
     * without a leading '#'; e.g. white at alpha 0.65 becomes #a5FFFFFF.
     */
    private String colorWithAlpha(@NonNull String hexColor, float alpha) {
        if (TextUtils.isEmpty(hexColor)) {
            return "#FFFFFF";
        }

        if (hexColor.charAt(0) == '#') {
            return "#" + alphaHex(alpha) + hexColor.substring(1);
        } else {
            return "#" + alphaHex(alpha) + hexColor;
        }
    }

    private String alphaHex(float alpha) {
        StringBuilder toBeReturned = new StringBuilder();
        // Truncates, so 0.65 gives 165, hex a5; a single digit such as 7 from 0.03 is padded to
        // 07, and more than two digits are cut to the first two.
        int valueAlpha = (int) (alpha * 255);
        toBeReturned.append(Integer.toHexString(valueAlpha));

        if (toBeReturned.length() > 2) {
            return toBeReturned.substring(0, 2);
        } else if (toBeReturned.length() == 1) {
            toBeReturned.insert(0, '0');
        }
        return toBeReturned.toString();
    }

    private int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private void setDimAlpha(float alpha) {
        Drawable backgroundDrawable = dimmerLayout.getBackground();
        // Maps the 0 to 1 fraction onto 0 to 255 with truncation, e.g. 0.7 gives 178.
        backgroundDrawable.setAlpha((int) (255 * alpha));
    }

    private void initClock() {
        // The clock is created only once, but the time listener is set again on every call.
        if (lockerClock == null) {
            lockerClock = new LockerClock();
        }

        lockerClock.setOnTimeChangeListener(new LockerClock.OnTimeChangeListener() {
            @Override
            public void onTimeChanged(Calendar calendar) {
                Date date = calendar.getTime();

                String currentTime = new SimpleDateFormat("h:mm", Locale.getDefault()).format(date);
                timeText.setText(currentTime);

                // Locale.US keeps the marker as AM or PM whatever the device language; the local
                // name shadows the field, hence the qualified access below.
                String amPmText = new SimpleDateFormat("aa", Locale.US).format(date);
                BuzzSwipeToUnlockView.this.amPmText.setText(amPmText);

                dateText.setText(TimeUtils.getFormattedDate(date));
            }
        });
    }

    public void dismiss() {
        WindowManager manager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        // removeView throws if the view is not attached to this window manager; removal detaches
        // the view and so pauses the clock.
        manager.removeView(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        updateLayoutForRotation();
    }

    private void updateLayoutForRotation() {
        FrameLayout view = (FrameLayout) this.findViewById(R.id.lock_view_root);
        Point screenSize = DeviceUtils.getScreenSize(this.getContext());
        WindowManager manager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        int rotation = manager.getDefaultDisplay().getRotation();
        float r;
        float rx, ry;

        int height = screenSize.x;
        int width = screenSize.y;

        switch (rotation) {
            // For a side rotation the root keeps swapped bounds, is rotated 270 degrees for
            // ROTATION_90 or 90 for ROTATION_270, and is shifted by half the size difference to
            // centre it; e.g. x 1920 and y 1080 give 1080 wide by 1920 tall, moved 420 px right
            // and 420 px up.
            case Surface.ROTATION_90:
                width -= getStatusBarHeight();
                r = 270;
                rx = (height - width) / 2.0f;
                ry = (width - height) / 2.0f;
                break;
            // Upside down: rotated 180 degrees with the natural x by y size and no shift.
            case Surface.ROTATION_180:
                r = 180;
                rx = 0;
                ry = 0;
                height = screenSize.y - getStatusBarHeight();
                width = screenSize.x;
                break;
            case Surface.ROTATION_270:
                width -= getStatusBarHeight();
                r = 90;
                rx = (height - width) / 2.0f;
                ry = (width - height) / 2.0f;
                break;
            // The natural orientation sets the natural size, then takes the default's zero
            // rotation and shift.
            case Surface.ROTATION_0:
                height = screenSize.y - getStatusBarHeight();
                width = screenSize.x;
                // fall through
            default:
                r = 0;
                rx = 0;
                ry = 0;
                break;
        }
        view.setRotation(r);
        view.setTranslationX(rx);
        view.setTranslationY(ry);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        params.width = width;
        view.requestLayout();
    }

    private int getStatusBarHeight() {
        return 0;
    }
}
