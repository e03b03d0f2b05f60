/*
 * Hosts the full-screen pop feed. onCreate finishes at once when no unit id can be read; otherwise
 * it builds the feed config and wires up the toolbar, view model, feed fragment, close button and
 * utility layout, then records a show event. The root layout is rotated and resized by hand to
 * match the display rotation. On API 28+ a small tracker waits until both the top window inset and
 * the display-cutout flag are known before laying the content out again. Subscriptions on the pop
 * event bus let other components finish the screen, reveal the close button or open pedometer
 * screens; they are kept in a list and disposed in onDestroy. Leaving either finishes directly or
 * first shows an exit interstitial, and that result, like the overlay-permission result, is
 * handled in onActivityResult.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.ad.ClickUrlBuilder;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.core.models.Creative;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopContentActivityCloseButton;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopContentActivityFinish;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServicePopIconState;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopIconState;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopNavigateToPedometer;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopNavigateToPedometerHistory;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopPermissionGrantEvent;
import com.zenvitec.buzzad.benefit.pop.feedutility.DefaultPopUtilityLayoutHandler;
import com.zenvitec.buzzad.benefit.pop.feedutility.PopUtilityLayoutHandler;
import com.zenvitec.buzzad.benefit.pop.feedutility.PopUtilityLayoutHandlerFactory;
import com.zenvitec.buzzad.benefit.pop.navigation.PopNavigator;
import com.zenvitec.buzzad.benefit.pop.pedometer.BuzzAdPopPedometer;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerStateUseCase;
import com.zenvitec.buzzad.benefit.pop.permission.OverlayPermissionUseCase;
import com.zenvitec.buzzad.benefit.pop.potto.PottoStateUseCase;
import com.zenvitec.buzzad.benefit.pop.promotionpop.PromotionPopUseCase;
import com.zenvitec.buzzad.benefit.pop.toolbar.DefaultPopToolbarHolder;
import com.zenvitec.buzzad.benefit.pop.toolbar.PopMenuItemType;
import com.zenvitec.buzzad.benefit.pop.toolbar.PopToolbarHolder;
import com.zenvitec.buzzad.benefit.presentation.Launcher;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;
import com.zenvitec.buzzad.benefit.presentation.bi.FeedActivityEventTracker;
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.click.ContinueListener;
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor;
import com.zenvitec.buzzad.benefit.presentation.feed.CardViewLandingFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory;
import com.zenvitec.buzzad.benefit.presentation.feed.adninterstitial.FeedInterstitialDialog;
import com.zenvitec.buzzad.benefit.presentation.feed.adninterstitial.FeedInterstitialExhibitor;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder;
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel;
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.lib.rxbus.RxBus;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import javax.inject.Inject;

/**
 * Acts as the feed fragment's event listener, receiving onFeedInit, and as the interstitial
 * exhibitor. showInterstitialAd and closeInterstitialAd share request code 32400, so
 * finishActivity can close the dialog this activity started.
 */
