package com.google.android.exoplayer2.trackselection;

import android.content.Context;

/** Stand-in for ExoPlayer (com.google.android.exoplayer:*, not served here): track selection (the platform player picks the tracks itself). */
public class DefaultTrackSelector {
    public DefaultTrackSelector(Context context) {
    }
}
