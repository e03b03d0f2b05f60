/*
 * Extends the ExoPlayer PlayerView with a thumbnail, shadow, loading bar and controller from the
 * player layout, plus sound, landing, back and fullscreen buttons that initOverlayView inflates
 * into the overlay frame. The constructors bind the layout views once. Overlay fields stay null
 * until initOverlayView, so the show, hide and listener setters null-check and do nothing before
 * it. setPlayer moves the video and event listeners from the old player to the new one; they hide
 * the thumbnail, fit the aspect ratio and keep the screen on. updateView switches between the
 * playing and finished states.
 */
package com.zenvitec.exoplayer2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.R;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.video.VideoListener;

public class BuzzPlayerView extends PlayerView {
    /**
     * Selects the overlay layout in initOverlayView; Vertical shares the default branch.
     */
    public enum OverlayType {
        Fullscreen,
        Landscape,
        Vertical
    }

    ////////////////////
    // View

    private ControllerView controllerView;
    /**
     * Covers the video surface until the first frame renders, and returns when the player is
     * cleared or updateView sees the video finished.
     */
    private ImageView thumbnailView;
    private View shadowView;
    private ImageView participatedCheckView;
    /**
     * The overlay's own reward text, found only after initOverlayView; while non-null it keeps the
     * controller's copy from being shown.
     */
    private TextView timeLeftForRewardText;
    /**
     * These four buttons come from the overlay layout and stay null until initOverlayView, or if
     * the chosen layout lacks them.
     */
    private ImageButton soundButton;
    private TextView landingButton;
    private ImageButton backButton;
    private ImageButton fullscreenButton;
    private ProgressBar loadingProgressBar;

    /**
     * Read again on every player state change, so keep-screen-on follows playback only while this
     * is true.
     */
    private boolean keepScreenOnWhilePlaying = false;
    /**
     * Lets updateView show the landing button again after the finished state hid it.
     */
    private boolean landingButtonEnabled = false;


    ////////////////////
    // Constructor

    public BuzzPlayerView(Context context) {
        // bindViews runs after the super constructor, which inflates the player layout the lookups
        // search.
        super(context);
        bindViews();
    }