public class PopContentActivity extends AppCompatActivity implements
        FeedFragment.FeedEventListener, FeedInterstitialExhibitor {

    /**
     * Called by InsetsTracker once both inset values are known, and again after every later
     * update.
     */
    interface InsetsCallback {
        void onInsetsChanged();
    }

    /**
     * Joins two values that arrive from separate callbacks: the cutout flag from the view-attach
     * listener and the top inset from the window-insets listener. Both fields start null, so
     * nothing is reported until each setter has run once. After that, every set calls the callback
     * again, even when the value is unchanged.
     */
    private class InsetsTracker {
        /**
         * Boxed types so that null can mean "not reported yet"; the callback can unbox them
         * because it only runs once both are non-null.
         */
        private Boolean displayCutoutPresent;
        private Integer insetTop;

        private InsetsCallback callback;

        private InsetsTracker(InsetsCallback callback) {
            displayCutoutPresent = null;
            insetTop = null;

            this.callback = callback;
        }

        /**
         * A null callback silently drops notifications; in this class the tracker is always built
         * with one in setupInsetsTracker.
         */
        private void notifyIfReady () {
            if (displayCutoutPresent != null && insetTop != null && callback != null) {
                callback.onInsetsChanged();
            }
        }

        private void setDisplayCutout(Boolean newValue) {
            displayCutoutPresent = newValue;
            notifyIfReady();
        }

        private void setInsetTop(Integer newValue) {
            insetTop = newValue;
            notifyIfReady();
        }
    }

    /**
     * Intent extra keys, each prefixed with the full class name so they cannot collide with extras
     * used by other components in the same intent.
     */
    public static final String EXTRA_UNIT_ID = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_UNIT_ID";
    public static final String EXTRA_UTILITY_HANDLER_CLASS = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_UTILITY_HANDLER_CLASS";
    public static final String EXTRA_DATA = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_DATA";
    public static final String EXTRA_CLOSE_BUTTON_RESOURCE_ID = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_CLOSE_BUTTON_RESOURCE_ID";
    public static final String EXTRA_CHECK_PERMISSION = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_CHECK_PERMISSION";
    public static final String EXTRA_SHOW_PROMOTION_POP = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_SHOW_PROMOTION_POP";
    public static final String EXTRA_POP_EVENT_SESSION = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_POP_EVENT_SESSION";
    public static final String EXTRA_SHOW_LANDING = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_SHOW_LANDING";
    public static final String EXTRA_POP_ENTRY_POINT = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_POP_ENTRY_POINT";

    /**
     * Passed to the overlay permission request in onResume and matched again in onActivityResult,
     * where a granted permission shows the pop and finishes.
     */
    public static final int REQUEST_CODE_OVERLAY_PERMISSION = 201;
    /**
     * The latest toolbar slide animators. They are kept so the scroll listener can tell whether
     * one is running and cancel the opposite one before starting its own.
     */
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    /**
     * Measured in the first global-layout pass and 0 until then. It is both the slide distance and
     * twice the scroll threshold.
     */
    private int toolbarHeight = 0;
    /**
     * Flipped when a slide animation starts, not when it ends, so a hide still in progress already
     * counts as hidden.
     */
    private boolean toolbarVisible = true;
    private InsetsTracker insetsTracker = null;
    private ImageView closeButton;
    /**
     * Subscriptions made in subscribeToBus, disposed together in onDestroy so the bus stops
     * calling back into a destroyed activity.
     */
    private ArrayList<io.reactivex.disposables.Disposable> disposeAll = new ArrayList<>();
    /**
     * Read from EXTRA_CHECK_PERMISSION in onCreate; while true, every onResume starts the overlay
     * permission request.
     */
    private boolean checkPermission = true;

    /**
     * Wall-clock milliseconds of the last exit interstitial. Starting at 0 means the first
     * cooldown check always passes.
     */
    private long lastInterstitialTime = 0;

    @Inject
    @PopUnitId
    String popUnitId;

    @Inject
    PopEventTracker popEventTracker;

    @Inject
    PottoStateUseCase pottoStateUseCase;

    @Inject
    PedometerStateUseCase pedometerStateUseCase;

    @Inject
    PopConfig popConfig;

    private PopEventSession eventSession;

    private FeedEventTracker feedEventTracker;

    private FeedToolbarHolder toolbarHolder;
    private ViewGroup toolbarLayout;

    /**
     * With an exit unit id configured, this method does not finish the activity. It shows the
     * interstitial, and the activity finishes only when that dialog returns RESULT_OK under
     * request code 32400. A tap within one second of the previous interstitial does nothing.
     * Without an exit unit id, the activity finishes and the close-button click is tracked.
     */
    private void exitPop() {
        if (isNotEmpty(popConfig.getPopExitUnitId())) { // Exit Pop being enabled
            if (isInterstitialCooldownPassed()) {
                recordAndShowInterstitial(popConfig.getPopExitUnitId());
            }
        } else {
            finish();
            trackCloseButton();
        }
    }

    /**
     * Sizes and turns the root constraint layout so its content keeps the device's portrait layout
     * while the display is rotated, taking insetTop off the dimension that lies along the device's
     * long side. Called from onCreate and onConfigurationChanged with the status-bar height, and
     * from the insets callback with either the tracked inset or 0.
     */
    private void adjustLayoutForRotation(int insetTop) {
        ConstraintLayout layout = findViewById(R.id.popActivityLayout);

        Display display = getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        Point outSize = new Point();
        // getSize reports the size in the current rotation, so in landscape outSize.x is the long
        // side.
        display.getSize(outSize);

        // Rotate and resize the layout to match the display rotation
        float rotationDegree;
        float transitionX;
        float transitionY;
        int layoutWidth;
        int layoutHeight;

        switch (rotation) {
            // A rotation outside the four Surface constants swaps width and height without
            // rotating, translating or subtracting any inset.
            default:
                rotationDegree = 0.f;
                transitionX = 0;
                transitionY = 0;
                layoutWidth = outSize.y;
                layoutHeight = outSize.x;

                break;

            // Natural portrait: full width, and the height loses the top inset.
            case Surface.ROTATION_0:
                rotationDegree = 0.f;
                transitionX = 0;
                transitionY = 0;
                layoutWidth = outSize.x;
                layoutHeight = outSize.y - insetTop;

                break;

            case Surface.ROTATION_90:
                // Example: a 2000x1000 display with insetTop 50 gives a 950x2000 layout turned 270
                // degrees about its centre. The translation (525, -525) moves that centre from
                // (475, 1000) to (1000, 475), so the rotated 2000x950 box covers the top 950
                // pixels of the screen.
                layoutWidth = outSize.y - insetTop;
                layoutHeight = outSize.x;
                rotationDegree = 270.f;
                transitionX = (outSize.x - layoutWidth) / 2.f;
                transitionY = (layoutWidth - outSize.x) / 2.f;

                break;

            case Surface.ROTATION_180:
                // Upside-down portrait: the same size as ROTATION_0 but turned 180 degrees about
                // the centre, so no translation is needed.
                rotationDegree = 180.f;
                transitionX = 0;
                transitionY = 0;
                layoutWidth = outSize.x;
                layoutHeight = outSize.y - insetTop;

                break;

            case Surface.ROTATION_270:
                // Mirror of ROTATION_90: same size and offsets, turned 90 degrees instead of 270.
                layoutWidth = outSize.y - insetTop;
                layoutHeight = outSize.x;
                rotationDegree = 90.f;
                transitionX = (outSize.x - layoutWidth) / 2.f;
                transitionY = (layoutWidth - outSize.x) / 2.f;

                break;
        }

        layout.setRotation(rotationDegree);
        layout.setTranslationX(transitionX);
        layout.setTranslationY(transitionY);

        // Width and height are set in pixels on the existing params; requestLayout makes the new
        // size take effect on the next pass.
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        lp.height = layoutHeight;
        lp.width = layoutWidth;
        layout.requestLayout();
    }

    /**
     * Runs for the launch intent in onCreate and for each new intent in onNewIntent. A matching
     * settings result ends the activity through onPermissionGranted.
     */
    private void handleSettingsResult(Intent intent) {
        if (isSettingsResult(intent)) {
            onPermissionGranted();
        }
    }

    /**
     * Slides the view's Y from -DY up to 0. With DY 120 and duration 200, the toolbar moves from
     * 120 pixels above its top into place over 200 ms.
     */
    private void showToolbar(ViewGroup layout, int DY, long duration) {
        showAnimator = ValueAnimator.ofInt(-DY, 0);
        showAnimator.setDuration(duration);
        showAnimator.addUpdateListener(createAnimatorUpdateListener(layout));
        showAnimator.start();
        toolbarVisible = true;
    }

    /**
     * The Potto item is shown only when a Potto config exists and remote config allows it. The
     * pedometer item needs pedometer initialisation and remote availability, and is also hidden
     * while the pop itself runs in pedometer mode. The header animation is set up even when the
     * config supplies no toolbar holder.
     */
    private void setupToolbar(FeedConfig feedConfig) {
        toolbarHolder = feedConfig.buildFeedToolbarHolder();
        if (toolbarHolder instanceof DefaultPopToolbarHolder) {
            ((DefaultPopToolbarHolder)toolbarHolder).setShouldShowPotto(popConfig.getPottoConfig() != null && PopRemoteConfig.getInstance().getPottoAvailable());
            ((DefaultPopToolbarHolder)toolbarHolder).setShouldShowPedometer(
                    popConfig.getPopMode() != PopConfig.PopMode.PEDOMETER_POP && BuzzAdPopPedometer.isPedometerInitialized() && PopRemoteConfig.getInstance().getPedometerAvailable());

            ((DefaultPopToolbarHolder) toolbarHolder).setPopEventTracker(popEventTracker);
            ((DefaultPopToolbarHolder) toolbarHolder).setPopEventSession(eventSession);
        }
        if (toolbarHolder != null) {
            // Same view as the toolbarLayout field, which onCreate assigns before calling this
            // method.
            ViewGroup toolbarLayout = findViewById(R.id.toolbarLayout);
            toolbarLayout.setVisibility(View.VISIBLE);
            toolbarLayout.addView(toolbarHolder.getView(this, getUnitId()));
        }

        setupFeedHeaderAnimation(feedConfig);
    }

    /**
     * Strictly more than 1000 ms must pass, so a second tap exactly one second later is still
     * ignored.
     */
    private boolean isInterstitialCooldownPassed() {
        return System.currentTimeMillis() - lastInterstitialTime > 1000;
    }

    private boolean isAnimatorRunning(ValueAnimator animator) {
        return animator != null && animator.isRunning();
    }

    private boolean isNotEmpty(String string) {
        return string != null && !string.isEmpty();
    }

    /**
     * Only attach events set the cutout flag, so it is read once the layout is in a window. Detach
     * is ignored and leaves the last value in place.
     */
    @TargetApi(28)
    private void registerAttachListener() {
        View v = findViewById(R.id.popActivityLayout);
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                WindowInsets windowInsets = getWindow().getDecorView().getRootWindowInsets();
                // The null checks cover a decor view with no root insets yet and a tracker that
                // was never created.
                if (windowInsets != null && insetsTracker != null) {
                    insetsTracker.setDisplayCutout(windowInsets.getDisplayCutout() != null);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * Writes every reported top inset under a fixed key in a preference store scoped to the app
     * id, so the last value outlives this activity.
     */
    private void saveSystemWindowInsetTop(int insetTop) {
        BuzzLog.d("PopContentActivity", "setSystemWindowInsetTop insetTop = " + insetTop);

        PreferenceStore preferenceStore = new PreferenceStore(BuzzAdBenefitBase.getInstance().getCore().getApplicationContext(),
                                                              BuzzAdBenefitBase.getInstance().getCore().getAppId());
        preferenceStore.set("buzzad-pop-system-window-inset_top", insetTop);
    }

    /**
     * The factory receives the app id, auth token and user profile at creation time. The
     * total-reward observer is bound to this activity's lifecycle, and none is added when the
     * config supplies no toolbar holder.
     */
    private void setupViewModel(FeedConfig feedConfig) {
        FeedViewModelFactory factory = new FeedViewModelFactory(
                this,
                feedConfig,
                BuzzAdBenefitBase.getInstance().core.getAppId(),
                BuzzAdBenefitBase.getInstance().core.getAuthManager().getAuthToken(),
                BuzzAdBenefitBase.getInstance().core.getUserProfile());
        FeedViewModel viewModel = new ViewModelProvider(this, factory).get(FeedViewModel.class);

        if (toolbarHolder != null) {
            viewModel.getTotalReward().observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    toolbarHolder.onTotalRewardUpdated(integer);
                }
            });
        }
    }

    /**
     * The time is recorded before the dialog starts, so rapid repeat taps already see the
     * cooldown.
     */
    private void recordAndShowInterstitial(String unitId) {
        lastInterstitialTime = System.currentTimeMillis();
        showInterstitialAd(unitId);
    }

    private void setupFeedHeaderAnimation(FeedConfig feedConfig) {
        // Toolbar end (Y) can be measured only when the view is initialized.
        // - The last action for initialization has been determined as onGlobalLayout.
        toolbarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= 16) {
                    // removeGlobalOnLayoutListener is the older name of the same call, for
                    // versions below API 16.
                    toolbarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    toolbarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                toolbarHeight = toolbarLayout.getHeight();

                FeedFragment feedFragment = (FeedFragment) getSupportFragmentManager().findFragmentById(R.id.feedFragment);
                if (feedFragment != null) {
                    if (feedConfig.isTabUiEnabled()) {
                        feedFragment.setFeedHeaderAnimationSettings(createAppBarOffsetListener(), toolbarHeight);
                    } else {
                        feedFragment.setFeedHeaderAnimationSettings(createScrollListener(), toolbarHeight);
                    }
                }
            }
        });
    }

    /**
     * Attaches a lifecycle-observing tracker whose default attributes are the session attributes
     * plus the unit id.
     */
    private void registerFeedEventTracker(String unitId) {
        Map<String, Object> defaultAttributeMap = eventSession.buildAttributeMap();
        defaultAttributeMap.put(FeedEventTracker.EventAttributeKey.UNIT_ID.toString(), unitId);
        FeedActivityEventTracker entityEventTracker = new FeedActivityEventTracker(feedEventTracker, defaultAttributeMap);
        getLifecycle().addObserver(entityEventTracker);
    }

    private boolean readCheckPermissionExtra() {
        Intent intent = getIntent();
        // With no intent, the permission check defaults to on, the same as when the extra is
        // absent.
        if (intent == null) {
            return true;
        }

        return intent.getBooleanExtra(EXTRA_CHECK_PERMISSION, true);
    }

    private AppBarLayout.OnOffsetChangedListener createAppBarOffsetListener() {
        return new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // In tab mode the toolbar's Y simply follows the app bar offset, with no
                // animation.
                toolbarLayout.setY(offset);
            }
        };
    }

    private FeedFragment.FeedScrollListener createScrollListener() {
        return new FeedFragment.FeedScrollListener() {
            // Fixed when the listener is created, after toolbarHeight has been measured. With a
            // 120-pixel toolbar the threshold is 60: scrollY 59 shows the toolbar and scrollY 60
            // hides it.
            private final int showThreshold = toolbarHeight / 2;

            @Override
            public void onScroll(int scrollY, int maxScrollY) {
                if (maxScrollY == 0) { // Ignore when the scroll range is 0
                    return;
                }

                if (scrollY < showThreshold) {
                    // A show starts only if the toolbar is hidden and no show is running, and any
                    // running hide is cancelled first so two animators never drive Y at once.
                    if (!toolbarVisible && !isAnimatorRunning(showAnimator)) {
                        cancelAnimator(hideAnimator);
                        showToolbar(toolbarLayout, toolbarHeight, 200);
                    }
                } else if (scrollY >= showThreshold) {
                    // Same guard in the other direction: hide only when visible and not already
                    // hiding, after cancelling a running show.
                    if (toolbarVisible && !isAnimatorRunning(hideAnimator)) {
                        cancelAnimator(showAnimator);
                        hideToolbar(toolbarLayout, toolbarHeight, 200);
                    }
                }
            }
        };
    }

    /**
     * Falls back to the default pop icon when there are no extras or the key is absent.
     */
    private int getCloseButtonIcon() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            return extras.getInt(EXTRA_CLOSE_BUTTON_RESOURCE_ID, R.drawable.bz_default_pop_icon);
        } else {
            return R.drawable.bz_default_pop_icon;
        }
    }

    /**
     * With a unit id, the pop config's launcher is used; otherwise a feed config is built just to
     * read its launcher.
     */
    private Launcher getLauncher() {
        String unitId = getUnitId();
        if (unitId != null) {
            return popConfig.getLauncher();
        } else {
            FeedConfig feedConfig = popConfig.buildFeedConfig(this);
            return feedConfig.getLauncher();
        }
    }

    /**
     * Reuses the session passed by the caller so this screen's events share its ids; a missing or
     * foreign parcelable gives a fresh session.
     */
    private PopEventSession getEventSession() {
        Intent intent = getIntent();
        if (intent != null) {
            Object eventSession = intent.getParcelableExtra(EXTRA_POP_EVENT_SESSION);
            if (eventSession instanceof PopEventSession) {
                return (PopEventSession) eventSession;
            }
        }

        return new PopEventSession();
    }

    /**
     * The handler class arrives as a Serializable Class object; anything else, or no extras,
     * leaves the default handler class.
     */
    private PopUtilityLayoutHandler createUtilityHandler() {
        Bundle bundle = getIntent().getExtras();
        Class<? extends PopUtilityLayoutHandler> utilityClass = DefaultPopUtilityLayoutHandler.class;
        if (bundle != null) {
            Object handlerClass = bundle.getSerializable(EXTRA_UTILITY_HANDLER_CLASS);

            if (handlerClass instanceof Class) {
                // Unchecked cast: only the instanceof Class test guards it, so a class of the
                // wrong type fails later, inside the factory.
                utilityClass = (Class<? extends PopUtilityLayoutHandler>) handlerClass;
            }
        }
        return new PopUtilityLayoutHandlerFactory(this).create(utilityClass);
    }

    private void trackCloseButton() {
        Map<String, Object> attributeMap = eventSession.buildAttributeMap();
        popEventTracker.trackEvent(
                PopEventTracker.EventType.FEED_CLICK,
                PopEventTracker.EventName.CLOSE_BUTTON,
                attributeMap);
    }

    private void trackPopShow() {
        Map<String, Object> attributeMap = eventSession.buildAttributeMap();
        popEventTracker.trackEvent(
                PopEventTracker.EventType.SHOW,
                PopEventTracker.EventName.POP_FEED,
                attributeMap);
    }

    /**
     * Uses the top of the visible display frame. When that reports 0, it falls back to the
     * platform's status_bar_height dimension, and returns 0 if that resource is missing.
     */
    private int getStatusBarHeight() {
        int result = 0;
        Rect rectangle = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
        if (rectangle.top == 0) {
            int statusBarHeightId = getResources().getIdentifier(
                    "status_bar_height",
                    "dimen",
                    "android");
            if (statusBarHeightId > 0) {
                result = getResources().getDimensionPixelSize(statusBarHeightId);
            }
        } else {
            result = rectangle.top;
        }

        return result;
    }

    /**
     * Skips null and already-disposed entries; the list itself is not cleared.
     */
    private void disposeAll() {
        for (io.reactivex.disposables.Disposable disposable : disposeAll) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * Sets the absolute Y of the target rather than a translation, so animated values are screen
     * positions within the parent.
     */
    private ValueAnimator.AnimatorUpdateListener createAnimatorUpdateListener(final View target) {
        return new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                target.setY(value);
            }
        };
    }

    /**
     * The extras take priority over the unit_id query parameter of the data URI, and null comes
     * back when neither is present. It reads getIntent, which onNewIntent does not replace, so
     * later intents never change the unit id.
     */
    private String getUnitId() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getString(EXTRA_UNIT_ID) != null) {
            String unitId = bundle.getString(EXTRA_UNIT_ID);
            return unitId;
        }

        Uri uri = getIntent().getData();
        if (uri != null && uri.getQueryParameter("unit_id") != null) {
            String unitId = uri.getQueryParameter("unit_id");
            return unitId;
        }
        return null;
    }

    private CampaignInteractor createCampaignInteractor() {
        BuzzAdBenefitCore core = BuzzAdBenefitBase.getInstance().getCore();
        return new CampaignInteractor(
                this,
                core.getCampaignEventDispatcher(),
                this.getLauncher());
    }

    /**
     * Both parts must hold: the result flag must be true and the request code must equal 100; a
     * missing extra fails the test.
     */
    private Boolean isSettingsResult(Intent data) {
        return data.getBooleanExtra("com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_RESULT", false) &&
                data.getIntExtra("com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_REQUEST_CODE", 0) == 100;
    }

    /**
     * The click goes through exitPop, the same path as the back button at the root of the back
     * stack.
     */
    private void setupCloseButton() {
        closeButton = findViewById(R.id.popCloseButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitPop();
            }
        });
        closeButton.setImageResource(getCloseButtonIcon());
        closeButton.setSelected(true);
    }

    private void requestOverlayPermission(int requestCode) {
        new OverlayPermissionUseCase().requestPermission(this, requestCode);
    }

    /**
     * In landscape, or with no display cutout, the tracked top inset is subtracted. In portrait
     * with a cutout, 0 is used so no inset is taken off the layout.
     */
    @TargetApi(28)
    private void setupInsetsTracker() {
        insetsTracker = new InsetsTracker(new InsetsCallback() {
            @Override
            public void onInsetsChanged() {
                if (insetsTracker != null) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // Landscape: keep the top inset
                        adjustLayoutForRotation(insetsTracker.insetTop);
                    } else if (!insetsTracker.displayCutoutPresent) {
                        // No display cutout: keep the top inset
                        adjustLayoutForRotation(insetsTracker.insetTop);
                    } else {
                        // Display cutout: ignore the top inset
                        adjustLayoutForRotation(0);
                    }
                }
            }
        });
    }

    private void cancelAnimator(ValueAnimator animator) {
        if (isAnimatorRunning(animator)) {
            animator.cancel();
        }
    }

    /**
     * Must run before setupToolbar, the trackers and deep-link handling, which all read
     * eventSession. A session without a feed session id gets one created here.
     */
    private void ensureEventSession() {
        eventSession = getEventSession();
        if (eventSession.getFeedSessionId() == null) {
            eventSession.createFeedSessionId();
        }
    }

    /**
     * Only URIs that PopNavigator recognises as deep links are launched; other data URIs, such as
     * one that only carries unit_id, are ignored.
     */
    private void handleDeepLink(Uri uri) {
        PopNavigator popNavigator = new PopNavigator();
        if (uri != null && popNavigator.isDeepLink(uri)) {
            popNavigator.launchUri(this, uri, popUnitId, eventSession);
        }
    }

    /**
     * The handler receives the utility frame once, right after the content view is inflated.
     */
    private void setupUtilityLayout() {
        FrameLayout utilityLayout = findViewById(R.id.utilityLayout);
        PopUtilityLayoutHandler utilityLayoutHandler = createUtilityHandler();
        utilityLayoutHandler.onLayoutCreated(utilityLayout);
    }

    /**
     * The reverse of showToolbar: Y goes from 0 to -DY, moving the toolbar up out of view.
     */
    private void hideToolbar(ViewGroup layout, int DY, long duration) {
        hideAnimator = ValueAnimator.ofInt(0, -DY);
        hideAnimator.setDuration(duration);
        hideAnimator.addUpdateListener(createAnimatorUpdateListener(layout));
        hideAnimator.start();
        toolbarVisible = false;
    }

    private void launchPedometer() {
        new PopNavigator().launchPedometer(this, eventSession);
    }

    private void launchPedometerHistory() {
        new PopNavigator().launchPedometerHistory(this, eventSession);
    }

    /**
     * The grant event is published only if the overlay permission is really present, but the
     * activity finishes either way.
     */
    private void onPermissionGranted() {
        BuzzLog.d("PopContentActivity", "onPermissionResult()");

        if (BuzzAdPop.hasPermission(this)) {
            RxBus.INSTANCE.publish(new PopPermissionGrantEvent(true));
            BuzzLog.d("PopContentActivity", "PromotionPopSuccess event fired");
        }

        finish();
    }

    private void openPromotionPop() {
        new PromotionPopUseCase().openPromotionPopFragment(this, getUnitId());
    }

    /**
     * Opens the promotion pop fragment for the current unit id when the extra is true; it defaults
     * to false.
     */
    private void checkShowPromotionPop() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        boolean showPropmotionPop = intent.getBooleanExtra(EXTRA_SHOW_PROMOTION_POP, false);
        if (showPropmotionPop) {
            openPromotionPop();
        }
    }

    /**
     * An article without a creative opens nothing. With no user profile, the token is null and the
     * device id 0 in the click URL.
     */
    private void openLandingArticle(NativeArticle nativeArticle, CampaignInteractor interactor) {
        Creative creative = nativeArticle.getArticle().getCreative();
        if (creative == null) {
            return;
        }

        UserProfile userProfile = BuzzAdBenefitBase.getInstance().getCore().getUserProfile();
        String clickUrl = creative.getClickUrl();
        String unitDeviceToken = userProfile == null ? null : userProfile.getUserId();

        int deviceId = userProfile == null ?  0 : userProfile.getUserDeviceId();

        interactor.open(new ClickUrlBuilder(clickUrl)
                .packageName(getPackageName())
                .unitDeviceToken(unitDeviceToken)
                .deviceId(deviceId).build(),
                nativeArticle,
                null,
                null);
    }

    /**
     * Listens on the pop module's own bus, not the library RxBus used for publishing elsewhere in
     * this class. Errors are handled differently per stream: the finish stream finishes the
     * activity, the close-button stream rethrows, and the two pedometer streams only log.
     */
    private void subscribeToBus() {
        com.zenvitec.buzzad.benefit.pop.eventbus.RxBus rxBus = com.zenvitec.buzzad.benefit.pop.eventbus.RxBus.INSTANCE;
        io.reactivex.disposables.Disposable disposable = rxBus
                .listen(PopContentActivityFinish.class)
                .subscribe(new io.reactivex.functions.Consumer<PopContentActivityFinish>() {
                    @Override
                    public void accept(PopContentActivityFinish popContentActivityFinish) throws Exception {
                        BuzzLog.d("PopContentActivity", "popContentActivityFinish");
                        finish();
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BuzzLog.e("PopContentActivity", throwable);
                        finish();
                    }
                });
        disposeAll.add(disposable);

        disposable = rxBus
                .listen(PopContentActivityCloseButton.class)
                .subscribe(new io.reactivex.functions.Consumer<PopContentActivityCloseButton>() {
                    @Override
                    public void accept(PopContentActivityCloseButton popContentActivityCloseButton) throws Exception {
                        BuzzLog.d("PopContentActivity", "PopContentActivityCloseButton");
                        // This is the only place the close button becomes visible again after
                        // onStart hides it.
                        closeButton.setVisibility(View.VISIBLE);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BuzzLog.e("PopContentActivity", throwable);
                        // Rethrows the error
                        io.reactivex.exceptions.Exceptions.propagate(throwable);
                    }
                });
        disposeAll.add(disposable);

        disposable = rxBus
                .listen(PopNavigateToPedometer.class)
                .subscribe(new io.reactivex.functions.Consumer<PopNavigateToPedometer>() {
                    @Override
                    public void accept(PopNavigateToPedometer popNavigateToPedometer) throws Exception {
                        BuzzLog.d("PopContentActivity", "PopNavigateToPedometer");
                        launchPedometer();
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BuzzLog.e("PopContentActivity", throwable);
                    }
                });
        disposeAll.add(disposable);

        disposable = rxBus
                .listen(PopNavigateToPedometerHistory.class)
                .subscribe(new io.reactivex.functions.Consumer<PopNavigateToPedometerHistory>() {
                    @Override
                    public void accept(PopNavigateToPedometerHistory popNavigateToPedometerHistory) throws Exception {
                        BuzzLog.d("PopContentActivity", "PopNavigateToPedometerHistory");
                        launchPedometerHistory();
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BuzzLog.e("PopContentActivity", throwable);
                    }
                });
        disposeAll.add(disposable);
    }

    /**
     * Passing this as the listener is how onFeedInit gets called; nothing happens if the layout
     * holds no feed fragment.
     */
    private void initFeedFragment(FeedConfig feedConfig) {
        FeedFragment feedFragment = (FeedFragment) getSupportFragmentManager().findFragmentById(R.id.feedFragment);
        if (feedFragment != null) {
            feedFragment.init(feedConfig, this, new EntryPoint("pop", null));
        }
    }

    private void sendPopIconCollapse() {
        RxBus.INSTANCE.publish(new PopControlServicePopIconState(PopIconState.COLLAPSE));
    }

    /**
     * Only toolbar holders of the pop type have dots. The Potto dot depends on the Calendar day of
     * week, from 1 (Sunday) to 7 (Saturday).
     */
    private void updateNotificationDots(FeedToolbarHolder toolbarHolder, PottoStateUseCase pottoStateUseCase, PedometerStateUseCase pedometerStateUseCase) {
        if (toolbarHolder instanceof PopToolbarHolder) {
            int todayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            boolean pottoShouldShowNotificationDot = pottoStateUseCase.shouldShowNotificationDot(todayOfWeek);
            boolean pedometerShouldShowNotificationDot = pedometerStateUseCase.shouldShowNotificationDot();

            ((PopToolbarHolder)toolbarHolder).setNotificationDotVisibility(PopMenuItemType.Potto, pottoShouldShowNotificationDot);
            ((PopToolbarHolder)toolbarHolder).setNotificationDotVisibility(PopMenuItemType.Pedometer, pedometerShouldShowNotificationDot);
        }
    }

    /**
     * Refreshes the toolbar dots each time the back stack empties, such as after leaving a screen
     * pushed over the feed.
     */
    private void observeBackStack() {
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    updateNotificationDots(toolbarHolder, pottoStateUseCase, pedometerStateUseCase);
                }
            }
        });
    }

    /**
     * The extra is removed before the click, so later onResume calls do not open the landing
     * again. The landing article opens only after the interactor's click calls onContinue.
     */
    private void showLandingIfNeeded(String unitId) {
        Intent intent = getIntent();
        boolean showLanding = intent.getBooleanExtra(EXTRA_SHOW_LANDING, false);
        if (showLanding) {
            intent.removeExtra(EXTRA_SHOW_LANDING);
            CampaignInteractor interactor = createCampaignInteractor();
            PopObjectHolder popObjectHolder = Injection.providePopObjectHolder();

            PopObjectHolder.PopObject popObject = popObjectHolder.get(unitId);
            NativeArticle nativeArticle = (popObject == null) ? null : popObject.getNativeArticle();
            if (nativeArticle == null) {
                return;
            }

            interactor.click(nativeArticle, new ContinueListener() {
                @Override
                public void onContinue() {
                    openLandingArticle(nativeArticle, interactor);
                }
            });
        }
    }

    /**
     * Returns the insets as received after saving the top value and passing it to the tracker.
     */
    @TargetApi(28)
    private void setupWindowInsetsListener() {
        View view = getWindow()
                .getDecorView()
                .getRootView();
        view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets windowInsets) {
                int insetTop = windowInsets.getSystemWindowInsetTop();
                saveSystemWindowInsetTop(insetTop);

                if (insetsTracker != null) {
                    insetsTracker.setInsetTop(insetTop);
                }
                return windowInsets;
            }
        });
    }

    /**
     * Called from finish, so the interstitial started under request code 32400 does not outlive
     * the pop.
     */
    @Override
    public void closeInterstitialAd() {
        finishActivity(32400);
    }

    @Override
    public void finish() {
        super.finish();
        closeInterstitialAd();
    }

    public boolean hasPermission(Context context) {
        return new OverlayPermissionUseCase().hasPermission(context);
    }

    /**
     * Request 32400 is the exit interstitial, and RESULT_OK there finishes the pop. For the
     * overlay request, a granted permission shows the pop when a unit id exists, collapses the
     * icon and finishes; a denied one keeps the activity open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        boolean verifyResultCode = resultCode == RESULT_OK;

        if (requestCode == 32400) {
            if (verifyResultCode) {
                finish();
            }
        } else if(requestCode == REQUEST_CODE_OVERLAY_PERMISSION) {
            if (hasPermission(this)) {
                if (getUnitId() != null) {
                    BuzzAdPopInternal.getComponent().showPopUseCase().showPop();
                    sendPopIconCollapse();
                }
                finish();
            }
        }
    }

    /**
     * A card-view landing fragment gets the first chance to handle back. After that, the fragment
     * back stack is popped before exitPop is considered.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("CardViewFragment");
        if (fragment instanceof CardViewLandingFragment && ((CardViewLandingFragment) fragment).onBackPressed()) {
            return;
        }

        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            exitPop();
        }
    }

    /**
     * Lays the layout out again with the status-bar height; on API 28+ the insets tracker may
     * override it when new insets arrive.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustLayoutForRotation(getStatusBarHeight());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes first because popConfig and the use cases are read throughout the rest
        // of onCreate.
        BuzzAdPopInternal.getComponent().inject(this);

        super.onCreate(savedInstanceState);

        String unitId = getUnitId();
        // Without a unit id the screen closes before any view is set, so onStart and the other
        // callbacks that touch views must not assume a layout exists.
        if (TextUtils.isEmpty(unitId)) {
            finish();
            return;
        }

        setContentView(R.layout.bz_activity_pop_feed);

        // The first layout pass uses the status-bar height before any insets callback has run.
        adjustLayoutForRotation(getStatusBarHeight());

        // The display-cutout API exists from API 28, so the inset tracking is wired only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setupInsetsTracker();
            registerAttachListener();
            setupWindowInsetsListener();
        }

        // Must be set before setupToolbar, whose header-animation step reads this field.
        toolbarLayout = findViewById(R.id.toolbarLayout);
        feedEventTracker = new FeedEventTracker(unitId);

        FeedConfig feedConfig = popConfig.buildFeedConfig(this);

        // Subscribes before the fragments are set up, so bus events sent during setup are not
        // missed.
        subscribeToBus();

        ensureEventSession();

        setupToolbar(feedConfig);
        setupViewModel(feedConfig);
        initFeedFragment(feedConfig);
        setupCloseButton();
        setupUtilityLayout();
        observeBackStack();

        registerFeedEventTracker(unitId);
        trackPopShow();

        // Potto open data is reset by week of year; the dots are then computed from the reset
        // state.
        pottoStateUseCase.resetPottoOpenInformationIfNeeded(Calendar.getInstance().get(Calendar.WEEK_OF_YEAR));
        updateNotificationDots(toolbarHolder, pottoStateUseCase, pedometerStateUseCase);
        handleDeepLink(getIntent().getData());

        // Read late in onCreate; it only takes effect in onResume, which runs after onCreate.
        checkPermission = readCheckPermissionExtra();

        checkShowPromotionPop();

        handleSettingsResult(getIntent());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposed after super.onDestroy, so bus events can still arrive during the super call.
        disposeAll();
    }

    @Override
    public void onFeedInit(boolean isMissionVisible) {
        // Adds mission visibility to the session attributes for the profile-banner feed event.
        Map<String, Object> attributeMap = eventSession.buildAttributeMap();
        attributeMap.put(FeedEventTracker.EventAttributeKey.VISIBILITY.toString(), isMissionVisible);
        feedEventTracker.trackEvent(
                FeedEventTracker.EventType.FEED,
                FeedEventTracker.EventName.PROFILE_BANNER,
                attributeMap);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only deep links and settings results are handled; the new intent is not stored, so
        // getIntent still returns the launch intent.
        handleDeepLink(intent.getData());

        handleSettingsResult(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // While checkPermission is true, the request starts on every resume, including the one
        // after returning from it.
        if (checkPermission) {
            requestOverlayPermission(REQUEST_CODE_OVERLAY_PERMISSION);
        }

        showLandingIfNeeded(getUnitId());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hidden on every start until a close-button bus event reveals it, and the pop icon is
        // hidden while this screen is visible.
        closeButton.setVisibility(View.INVISIBLE);

        RxBus rxBus = RxBus.INSTANCE;
        rxBus.publish(new PopControlServicePopIconState(PopIconState.HIDE));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Collapses the pop icon whenever this screen stops, and also after the overlay permission
        // result shows the pop.
        sendPopIconCollapse();
    }

    @Override
    public void showInterstitialAd(String unitId) {
        // The dialog is told this is an exit ad and opens with no transition animation. Its result
        // returns under request code 32400 to onActivityResult.
        Intent intent = new Intent(this, FeedInterstitialDialog.class);
        intent.putExtra("com.zenvitec.buzzad.benefit.presentation.feed.adninterstitial.FeedInterstitialDialog.unitId", unitId);
        intent.putExtra("com.zenvitec.buzzad.benefit.presentation.feed.adninterstitial.FeedInterstitialDialog.isExitAd", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, 32400);
    }
}
