/*
 * Shows a campaign's video ad in its own full-screen activity, which can appear over the lock
 * screen. onCreate reads the campaign id, description and display type from the intent, then finds
 * the campaign's VideoAdPresenter and its VideoAdManager, finishing early if any is missing. It
 * then builds a player wrapper, moves playback onto it, wires its buttons and lays out the screen
 * for the display type. In the landing-page layout, a 16:9 player sits above a WebView, and the
 * fullscreen button and the back key switch between that split and landscape fullscreen.
 * shouldPauseVideo lets onPause pause playback except when the user leaves by back.
 */
package com.zenvitec.locker;

import com.zenvitec.buzzcore.model.adnetwork.LocalString;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenvitec.buzzcore.model.creative.CreativeVideo;
import com.zenvitec.buzzcore.utils.BuzzUtils;
import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.exoplayer2.VideoAdViewWrapper;
import com.zenvitec.lib.BuzzLog;

public class VideoOverlayActivity extends Activity {
    public final static String TAG = "VideoOverlayActivity";

    public final static String KEY_CAMPAIGN_ID = "KEY_CAMPAIGN_ID";
    public final static String KEY_SHORT_ACTION_DESCRIPTION = "KEY_SHORT_ACTION_DESCRIPTION";
    /**
     * Holds an OverlayDisplayType name, which onCreate turns back into the enum with valueOf.
     */
    public final static String KEY_DISPLAY_TYPE = "KEY_DISPLAY_TYPE";

    public enum OverlayDisplayType {
        PORTRAIT_FULLSCREEN,
        LANDSCAPE_FULLSCREEN,
        PORTRAIT_WITH_LANDINGPAGE,
    };

    private VideoAdManager adManager;
    private VideoAdViewWrapper playerWrapper;
    private Campaign campaign;

    /**
     * Set only for the landing-page layout; otherwise back uses the default behavior.
     */
    private interface OnBackPressedHandler {
        void onBackPressed();
    }

    private OverlayDisplayType displayType;
    private OnBackPressedHandler backPressedHandler;

    private WebView webView;
    /**
     * Cleared just before leaving by back, so onPause leaves the video playing.
     */
    private boolean shouldPauseVideo = true;

