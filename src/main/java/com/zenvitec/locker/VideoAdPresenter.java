/*
 * Shows a video creative as a lockscreen item, playing it through a manager that the subclass
 * supplies. getItemView builds the manager, then a view wrapper chosen by layout type, then a
 * thumbnail loader, and finally a vertical or landscape container around the player view. A call
 * to handleShow can come before getItemView; it is then remembered in pendingShow and
 * autoplayCallback and replayed at the end of getItemView. destroyItemView releases the player and
 * nulls both the manager and the wrapper, and the null checks in click, its callbacks, prepare and
 * onDeactivate guard against that state.
 */
package com.zenvitec.locker;

import com.zenvitec.buzzcore.model.adnetwork.LocalString;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zenvitec.buzzcore.model.creative.CreativeVideo;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.model.session.RollingSession;
import com.zenvitec.buzzscreen.sdk.video.tracker.VideoAdTracker;
import com.zenvitec.exoplayer2.VideoAdViewWrapper;
import com.zenvitec.lib.BuzzLog;

abstract class VideoAdPresenter<T extends VideoAdManager> extends CampaignPresenter<CreativeVideo> {

    /**
     * Created in getItemView and cleared in destroyItemView; null means no item view is live, and
     * several methods return early or defer on it.
     */
    private T videoAdManager;
    private VideoAdViewWrapper videoAdViewWrapper;

    /**
     * Set by handleShow when no manager exists yet; getItemView replays the show once with the
     * stored callback and then clears the flag.
     */
    private boolean pendingShow;
    private AutoplayCallback autoplayCallback;

    VideoAdPresenter(CreativeVideo creative) {
        super (creative);
        if (BuzzLog.isEnabled()) {
            BuzzLog.v("VideoAdPresenter", "thumbnailUrl:"+creative.getThumbnailUrl());
            BuzzLog.v("VideoAdPresenter", "iconUrl:"+creative.getIconUrl());
        }
    }

