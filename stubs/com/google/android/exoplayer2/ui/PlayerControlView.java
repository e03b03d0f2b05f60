package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

/**
 * Stand-in for ExoPlayer (com.google.android.exoplayer:*, not served here): the playback controls. A control layout's views named exo_play and exo_pause (ids of that
 * name in the app's resources) start and pause the player.
 */
public class PlayerControlView extends FrameLayout {
    private Player player;

    public PlayerControlView(Context context) {
        super(context);
    }

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bind("exo_play", true);
        bind("exo_pause", false);
    }

    private void bind(String idName, boolean play) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        View button = id == 0 ? null : findViewById(id);
        if (button != null) {
            button.setOnClickListener(v -> {
                if (player != null) player.setPlayWhenReady(play);
            });
        }
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }
}