    /**
     * Needs displayType, playerWrapper and adManager, so it runs at the end of onCreate. The
     * landing-page case returns its own layout, while both fullscreen cases fall through to the
     * bare player view.
     */
    private View createContentView() {
        View contentView;
        switch (displayType) {
            case LANDSCAPE_FULLSCREEN:
                // Landscape follows the sensor, so either landscape direction works.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            case PORTRAIT_FULLSCREEN:
                break;
            case PORTRAIT_WITH_LANDINGPAGE:
                playerWrapper.showFullscreenButton();

                LinearLayout layout = new LinearLayout(this);
                layout.setBackgroundColor(Color.BLACK);

                layout.setOrientation(LinearLayout.VERTICAL);


                Point screenSize = DeviceUtils.getPortraitScreenSize(this);
                // The height is 9/16 of the portrait width: a 1080px wide screen gives 1080 *
                // 0.5625 = 607.5, truncated to 607.
                layout.addView(playerWrapper.getPlayerView(), new LinearLayout.LayoutParams(screenSize.x, (int) (screenSize.x * 0.5625f)));

                webView = new WebView(this);
                setupLandingWebView(webView);
                webView.loadUrl(adManager.getLandingUrl());

                layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                backPressedHandler = new OnBackPressedHandler() {
                    @Override
                    public void onBackPressed() {
                        // From landscape fullscreen, back returns to the portrait split instead of
                        // closing the activity.
                        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                            setFullscreen(false);
                        } else {
                            shouldPauseVideo = false;
                            VideoOverlayActivity.super.onBackPressed();
                        }
                    }
                };

                playerWrapper.setOnFullscreenButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setFullscreen(true);
                    }
                });
                return layout;
        }

        // Only the fullscreen layouts reach this line. In the split layout, setFullscreen turns
        // the landing button on and off instead.
        playerWrapper.setLandingButtonEnabled(true);
        contentView = playerWrapper.getPlayerView();
        contentView.setBackgroundColor(Color.BLACK);
        return contentView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupLandingWebView(WebView view) {
        // Starts from the shared common settings, then adds scrolling and UTF-8 default encoding.
        // It also sets a client that logs, shows a toast on errors and routes non-web links out.
        WebSettings webSettings = BuzzUtils.getCommonWebSettings(view.getSettings());

        view.setFocusableInTouchMode(true);
        view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        view.setVerticalScrollBarEnabled(true);

        webSettings.setDefaultTextEncodingName("UTF-8");

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            webSettings.setAllowUniversalAccessFromFileURLs(true);
        }

        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                BuzzLog.d(TAG, "onPageFinished:" + url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                BuzzLog.d(TAG, "onReceivedError:" + description + Integer.toString(errorCode));
                // Shows a localized retry message on load errors.
                Toast.makeText(VideoOverlayActivity.this, LocalString.get("network_error_retry"), Toast.LENGTH_SHORT).show();
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String schemeName = uri.getScheme();

                // http and https pages stay in this WebView, which is what returning false does.
                // Any other scheme, such as market: or tel:, goes to openExternalLanding, whose
                // true return stops the WebView from loading it.
                if (!"http".equalsIgnoreCase(schemeName) && !"https".equalsIgnoreCase(schemeName)) {
                    return openExternalLanding(url);
                } else {
                    return false;
                }
            }
        });

    }

    /**
     * Uses webView, which exists only in the landing-page layout, the only layout whose handlers
     * call this method.
     */
    private void setFullscreen(boolean isFullscreen) {
        if (isFullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            playerWrapper.setLandingButtonEnabled(true);
            playerWrapper.hideFullscreenButton();

            playerWrapper.getPlayerView().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            webView.setVisibility(View.GONE);

            // The hidden WebView is paused while the player fills the screen and resumed when the
            // split returns.
            webView.onPause();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            playerWrapper.setLandingButtonEnabled(false);
            playerWrapper.showFullscreenButton();

            Point screenSize = DeviceUtils.getPortraitScreenSize(this);
            playerWrapper.getPlayerView().setLayoutParams(new LinearLayout.LayoutParams(screenSize.x, (int) (screenSize.x * 0.5625f)));
            webView.setVisibility(View.VISIBLE);

            webView.onResume();
        }
    }

    private boolean openExternalLanding(String url) {
        BuzzLocker.getInstance().landingToExternal(url, campaign.getPreferredBrowser());
        return true;
    }

    /**
     * Vertical creatives play in portrait fullscreen. Any other layout uses the landing-page split
     * when the landing page is shown on the overlay, and landscape fullscreen otherwise.
     */
    public static OverlayDisplayType getOverlayDisplayType(CreativeVideo.LayoutType layoutType, boolean showLandingOnOverlay) {
        if (layoutType == CreativeVideo.LayoutType.VERTICAL) {
            return OverlayDisplayType.PORTRAIT_FULLSCREEN;
        } else {
            if (showLandingOnOverlay) {
                return OverlayDisplayType.PORTRAIT_WITH_LANDINGPAGE;
            } else {
                return OverlayDisplayType.LANDSCAPE_FULLSCREEN;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (backPressedHandler != null) {
            backPressedHandler.onBackPressed();
        } else {
            shouldPauseVideo = false;
            super.onBackPressed();
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window flags and requestWindowFeature come before super.onCreate and setContentView,
        // because window features must be requested before content is set. From Oreo on, the
        // keyguard is dismissed through the keyguard helper; earlier versions use window flags
        // instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            com.zenvitec.buzzscreen.sdk.model.landing.KeyguardManager keyguardManager = new com.zenvitec.buzzscreen.sdk.model.landing.KeyguardManager(this);
            keyguardManager.tryDismissKeyguardForOreo();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // KitKat and later get sticky immersive mode, so the bars hide again after a swipe; older
        // versions only hide navigation.
        int flags = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().getDecorView().setSystemUiVisibility(flags);

        super.onCreate(savedInstanceState);
        BuzzLog.d(TAG, "onCreate");

        Intent intent = getIntent();
        // A missing id reads as -1, and a campaign that is not in the pool finishes the activity.
        long campaignId = intent.getLongExtra(KEY_CAMPAIGN_ID, -1);
        campaign = BuzzLocker.getInstance().getCampaignPool().getCampaign(campaignId);
        if (campaign == null) {
            finish();
            return;
        }

        CampaignPresenter campaignPresenter = campaign.getCampaignPresenter();
        if (!(campaignPresenter instanceof VideoAdPresenter)) {
            finish();
            return;
        }

        adManager = ((VideoAdPresenter) campaignPresenter).getVideoAdManager();
        if (adManager == null) {
            finish();
            return;
        }

        displayType = OverlayDisplayType.valueOf(getIntent().getStringExtra(KEY_DISPLAY_TYPE));

        // The FULLSCREEN wrapper becomes the manager's active view through switchViewWrapper, and
        // playback is set to full volume.
        playerWrapper = adManager.makeVideoAdViewWrapper(this, VideoAdManager.PlaceType.FULLSCREEN);

        playerWrapper.setDescriptionText(intent.getStringExtra(KEY_SHORT_ACTION_DESCRIPTION));

        // Semi-transparent black: alpha 0x8F over RGB 000000.
        playerWrapper.setControlLayoutBackgroundColor(Color.parseColor("#8F000000"));
        playerWrapper.hideShadowView();

        playerWrapper.setUseController(true);
        playerWrapper.setKeepScreenOnWhilePlaying(true);
        adManager.switchViewWrapper(playerWrapper);
        adManager.setVolume(1f);

        // The landing button and the goto button both open the manager's landing URL.
        playerWrapper.setOnLandingButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adManager.openLandingPage(adManager.getLandingUrl());
            }
        });

        playerWrapper.setOnGotoButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adManager.openLandingPage(adManager.getLandingUrl());
            }
        });

        playerWrapper.setOnReplayButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adManager.replay(VideoOverlayActivity.this);
            }
        });

        playerWrapper.setOnBackButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player's back button takes the same path as the system back key.
                onBackPressed();
            }
        });

        // Built last, after the wrapper and its listeners exist.
        setContentView(createContentView());
    }

    @Override
    protected void onDestroy() {
        BuzzLog.d(TAG, "onDestroy");
        if (adManager != null) {
            // Removes this activity's wrapper from the manager before the views are destroyed.
            adManager.removeVideoAdViewWrapper(playerWrapper);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        BuzzLog.d(TAG, "onPause");
        super.onPause();
        // Pauses the video unless the activity is being left by back; the WebView is paused too.
        if (shouldPauseVideo) {
            adManager.pausePlayer();
        }
        if (webView != null) {
            webView.onPause();
        }
        if (playerWrapper != null) {
            playerWrapper.hideLoading();
        }
    }

    @Override
    protected void onResume() {
        // Set again on every resume, so a later pause pauses the video again; playback restarts
        // here each time.
        shouldPauseVideo = true;
        BuzzLog.d(TAG, "onResume");
        super.onResume();
        adManager.play();
        if (webView != null) {
            webView.onResume();
        }
    }
}
