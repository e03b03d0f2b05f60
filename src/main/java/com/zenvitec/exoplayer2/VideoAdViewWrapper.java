package com.zenvitec.exoplayer2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.zenvitec.buzzscreen.sdk.R;

/**
 * Holds the BuzzPlayerView of one place on screen (lock screen vertical or landscape, full
 * screen), made with the overlay layout of that place, and passes the managers' calls to it.
 */
public class VideoAdViewWrapper {
    private final Context context;
    private final BuzzPlayerView playerView;

    public VideoAdViewWrapper(Context context, int overlayLayoutResId) {
        this.context = context;
        playerView = new BuzzPlayerView(context);
        BuzzPlayerView.OverlayType type;
        if (overlayLayoutResId == R.layout.layout_exo_simple_player_fullscreen_overlay) {
            type = BuzzPlayerView.OverlayType.Fullscreen;
        } else if (overlayLayoutResId == R.layout.layout_exo_simple_player_lockscreen_landscape_overlay) {
            type = BuzzPlayerView.OverlayType.Landscape;
        } else {
            type = BuzzPlayerView.OverlayType.Vertical;
        }
        playerView.initOverlayView(type);
    }

    /** Moves the player from the old wrapper's view to the new one's. */
    public static void switchTargetViewWrapper(Player player, VideoAdViewWrapper oldViewWrapper, VideoAdViewWrapper newViewWrapper) {
        PlayerView.switchTargetView(player,
                oldViewWrapper == null ? null : oldViewWrapper.playerView,
                newViewWrapper == null ? null : newViewWrapper.playerView);
    }

    public Context getContext() {
        return context;
    }

    public BuzzPlayerView getPlayerView() {
        return playerView;
    }

    public ImageView getThumbnailView() {
        return playerView.findViewById(R.id.bsExoPlayerThumbnail);
    }

    public void setPlayer(Player player) {
        playerView.setPlayer(player);
    }

    public void setUseController(boolean useController) {
        playerView.setUseController(useController);
    }

    public void showController() {
        playerView.showController();
    }

    public void hideController() {
        playerView.hideController();
    }

    public void setResizeMode(int resizeMode) {
        playerView.setResizeMode(resizeMode);
    }

    public void updateView() {
        playerView.updateView();
    }

    public void alignDescriptionTextToTop() {
        playerView.alignDescriptionTextToTop();
    }

    public void setDescriptionText(String descriptionText) {
        playerView.setDescriptionText(descriptionText);
    }

    public void setKeepScreenOnWhilePlaying(boolean keepScreenOnWhilePlaying) {
        playerView.setKeepScreenOnWhilePlaying(keepScreenOnWhilePlaying);
    }

    public void setControlLayoutBackgroundColor(int backgroundColorRes) {
        playerView.setControlLayoutBackgroundColor(backgroundColorRes);
    }

    public void setLandingButtonEnabled(boolean enabled) {
        playerView.setLandingButtonEnabled(enabled);
    }

    public void setRewardProgress(int progress) {
        playerView.setRewardProgress(progress);
    }

    public void setTimeLeftForRewardText(String timeLeftForRewardText) {
        playerView.setTimeLeftForRewardText(timeLeftForRewardText);
    }

    public void showTimeLeftForRewardText() {
        playerView.showTimeLeftForRewardText();
    }

    public void hideTimeLeftForRewardText() {
        playerView.hideTimeLeftForRewardText();
    }

    public void showIncentiveCheck() {
        playerView.showIncentiveCheck();
    }

    public void hideIncentiveCheck() {
        playerView.hideIncentiveCheck();
    }

    public void showLoading() {
        playerView.showLoading();
    }

    public void hideLoading() {
        playerView.hideLoading();
    }

    public void hideOverlayFrameLayout() {
        playerView.hideOverlayFrameLayout();
    }

    public void hideReplayButtonInPlayEndLayout() {
        playerView.hideReplayButtonInPlayEndLayout();
    }

    public void showParticipatedCheckImageView() {
        playerView.showParticipatedCheckImageView();
    }

    public void showShadowView() {
        playerView.showShadowView();
    }

    public void hideShadowView() {
        playerView.hideShadowView();
    }

    public void showFullscreenButton() {
        playerView.showFullscreenButton();
    }

    public void hideFullscreenButton() {
        playerView.hideFullscreenButton();
    }

    public void setOnGotoButtonClickListener(View.OnClickListener listener) {
        playerView.setOnGotoButtonClickListener(listener);
    }

    public void setOnReplayButtonClickListener(View.OnClickListener listener) {
        playerView.setOnReplayButtonClickListener(listener);
    }

    public void setOnBackButtonClickListener(View.OnClickListener listener) {
        playerView.setOnBackButtonClickListener(listener);
    }

    public void setOnFullscreenButtonClickListener(View.OnClickListener listener) {
        playerView.setOnFullscreenButtonClickListener(listener);
    }

    public void setOnLandingButtonClickListener(View.OnClickListener listener) {
        playerView.setOnLandingButtonClickListener(listener);
    }
}