    public BuzzPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    public BuzzPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews();
    }

    ////////////////////
    // View bind

    private void bindViews() {
        thumbnailView = (ImageView) findViewById(R.id.bsExoPlayerThumbnail);
        shadowView = findViewById(R.id.bsExoPlayerShadow);
        participatedCheckView = (ImageView) findViewById(R.id.bsExoPlayerParticipatedCheck);

        loadingProgressBar = (ProgressBar) findViewById(R.id.bsExoPlayerLoadingProgressbar);

        // Controller visibility toggles on touch
        controllerView = (ControllerView) findViewById(R.id.bsExoControllerLayout);
        // Without a controller view no touch or click handling is installed.
        if (controllerView != null) {
            OnTouchListener componentListener = new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touches are consumed only with the controller in use and a player attached;
                    // otherwise false lets them pass through.
                    if (getUseController() && getPlayer() != null) {
                        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                            // Returning true on ACTION_DOWN is what makes the matching ACTION_UP
                            // arrive here.
                            v.setPressed(true);
                            return true;
                        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                            if (v.isPressed()) {
                                // A tap that takes focus does not count as a click
                                if (!v.isFocusable() || !v.isFocusableInTouchMode() || v.isFocused() || !v.requestFocus()) {
                                    // Triggers the click listener set below, which toggles the
                                    // controller.
                                    v.performClick();
                                }
                                v.setPressed(false);
                                return true;
                            }
                            // An UP with no preceding press, and any other action such as a move,
                            // is not consumed.
                            return false;
                        } else {
                            return false;
                        }

                    }

                    return false;
                }
            };

            setOnTouchListener(componentListener);

            setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap shows a hidden controller; a visible one is hidden only when
                    // getControllerHideOnTouch allows it.
                    if (!controllerView.isShown()) {
                        showController();
                    } else {
                        if (getControllerHideOnTouch()) {
                            hideController();
                        }
                    }
                }
            });
        }
    }

    /**
     * Methods that delegate to the controller view do nothing when the layout has none.
     */
    public void alignDescriptionTextToTop() {
        if (controllerView != null) {
            controllerView.alignDescriptionTextToTop();
        }
    }

    public void hideBackButton() {
        if (backButton != null) {
            backButton.setVisibility(GONE);
        }
    }

    ////////////////////
    // Show/Hide

    public void hideDescription() {
        if (controllerView != null) {
            controllerView.hideDescription();
        }
    }

    /**
     * Leaves landingButtonEnabled untouched, so the next playing-state updateView can show the
     * button again.
     */
    private void hideLandingButton() {
        if (landingButton != null) {
            landingButton.setVisibility(GONE);
        }
    }

    public void hideFullscreenButton() {
        if (fullscreenButton != null) {
            fullscreenButton.setVisibility(GONE);
        }
    }

    public void hideIncentiveCheck() {
        if (controllerView != null) {
            controllerView.hideIncentiveCheck();
        }
    }

    public void hideLoading() {
        if (loadingProgressBar != null) {
            loadingProgressBar.setVisibility(GONE);
        }
    }

    /**
     * Hides the whole overlay frame, taking the inflated buttons with it without changing their
     * own visibility.
     */
    public void hideOverlayFrameLayout() {
        FrameLayout frameLayout = getOverlayFrameLayout();
        if (frameLayout != null) {
            frameLayout.setVisibility(GONE);
        }
    }

    public void hideParticipatedCheckImageView() {
        if (participatedCheckView != null) {
            participatedCheckView.setVisibility(GONE);
        }
    }

    public void hidePlayControlButtonLayout() {
        if (controllerView != null) {
            controllerView.hidePlayControlButtonLayout();
        }
    }

    public void hidePlayEndLayout() {
        if (controllerView != null) {
            controllerView.hidePlayEndLayout();
        }
    }


    public void hideReplayButtonInPlayEndLayout() {
        if (controllerView != null) {
            controllerView.hideReplayButtonInPlayEndLayout();
        }
    }

    public void hideShadowView() {
        if (shadowView != null) {
            shadowView.setVisibility(GONE);
        }
    }

    public void hideSoundButton() {
        if (soundButton != null) {
            soundButton.setVisibility(GONE);
        }
    }

    public void hideThumbnail() {
        if (thumbnailView != null) {
            // INVISIBLE rather than GONE keeps the thumbnail's layout space.
            thumbnailView.setVisibility(INVISIBLE);
        }
    }

    public void hideTimeLeftForRewardText() {
        if (controllerView != null) {
            controllerView.hideTimeLeftForRewardText();
        }
    }

    /**
     * Must run before the overlay setters and show or hide calls, which otherwise find null fields
     * and do nothing.
     */
    public void initOverlayView(OverlayType type) {
        int layoutResId;

        switch (type) {
            case Landscape:
                layoutResId = R.layout.layout_exo_simple_player_lockscreen_landscape_overlay;
                break;
            case Fullscreen:
                layoutResId = R.layout.layout_exo_simple_player_fullscreen_overlay;
                break;
            case Vertical:
            default:
                layoutResId = R.layout.layout_exo_simple_player_lockscreen_vertical_overlay;
                break;
        }

        // Passing the overlay frame as root attaches the inflated layout to it, so the lookups
        // below can find its views.
        inflate(getContext(), layoutResId, getOverlayFrameLayout());
        soundButton = (ImageButton) findViewById(R.id.bsExoPlayerSoundButton);
        landingButton = (TextView) findViewById(R.id.bsExoPlayerLandingButton);
        backButton = (ImageButton) findViewById(R.id.bsExoPlayerBackButton);
        fullscreenButton = (ImageButton) findViewById(R.id.bsExoPlayerFullscreenButton);
        timeLeftForRewardText = (TextView) findViewById(R.id.bsExoOverlayTimeLeftForRewardText);

        if (soundButton != null) {
            soundButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling needs SimpleExoPlayer for setVolume: a player VideoUtils reports
                    // muted goes to volume 1, any other to 0, then the icon is refreshed.
                    if (getPlayer() instanceof SimpleExoPlayer) {
                        SimpleExoPlayer _player = (SimpleExoPlayer) getPlayer();
                        if (VideoUtils.isMuted(_player)) {
                            _player.setVolume(1f);
                        } else {
                            _player.setVolume(0f);
                        }
                        updateSoundButton();
                    }
                }

            });
        }
    }

    public void setControlLayoutBackgroundColor(int backgroundColorRes) {
        if (controllerView != null) {
            controllerView.setBackgroundColor(backgroundColorRes);
        }
    }

    public void setDescriptionText(String descriptionText) {
        if (controllerView != null) {
            controllerView.setDescriptionText(descriptionText);
        }
    }

    /**
     * Applies the flag to the current player at once; later changes come from playerEventListener.
     * Example: playWhenReady true in STATE_BUFFERING keeps the screen on, while STATE_ENDED or no
     * player turns it off.
     */
    public void setKeepScreenOnWhilePlaying(boolean keepScreenOnWhilePlaying) {
        this.keepScreenOnWhilePlaying = keepScreenOnWhilePlaying;

        if (keepScreenOnWhilePlaying) {
            Player player = getPlayer();

            if (player == null) {
                setKeepScreenOn(false);
            } else {
                setKeepScreenOn(player.getPlayWhenReady() && player.getPlaybackState() != Player.STATE_ENDED);
            }
        } else {
            setKeepScreenOn(false);
        }
    }

    /**
     * Takes effect now only if the overlay is inflated; the flag is kept for updateView either
     * way.
     */
    public void setLandingButtonEnabled(boolean enabled) {
        landingButtonEnabled = enabled;
        if (landingButton != null) {
            landingButton.setVisibility(enabled ? VISIBLE : GONE);
        }
    }

    /**
     * Like the other overlay listener setters, this is lost if called before initOverlayView,
     * since the listener is not stored for later.
     */
    public void setOnBackButtonClickListener(OnClickListener onClickListener) {
        if (backButton != null) {
            backButton.setOnClickListener(onClickListener);
        }
    }

    public void setOnFullscreenButtonClickListener(OnClickListener onClickListener) {
        if (fullscreenButton != null) {
            fullscreenButton.setOnClickListener(onClickListener);
        }
    }

    public void setOnGotoButtonClickListener(OnClickListener onClickListener) {
        if (controllerView != null) {
            controllerView.setOnGotoButtonClickListener(onClickListener);
        }
    }

    public void setOnLandingButtonClickListener(OnClickListener onClickListener) {
        if (landingButton != null) {
            landingButton.setOnClickListener(onClickListener);
        }
    }

    public void setOnReplayButtonClickListener(OnClickListener onClickListener) {
        if (controllerView != null) {
            controllerView.setOnReplayButtonClickListener(onClickListener);
        }
    }

    @Override
    public void setPlayer(Player player) {
        // The same player returns early so its listeners are not added a second time.
        if (getPlayer() == player) {
            return;
        }
        // The old player's listeners come off before super.setPlayer swaps players, so it stops
        // driving this view.
        if (getPlayer() != null) {
            Player.VideoComponent videoComponent = getPlayer().getVideoComponent();
            if (videoComponent != null) {
                videoComponent.removeVideoListener(videoListener);
            }
            getPlayer().removeListener(playerEventListener);
        }

        super.setPlayer(player);
        if (player != null) {
            // A newly attached player starts with the controller hidden.
            hideController();

            // getPlayer now returns the player just passed to super.setPlayer.
            Player.VideoComponent videoComponent = getPlayer().getVideoComponent();
            if (videoComponent != null) {
                videoComponent.addVideoListener(videoListener);
            }
            getPlayer().addListener(playerEventListener);
        } else {
            // With no player the thumbnail covers the empty surface.
            showThumbnail();
        }
    }

    public void setRewardProgress(int progress) {
        if (controllerView != null) {
            controllerView.setRewardProgress(progress);
        }
    }

    /**
     * Writes both the controller's text and the overlay's own text, whichever exist.
     */
    public void setTimeLeftForRewardText(String timeLeftForRewardText) {
        if (controllerView != null) {
            controllerView.setTimeLeftForRewardText(timeLeftForRewardText);
        }

        if (this.timeLeftForRewardText != null) {
            this.timeLeftForRewardText.setText(timeLeftForRewardText);
        }
    }

    public void showBackButton() {
        if (backButton != null) {
            backButton.setVisibility(VISIBLE);
        }
    }

    public void showDescription() {
        if (controllerView != null) {
            controllerView.showDescription();
        }
    }

    public void showFullscreenButton() {
        if (fullscreenButton != null) {
            fullscreenButton.setVisibility(VISIBLE);
        }
    }

    public void showIncentiveCheck() {
        if (controllerView != null) {
            controllerView.showIncentiveCheck();
        }
    }

    public void showLoading() {
        if (loadingProgressBar != null) {
            loadingProgressBar.setVisibility(VISIBLE);
        }
    }

    public void showOverlayFrameLayout() {
        FrameLayout frameLayout = getOverlayFrameLayout();
        if (frameLayout != null) {
            frameLayout.setVisibility(VISIBLE);
        }
    }

    public void showParticipatedCheckImageView() {
        if (participatedCheckView != null) {
            participatedCheckView.setVisibility(VISIBLE);
        }
    }

    public void showPlayControlButtonLayout() {
        if (controllerView != null) {
            controllerView.showPlayControlButtonLayout();
        }
    }

    public void showPlayEndLayout() {
        if (controllerView != null) {
            controllerView.showPlayEndLayout();
        }
    }

    public void showReplayButtonInPlayEndLayout() {
        if (controllerView != null) {
            controllerView.showReplayButtonInPlayEndLayout();
        }
    }

    public void showShadowView() {
        if (shadowView != null) {
            shadowView.setVisibility(VISIBLE);
        }
    }

    public void showSoundButton() {
        if (soundButton != null) {
            soundButton.setVisibility(VISIBLE);
        }
    }

    public void showThumbnail() {
        if (thumbnailView != null) {
            thumbnailView.setVisibility(VISIBLE);
        }
    }

    public void showTimeLeftForRewardText() {
        // the controller's text is shown only when the overlay has no text of its own
        if (controllerView != null && timeLeftForRewardText == null) {
            controllerView.showTimeLeftForRewardText();
        }
    }

    /**
     * Picks the volume-off or volume-on icon from the player's muted state; does nothing without
     * an overlay sound button or a player.
     */
    public void updateSoundButton() {
        if (soundButton != null && getPlayer() != null) {
            if (VideoUtils.isMuted(getPlayer())) {
                soundButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ico_exo_volume_off));
            } else {
                soundButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ico_exo_volume_on));
            }
        }
    }

    /**
     * The finished state shows the end layout and thumbnail and hides the playing controls, reward
     * text, sound and landing buttons. Otherwise the reverse happens, with the landing button
     * shown only when enabled. The sound icon is refreshed in both cases.
     */
    public void updateView() {
        if (VideoUtils.isVideoFinished(getPlayer())) {
            showPlayEndLayout();
            hidePlayControlButtonLayout();
            hideDescription();
            showThumbnail();
            hideTimeLeftForRewardText();
            hideSoundButton();
            hideLandingButton();

        } else {
            hidePlayEndLayout();
            showPlayControlButtonLayout();
            showDescription();
            showSoundButton();

            if (landingButtonEnabled) {
                showLandingButton();
            }

        }

        updateSoundButton();
    }

    private void showLandingButton() {
        if (landingButton != null) {
            landingButton.setVisibility(VISIBLE);
        }
    }

    ////////////////////
    // VideoListener

    private final VideoListener videoListener = new VideoListener() {
        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            AspectRatioFrameLayout view = (AspectRatioFrameLayout) findViewById(R.id.exo_content_frame);
            if (view != null) {
                // Ratio is display width over height: 1920 by 1080 with pixel ratio 1 gives about
                // 1.78; a zero height falls back to 1 instead of an infinite or NaN ratio.
                float ratio = height == 0 ? 1 : (width * pixelWidthHeightRatio) / height;
                view.setAspectRatio(ratio);
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            // Keeps the thumbnail over the surface until real video is on screen; setPlayer(null)
            // or updateView can bring it back.
            hideThumbnail();

        }

    };

    /**
     * Only onPlayerStateChanged is overridden; other player events fall to DefaultEventListener.
     */
    private final Player.EventListener playerEventListener = new Player.DefaultEventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // With the flag off, keep-screen-on is left as it is; with it on, the screen stays on
            // while play is wanted and playback has not ended.
            if (keepScreenOnWhilePlaying) {
                boolean status = (playWhenReady && playbackState != Player.STATE_ENDED);
                setKeepScreenOn(status);

            }
        }

    };

}
