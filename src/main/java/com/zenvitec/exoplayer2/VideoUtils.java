package com.zenvitec.exoplayer2;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

/** Player state checks shared by the video views and managers. */
public final class VideoUtils {
    private VideoUtils() {
    }

    /** Only a SimpleExoPlayer has a volume; it is muted at volume 0. */
    public static boolean isMuted(Player player) {
        return player instanceof SimpleExoPlayer && ((SimpleExoPlayer) player).getVolume() == 0f;
    }

    public static boolean isVideoFinished(Player player) {
        return player != null && player.getPlaybackState() == Player.STATE_ENDED;
    }
}
