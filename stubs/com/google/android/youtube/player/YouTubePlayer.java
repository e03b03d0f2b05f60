package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's player (the YouTube player library is not served
 * here): only the members the app and the feed call.
 */
public interface YouTubePlayer {
    enum PlayerStyle {
        DEFAULT,
        MINIMAL,
        CHROMELESS
    }

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    void loadVideo(String videoId);

    void cueVideo(String videoId);

    void setPlayerStyle(PlayerStyle style);

    void release();
}