    /**
     * The frame holding the player at full size becomes the playerView passed to createAdView.
     */
    private FrameLayout createLayout(Activity activity) {
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.addView(videoAdViewWrapper.getPlayerView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    @Override
    void prepare() {
        // Can run before getItemView or after destroyItemView, so a missing manager is simply
        // skipped.
        if (videoAdManager != null) {
            videoAdManager.pausePlayer();
        }
    }

    @Override
    public boolean canHandleClick() {
        return !TextUtils.isEmpty(creative.getClickUrl());
    }

    /**
     * The VERTICAL layout maps to the vertical lockscreen place type; every other layout type
     * falls to landscape.
     */
    private VideoAdViewWrapper createViewWrapper(Activity activity, Campaign campaign) {
        VideoAdManager.PlaceType placeType;
        switch (creative.getLayoutType()) {
            case VERTICAL:
                placeType = VideoAdManager.PlaceType.LOCKSCREEN_VERTICAL;
                break;
            default:
                placeType = VideoAdManager.PlaceType.LOCKSCREEN_LANDSCAPE;
        }
        // Needs videoAdManager already set, so getItemView must create the manager before calling
        // this.
        VideoAdViewWrapper viewWrapper = videoAdManager.makeVideoAdViewWrapper(activity, placeType);
        viewWrapper.setKeepScreenOnWhilePlaying(true);
        viewWrapper.setDescriptionText(creative.getShortActionDescription());

        // Vertical layouts get a shadow view, and other layouts move the description text to the
        // top instead.
        if (creative.getLayoutType() == CreativeVideo.LayoutType.VERTICAL) {
            viewWrapper.setResizeMode(3);
            viewWrapper.showShadowView();
        } else {
            viewWrapper.alignDescriptionTextToTop();
        }
        return viewWrapper;
    }

    @Override
    public void click(final Activity activity, final Campaign campaign, RollingSession rollingSession) {
        if (videoAdManager == null) {
            return;
        }
        // Pausing comes first, so playback stops on every path below, including the not-available
        // error.
        videoAdManager.pausePlayer();

        if (!videoAdManager.isPlayAvailable(activity)) {
            videoAdManager.showPlayNotAvailableErrorMessage(activity);
            return;
        }

        // Once the ad has been clicked, the click request is not sent again and the overlay opens
        // directly.
        if (videoAdManager.isAdClicked()) {
            startOverlayActivity(activity, campaign);
            return;
        }

        // The loading indicator stays up until the tracker calls onEnd.
        videoAdViewWrapper.showLoading();
        videoAdManager.performClickAndGetParams(false, new VideoAdTracker.ClickResponseListener() {
            @Override
            public void onEnd() {
                // The response can arrive after destroyItemView has nulled the wrapper, so a
                // destroyed item is left alone.
                if (videoAdViewWrapper != null) {
                    videoAdViewWrapper.hideLoading();
                }
            }

            @Override
            public void onSuccess(org.json.JSONObject jsonObject) {
                // A null wrapper means the item was destroyed while the request ran, so no overlay
                // is opened.
                if (videoAdViewWrapper == null) {
                    return;
                }
                startOverlayActivity(activity, campaign);
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                // An empty server message is replaced by the localized retry text before the
                // toast.
                String message = errorMessage;
                if (StringUtils.isEmpty(errorMessage)) {
                    message = LocalString.get("network_error_cannot_play_retry");
                }
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void startOverlayActivity(Activity activity, Campaign campaign) {
        if (videoAdManager == null) {
            return;
        }
        try {
            // The display type comes from the layout type and whether the ad is ready, and it is
            // passed to the overlay as its string name.
            Enum type = VideoOverlayActivity.getOverlayDisplayType(
                    creative.getLayoutType(), videoAdManager.isAdReady());
            Intent videoOverlayIntent = new Intent(activity, VideoOverlayActivity.class);
            videoOverlayIntent.putExtra("KEY_DISPLAY_TYPE",
                    type.toString());
            videoOverlayIntent.putExtra("KEY_CAMPAIGN_ID",
                    campaign.getId());
            videoOverlayIntent.putExtra("KEY_SHORT_ACTION_DESCRIPTION",
                    creative.getShortActionDescription());
            activity.startActivity(videoOverlayIntent);
        } catch (ActivityNotFoundException e) {
            BuzzLog.d("VideoAdPresenter", "ActivityNotFoundException VideoOverlayActivity");
        }
    }

    @Override
    public void destroyItemView() {
        BuzzLog.d("VideoAdPresenter", "destroyItemView");
        // The player is released before the wrapper is unregistered; afterwards a later handleShow
        // sees a null manager and marks the show as pending.
        if (videoAdManager != null) {
            videoAdManager.releasePlayer();
            videoAdManager.removeVideoAdViewWrapper(videoAdViewWrapper);
            videoAdManager = null;
        }
        videoAdViewWrapper = null;
        super.destroyItemView();
    }

    public ViewGroup createVideoViewGroup(Context context, CreativeVideo creative, View view) {
        return createAdView(context, creative, view);
    }

    /**
     * Vertical creatives get only the player view; other layouts also show the title, description
     * and icon.
     */
    private ViewGroup createAdView(Context context, CreativeVideo creative, View playerView) {
        switch (creative.getLayoutType()) {
            case VERTICAL:
                return new VideoAdVerticalView(context, playerView);
            default:
                return new VideoAdLandscapeView(context, playerView, creative.getTitle(), creative.getDescription(), creative.getIconUrl());
        }
    }

    protected abstract T createVideoAdManager(Context context, Campaign campaign);

    @Override
    public View getItemView(Activity activity, Campaign campaign, boolean cacheEnabled) {
        BuzzLog.d("VideoAdPresenter", "getItemView");
        // Uses the application context for the manager, while the wrapper and layout use the
        // activity.
        videoAdManager = createVideoAdManager(activity.getApplicationContext(), campaign);
        videoAdViewWrapper = createViewWrapper(activity, campaign);
        // Registering the wrapper here lets handleShow compare the manager's current wrapper
        // against this item's wrapper.
        videoAdManager.setVideoAdViewWrapper(videoAdViewWrapper);
        screenImageLoader = new ScreenImageLoader(creative.getThumbnailUrl(), videoAdViewWrapper.getThumbnailView(), cacheEnabled);
        screenImageLoader.setDefaultImageResource(BuzzLocker.getInstance().getImageResourceOnEmpty());
        screenImageLoader.displayImage();

        FrameLayout frameLayout = createLayout(activity);
        ViewGroup viewGroup = createVideoViewGroup(activity, creative, frameLayout);
        // The player is initialized before any pending show is replayed, so handleShow finds a
        // ready manager.
        videoAdManager.initializePlayer(activity, true);
        if (pendingShow) {
            handleShow(activity, autoplayCallback);
            pendingShow = false;
        }
        return viewGroup;
    }

    VideoAdManager getVideoAdManager() {
        return videoAdManager;
    }

    @Override
    public void onActivate () {
        super.onActivate();
    }

    void handleShow(Activity activity, AutoplayCallback autoplayCallback) {
        BuzzLog.d("VideoAdPresenter", "onShow");
        if (videoAdManager == null) {
            pendingShow = true;
            this.autoplayCallback = autoplayCallback;
        } else {
            // When the manager is bound to another wrapper, it is switched to this one and muted;
            // this branch does not call onShow or the callback.
            if (videoAdManager.getVideoAdViewWrapper() != videoAdViewWrapper) {
                videoAdManager.switchViewWrapper(videoAdViewWrapper);
                videoAdManager.setVolume(0.0F);
            } else {
                BuzzLocker.AutoplayType autoPlayType;
                // A global autoplay config overrides the creative's own setting. Enum valueOf
                // throws on an unknown or null name rather than returning null, so that case is
                // caught and falls back to ON_WIFI.
                if (BuzzLocker.getInstance().getConfig().getAutoplayType() != null) {
                    autoPlayType = BuzzLocker.getInstance().getConfig().getAutoplayType();
                } else {
                    try {
                        autoPlayType = BuzzLocker.AutoplayType.valueOf(creative.getAutoplay());
                    } catch (IllegalArgumentException | NullPointerException e) {
                        autoPlayType = null;
                    }
                }
                // Example: with no global config and a creative autoplay value that is not a
                // constant name, valueOf throws, the value becomes null and ON_WIFI is used.
                if (autoPlayType == null) {
                    autoPlayType = BuzzLocker.AutoplayType.ON_WIFI;
                }
                // The manager decides playback from the autoplay type and returns the resulting
                // state, which is forwarded only if a callback was given.
                AutoplayState autoplayState = videoAdManager.onShow(activity, autoPlayType);
                if (autoplayCallback != null) {
                    autoplayCallback.onAutoplayState(autoplayState);
                }
            }
        }
    }

    @Override
    public void onDeactivate(boolean destroyed) {
        // Besides pausing, deactivation hides the loading indicator that a click in progress may
        // have left visible.
        if (videoAdManager != null) {
            videoAdManager.pausePlayer();
        }
        if (videoAdViewWrapper != null) {
            videoAdViewWrapper.hideLoading();
        }
        super.onDeactivate(destroyed);
    }

    /**
     * Receives the AutoplayState that the manager's onShow returned in handleShow.
     */
    interface AutoplayCallback {
        void onAutoplayState(AutoplayState autoplayState);
    }
}
