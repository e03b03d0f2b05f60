package com.google.android.exoplayer2.source;

import android.net.Uri;

/** Stand-in for ExoPlayer (com.google.android.exoplayer:*, not served here): the media to play; the stand-in player hands its Uri to android.media.MediaPlayer. */
public interface MediaSource {
    Uri getUri();
}
