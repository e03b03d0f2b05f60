package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Stand-in for ExoPlayer (com.google.android.exoplayer:*, not served here): reads media over http(s), from files and from content Uris, with the given user agent. */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }

    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener listener) {
        this(context, userAgent);
    }
}
