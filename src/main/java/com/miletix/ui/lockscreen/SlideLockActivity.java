/*
 * Runs the slide-to-unlock lock screen on top of the locker SDK's sliding activity. onCreate
 * inflates the layout, uses a LockerPresenter for daily reports with this activity as its
 * listener, and builds the slider, clock, offerwall button, notification shortcut and option menu.
 * The privacy consent check runs in onPostCreate and again on every resume. While consent is
 * pending, campaigns are disabled and the interactive guide is held back. Each resume also
 * refreshes the feed indicator and badge, whose hidden-at time and show count live in
 * SlidePreferences. The SDK's callbacks drive the clock, the slider point labels and the autoplay
 * snackbar.
 */
package com.miletix.ui.lockscreen;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.zenvitec.buzzscreen.sdk.BaseLockerSlidingActivity;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.LockerActionListener;
import com.zenvitec.buzzscreen.sdk.tutorial.LockerInteractiveGuideListener;
import com.zenvitec.buzzscreen.sdk.widget.v2.Slider;
import com.zenvitec.locker.AutoplayState;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.snackbar.Snackbar;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.ui.UiUtils;
import com.miletix.ui.notification.NotificationShortcutsActivity;
import com.miletix.ui.privacy.PrivacyPolicyHelper;
import com.miletix.ui.tutorial.BaseGuideFragment;
import com.miletix.ui.tutorial.LockScreenGuideFragment;
import com.miletix.util.AnalyticsUtil;
import com.miletix.util.DateUtil;
import com.miletix.util.RemoteConfigHelper;
import com.miletix.util.ScreenMetrics;
import com.miletix.util.TrackingHelper;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SlideLockActivity extends BaseLockerSlidingActivity implements DailyReportListener {

    private LockerCallback presenter;

    private ClockView clockView;
    private ImageView offerwallIcon;
    private Slider slider;
    private PopupMenu optionMenu;
    private ImageView optionIcon;
    private ImageView notiShortcutIcon;
    /**
     * Feed indicator UI type from remote config, such as "red_dot" or "number". It is null until
     * the first onResume sets it, so handlePageSelected logs nothing before then.
     */
    private String userGroup;
    /**
     * True from the moment the consent dialog is requested until its callback fires, so repeated
     * checks do not open a second dialog.
     */
    private boolean consentPending;

    public SlideLockActivity() {
        new WeakReference<>(null);
    }

    // 동의서
    private boolean requestConsent() {
        // Returns true while consent is pending or has just been requested, and false only when no
        // consent is required. onResume relies on this to decide whether the guide may open.
        // Campaigns are disabled before the dialog opens.
        if (consentPending) {
            return true;
        }
        if (!PrivacyPolicyHelper.isConsentRequired()) {
            return false;
        }

        consentPending = true;
        enableCampaigns(false);
        PrivacyPolicyHelper.requestPrivacyPolicy(this, new PrivacyPolicyHelper.PrivacyPolicyCallback() {
            @Override
            public void onResult(PrivacyPolicyHelper.ConsentResult result) {
                // Cleared before the result is handled, so after a NETWORK_ERROR the next
                // requestConsent call, such as the one on the next resume, asks again if consent
                // is still required.
                consentPending = false;
                switch (result) {
                    case DISPENSABLE:
                    case CONSENT:
                        // BuzzScreen 의 동의서 설정 변경
                        enableCampaigns(true);
                        BuzzScreen.getInstance().onObtainConsent();
                        // SDK 초기화에서 동의서 데이터가 없어서 광고를 사용할 수 없었다면 페이지를 refresh 한다.
                        if (BuzzScreen.getInstance().isFeedEnabled() != isUseFeed()) {
                            // setupSlider read isUseFeed only once in onCreate, so a changed feed
                            // setting needs this instance finished and a fresh lock screen shown.
                            finish();
                            BuzzScreen.getInstance().showLockScreen();
                        }
                        break;
                    case DISSENT:
                        // 사용자가 동의하지 않을경우 잠금화면은 더이상 사용할 수 없다.
                        SlideAppHolder.getInstance2().logout(SlideLockActivity.this, false);
                        break;
                    case NETWORK_ERROR:
                        Toast.makeText(SlideLockActivity.this, R.string.network_error_retry, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
        return true;
    }

    private Map<String, Object> buildLogParams(View indicator) {
        // The UI label reflects whether the given badge is visible right now, so callers pass the
        // badge before changing its visibility. A null view counts as without_red_dot.
        boolean hasRedDot = indicator != null && indicator.getVisibility() == View.VISIBLE;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("lockscreen_ui", hasRedDot ? "with_red_dot" : "without_red_dot");
        params.put("user_group", userGroup);
        return params;
    }

    private View findFeedIndicator(String type) {
        // The type must be non-null, because a switch on a null String throws
        // NullPointerException. Types other than red_dot and number fall back to the default
        // indicator, which setupSlider already shows when the feed is on.
        switch (type) {
            case "red_dot":
                return findViewById(R.id.locker_feed_indicator_red_dot);
            case "number":
                return findViewById(R.id.locker_feed_indicator_number);
        }
        return findViewById(R.id.locker_feed_indicator);
    }

    private TextView findFeedBadge(String type) {
        // Only red_dot and number have a badge. Every other type returns null, and callers treat
        // that as no badge.
        switch (type) {
            case "red_dot":
                return findViewById(R.id.feed_indicator_badge);
            case "number":
                return findViewById(R.id.feed_indicator_badge_number);
        }
        return null;
    }

    private RelativeLayout findRootLayout() {
        return (RelativeLayout) findViewById(R.id.locker_root);
    }

    private void setupOptionMenu() {
        // The new-options icon is chosen once from the stored flag. The first tap stores the flag
        // and switches to the plain icon. Because showNewIcon is captured as final, later taps in
        // this activity skip that step.
        final boolean showNewIcon = !SlidePreferences.getBoolean("KEY_SDK_SHOWN_LOCK_OPTIONS", false);
        optionIcon = (ImageView) findViewById(R.id.locker_option);
        optionIcon.setImageResource(showNewIcon ? R.drawable.ic_option_n : R.drawable.ic_option);
        optionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionMenu.show();
                if (showNewIcon) {
                    SlidePreferences.edit().putBoolean("KEY_SDK_SHOWN_LOCK_OPTIONS", true).apply();
                    optionIcon.setImageResource(R.drawable.ic_option);
                }
            }
        });

        // Creating the menu after the listener works, because the listener only reads optionMenu
        // when it is tapped.
        optionMenu = new PopupMenu(this, optionIcon);
        optionMenu.inflate(R.menu.menu_ad);
        optionMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Returning true marks the item as handled. Both the app settings item and the
                // double-lockscreen item open settings, and unknown ids return false so the event
                // is not consumed.
                switch (menuItem.getItemId()) {
                    case R.id.menuAppSettings:
                        UiUtils.openSettings(SlideLockActivity.this);
                        return true;
                    case R.id.menuCarats:
                        UiUtils.openStart(SlideLockActivity.this);
                        return true;
                    case R.id.menuDoubleLockscreens:
                        UiUtils.openSettings(SlideLockActivity.this);
                        return true;
                    case R.id.menuCampaignReport:
                        showLockerContextMenu();
                        return true;
                    case R.id.menuHelp:
                        UiUtils.openUrl(SlideLockActivity.this, "https://www.lockapp.example/faq");
                        return true;
                }
                return false;
            }
        });
    }

    private void setupSlider() {
        // Views come from activity_lock, so this must run after setContentView. It also sets up
        // the notification shortcut, the offerwall button and the option menu.
        clockView = (ClockView) findViewById(R.id.locker_clock);
        slider = (Slider) findViewById(R.id.lock_slider);
        slider.setOnSwipeListener(new Slider.OnSwipeListener() {
            @Override
            public void onRight() {
                unlock();
            }

            @Override
            public void onLeft() {
                // A left swipe logs an ad click or a content click keyed by the campaign id,
                // stores the click time in seconds as a user property, then lands on the campaign.
                if (getCurrentCampaign().isAd()) {
                    Bundle param = new Bundle();
                    param.putString("lineitem_id", String.valueOf(getCurrentCampaign().getId()));
                    AnalyticsUtil.logEventWithParams(SlideLockActivity.this, "ad_click", param);
                    AnalyticsUtil.setUserProperty(SlideLockActivity.this, "last_ad_click", Integer.toString(DateUtil.nowSeconds()));
                } else {
                    Bundle param = new Bundle();
                    param.putString("campaign_id", String.valueOf(getCurrentCampaign().getId()));
                    AnalyticsUtil.logEventWithParams(SlideLockActivity.this, "content_click", param);
                    AnalyticsUtil.setUserProperty(SlideLockActivity.this, "last_offerwall_view", Integer.toString(DateUtil.nowSeconds()));
                }
                landing();
            }
        });
        setCustomSlider(slider);
        setupNotiShortcut();

        offerwallIcon = (ImageView) findViewById(R.id.locker_offerwall);
        // No field is needed, because the button registers itself as the icon's click listener and
        // stays reachable through the view.
        new OfferwallButton(this, offerwallIcon);

        setupOptionMenu();

        if (isUseFeed()) {
            // The 44 dp bottom margin goes with the visible feed indicator. Without the feed, 16
            // dp is used.
            slider.setSliderMarginBottom(ScreenMetrics.dpToPx(44));
            findViewById(R.id.locker_feed_indicator).setVisibility(View.VISIBLE);
        } else {
            slider.setSliderMarginBottom(ScreenMetrics.dpToPx(16));
        }
    }

    private boolean shouldShowBadge() {
        // The gone time is when the badge was last hidden; 0 means it is showing. The show count
        // is how many times the badge has come back. Hour and day differences are taken from
        // DateUtil conversions of the two millisecond times.
        long goneTime = SlidePreferences.getLong("KEY_BADGE_GONE_AT", 0);
        long showCount = SlidePreferences.getLong("KEY_BADGE_SHOW_COUNT ", 0);
        long currentMillis = System.currentTimeMillis();
        long nowHours = DateUtil.toHours(currentMillis);
        long nowDay = DateUtil.toDays(currentMillis);

        long hours = nowHours - DateUtil.toHours(goneTime);
        long days = nowDay - DateUtil.toDays(goneTime);
        if (days > 0) {
            // A later day resets the count in memory only. It is written back only when the badge
            // is shown again.
            showCount = 0;
        }

        // The badge returns only if it was hidden, a later day or more than the configured hours
        // have passed, and the daily limit is not reached. Example: with a period of 3, a limit of
        // 2, hidden 4 hours ago on the same day and a count of 1, both tests pass, so the gone
        // time is cleared, the count becomes 2 and the method returns true.
        if (goneTime > 0 && (days > 0 || hours > RemoteConfigHelper.getFeedIndicatorPeriodInHour()) &&
                showCount < RemoteConfigHelper.getFeedIndicatorPerDay()) {
            SlidePreferences.edit().putLong("KEY_BADGE_GONE_AT", 0).apply();
            SlidePreferences.edit().putLong("KEY_BADGE_SHOW_COUNT ", showCount + 1).apply();
            goneTime = 0;
        }

        return goneTime == 0;
    }

    private void handlePageSelected(int page) {
        // Only page 1 counts as opening the feed. The params are built before the badge is hidden,
        // so the event records what the user saw. Hiding the badge stores the gone time that
        // shouldShowBadge reads later.
        if (userGroup != null && page == 1) {
            TextView indicator = findFeedBadge(userGroup);
            Map<String, Object> params = buildLogParams(indicator);
            if (indicator != null && indicator.getVisibility() == View.VISIBLE) {
                indicator.setVisibility(View.INVISIBLE);
                SlidePreferences.edit().putLong("KEY_BADGE_GONE_AT", System.currentTimeMillis()).apply();
            }
            AnalyticsUtil.logEvent(this, "feed_swipe");
            AnalyticsUtil.setUserProperty(this, "last_feed_swipe", Integer.toString(DateUtil.nowSeconds()));
            TrackingHelper.trackEvent(TrackingHelper.Category.LOCK, TrackingHelper.Action2.OPEN_FEED, params);
        }
    }

    private void refreshFeedIndicator() {
        // Read on each resume, so a changed remote-config value takes effect without recreating
        // the activity.
        userGroup = RemoteConfigHelper.getFeedIndicatorUiType();
        if (isUseFeed()) {
            findFeedIndicator(userGroup).setVisibility(View.VISIBLE);
            TextView badge = findFeedBadge(userGroup);
            if (badge != null) {
                boolean showBadge = shouldShowBadge();
                badge.setVisibility(showBadge ? View.VISIBLE : View.INVISIBLE);
            }
            if (userGroup.equals("number") && badge != null) {
                // For the number type, the badge gets a random label from 5 to 10+, picked again
                // on every resume.
                List<String> numbers = Collections.unmodifiableList(Arrays.asList("5", "6", "7", "8", "9", "10", "10+"));
                badge.setText(numbers.get(new Random().nextInt(numbers.size())));
            }
        }
    }

    private void setupNotiShortcut() {
        // Runs from setupSlider and again on each resume, so a changed preference applies. The
        // preference defaults to on, and turning it off also stops the shortcut service.
        notiShortcutIcon = (ImageView) findViewById(R.id.locker_noti_shortcut);
        if (SlidePreferences.getBoolean("PRF_USE_NOTI_SHORTCUT", true)) {
            notiShortcutIcon.setVisibility(View.VISIBLE);
            notiShortcutIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SlideLockActivity.this, NotificationShortcutsActivity.class);
                    startActivity(intent);
                    // The shortcuts screen slides in from the top, and this screen has no exit
                    // animation.
                    overridePendingTransition(R.anim.slide_from_top, 0);
                }
            });
        } else {
            notiShortcutIcon.setVisibility(View.GONE);
            NotificationShortcutsActivity.stopNotificationService(this);
        }
    }

    @Override
    public void onDailyReportDue() {
        // Called on the worker thread that LockerPresenter.reportDailyStats starts when a daily
        // report is due. It activates app event logging with the application id from resources.
        AppEventsLogger.activateApp(getApplication(), SlideAppHolder.getInstance2().getContext().getString(R.string.facebookApplicationId));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);

        // The presenter gets its listener here, before reportDailyStats starts its thread, which
        // calls that listener.
        presenter = new LockerPresenter();
        presenter.setDailyListener(this);
        presenter.ensureLockerReady();

        setSlowLandingReport(true);

        setupSlider();

        presenter.reportDailyStats();

        RemoteConfigHelper.fetchRemoteConfig();

        setInteractiveGuideListener(new LockerInteractiveGuideListener() {
            @Override
            public void onInteractiveGuideComplete() {
                // Sets the flag that makes a later onResume show the guide fragment once consent
                // is no longer pending.
                presenter.markTutorialPending();
            }

            @Override
            public void onInteractiveGuideStepDone(int step) {
                // Do nothing
            }
        });

        addLockerActionListener(new LockerActionListener() {
            @Override
            public void onUnlock() {
            }

            @Override
            public void onPageSelected(int position) {
                // Of the SDK's locker actions, only page selection is acted on here.
                handlePageSelected(position);
            }

            @Override
            public void onLanding(boolean isSlowLanding) {
            }

            @Override
            public void onResume() {
                // Do nothing
            }
        });
    }

    @Override
    protected void onCurrentCampaignUpdated(Campaign campaign) {
        Log.i("SlideLockActivity", campaign.toString());

        int lp = campaign.getLandingPoints();
        int up = campaign.getUnlockPoints();
        // Positive points appear as "+N", and zero or less clears the label. Example: landing
        // points 50 and unlock points 0 give a right text of "+50" and an empty left text.
        if (lp > 0) {
            slider.setRightText(String.format("+%d", lp));
        } else {
            slider.setRightText("");
        }
        if (up > 0) {
            slider.setLeftText(String.format("+%d", up));
        } else {
            slider.setLeftText("");
        }
        slider.updateCallToAction(campaign.getCallToAction(getApplicationContext()));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This first consent check's result is not used here, because onResume checks again before
        // it decides on the guide.
        requestConsent();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 동의를 얻기 전까지는 interactive tutorial 을 방지해야한다.
        if (!requestConsent()) {
            // The guide opens only when no consent is pending and the flag set by
            // markTutorialPending is on.
            if (SlidePreferences.getBoolean("KEY_LOCK_INTERACTIVE_TUTORIAL_SHOULD_SHOW", false)) {
                final LockScreenGuideFragment guideFragment = new LockScreenGuideFragment();
                guideFragment.setListener(new BaseGuideFragment.Listener() {
                    // Both ways out remove the fragment, unless the activity is finishing, and
                    // clear the flag, so the guide shows once.
                    @Override
                    public void onDismiss() {
                        if (!isFinishing()) {
                            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.remove(guideFragment);
                            ft.commit();
                        }

                        SlidePreferences.edit().putBoolean("KEY_LOCK_INTERACTIVE_TUTORIAL_SHOULD_SHOW", false).apply();
                    }

                    @Override
                    public void onOpenOfferwall() {
                        UiUtils.openOfferwall(SlideLockActivity.this);
                        if (!isFinishing()) {
                            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.remove(guideFragment);
                            ft.commit();
                        }
                        SlidePreferences.edit().putBoolean("KEY_LOCK_INTERACTIVE_TUTORIAL_SHOULD_SHOW", false).apply();
                    }
                });

                final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(findRootLayout().getId(), guideFragment);
                // commitAllowingStateLoss lets the replace go through even after state has been
                // saved, but the transaction may then be lost on restore.
                transaction.commitAllowingStateLoss();
            }
        }

        setupNotiShortcut();

        // Must come before the SHOW event so that userGroup and the badge's visibility are current
        // when they are logged.
        refreshFeedIndicator();

        TextView indicator = findFeedBadge(userGroup);
        Map<String, Object> params = buildLogParams(indicator);
        TrackingHelper.trackEvent(TrackingHelper.Category.LOCK, TrackingHelper.Action2.SHOW, params);
    }

    @Override
    protected void onTimeUpdated(Calendar currentTime) {
        // clockView is bound in setupSlider during onCreate, and updates rely on that having run.
        clockView.updateClock(currentTime);
    }

    @Override
    protected void onVideoAutoplay(AutoplayState autoplayState) {
        int messageId;
        // Any other autoplay state returns without showing a snackbar.
        switch (autoplayState) {
            case AutoPlay:
                messageId = R.string.autoplay_enabled_always;
                break;
            case AutoPlayOnWIFI:
                messageId = R.string.autoplay_enabled_on_wifi;
                break;
            case NotAllowed:
                messageId = R.string.autoplay_disabled;
                break;
            default:
                return;
        }
        Snackbar snackBar = Snackbar.make(findViewById(android.R.id.content),
                messageId, Snackbar.LENGTH_SHORT);

        View sbView = snackBar.getView();

        int screenHeight = ScreenMetrics.getScreenSize().y;
        // The snackbar sits 20% of the screen height above the bottom, with 46 dp side margins.
        // Example: a screen 2000 px tall gives a bottom margin of 400 px.
        int marginBottom = (int) (screenHeight * 0.2f);
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, getResources().getDisplayMetrics());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) sbView.getLayoutParams();
        lp.setMargins(margin, 0, margin, marginBottom);
        sbView.setLayoutParams(lp);

        sbView.setBackgroundResource(R.drawable.bg_snackbar);
        snackBar.setActionTextColor(getResources().getColor(android.R.color.holo_green_light));
        snackBar.show();
    }
}
