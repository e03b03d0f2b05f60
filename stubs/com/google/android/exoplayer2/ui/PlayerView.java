package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Stand-in for ExoPlayer (com.google.android.exoplayer:*, not served here): the player view. Like the library, it inflates the layout named exo_player_view from the
 * app's resources (which the app provides); the video is drawn in a TextureView inside its
 * AspectRatioFrameLayout, exo_overlay is the overlay frame and the PlayerControlView in it is the
 * controller, shown and hidden with showController/hideController.
 */
public class PlayerView extends FrameLayout {
    private final AspectRatioFrameLayout contentFrame;
    private final TextureView surfaceView;
    private final FrameLayout overlayFrameLayout;
    private final PlayerControlView controller;
    private Player player;
    private boolean useController = true;
    private boolean controllerHideOnTouch = true;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int layout = getResources().getIdentifier("exo_player_view", "layout", context.getPackageName());
        if (layout != 0) LayoutInflater.from(context).inflate(layout, this);
        contentFrame = find(this, AspectRatioFrameLayout.class);
        controller = find(this, PlayerControlView.class);
        int overlayId = getResources().getIdentifier("exo_overlay", "id", context.getPackageName());
        overlayFrameLayout = overlayId == 0 ? null : findViewById(overlayId);
        surfaceView = new TextureView(context);
        if (contentFrame != null) {
            contentFrame.addView(surfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        if (this.player == player) return;
        if (this.player instanceof SimpleExoPlayer) ((SimpleExoPlayer) this.player).setVideoTextureView(null);
        this.player = player;
        if (player instanceof SimpleExoPlayer) ((SimpleExoPlayer) player).setVideoTextureView(surfaceView);
        if (controller != null) controller.setPlayer(player);
    }

    /** Moves the player from one view to the other. */
    public static void switchTargetView(Player player, PlayerView oldPlayerView, PlayerView newPlayerView) {
        if (oldPlayerView == newPlayerView) return;
        if (newPlayerView != null) newPlayerView.setPlayer(player);
        if (oldPlayerView != null) oldPlayerView.setPlayer(null);
    }

    public void setResizeMode(int resizeMode) {
        if (contentFrame != null) contentFrame.setResizeMode(resizeMode);
    }

    public FrameLayout getOverlayFrameLayout() {
        return overlayFrameLayout;
    }

    public boolean getUseController() {
        return useController;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        if (controller != null) {
            if (useController) controller.setPlayer(player); else controller.hide();
        }
    }

    public boolean getControllerHideOnTouch() {
        return controllerHideOnTouch;
    }


    public void showController() {
        if (useController && controller != null) controller.show();
    }

    public void hideController() {
        if (controller != null) controller.hide();
    }
}
