package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdsLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for ExoPlayer's IMA extension (com.google.android.exoplayer:extension-ima and the IMA SDK,
 * not served here). Built for an ads response it loads no ads (no fill), so only the content plays.
 * Built for an ad tag it reads the VAST document at the tag and plays the first media file of its
 * linear ad in place of the content (no ad, when the document can't be read or has no media file).
 */
public final class ImaAdsLoader implements AdsLoader {
    private static final Pattern MEDIA_FILE =
            Pattern.compile("<MediaFile[^>]*>\\s*(?:<!\\[CDATA\\[)?\\s*([^<\\]\\s]+)\\s*(?:]]>)?\\s*</MediaFile>");

    private final Uri adTagUri;
    private Player player;
    private Uri adMediaUri;
    private boolean adLoaded;

    private ImaAdsLoader(Uri adTagUri) {
        this.adTagUri = adTagUri;
    }

    @Override
    public void setPlayer(Player player) {
        this.player = player;
    }

    @Override
    public void release() {
        player = null;
    }

    /** The VAST document is read off the main thread; onLoaded runs on the main thread. */
    @Override
    public void loadAd(Runnable onLoaded) {
        if (adTagUri == null || adLoaded) {
            onLoaded.run();
            return;
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Uri mediaUri = null;
            try {
                Matcher matcher = MEDIA_FILE.matcher(read(adTagUri));
                if (matcher.find()) mediaUri = Uri.parse(matcher.group(1).replace("&amp;", "&"));
            } catch (IOException | RuntimeException e) {
                mediaUri = null;
            }
            Uri loaded = mediaUri;
            mainHandler.post(() -> {
                adMediaUri = loaded;
                adLoaded = true;
                onLoaded.run();
            });
        }, "ImaAdsLoader").start();
    }

    @Override
    public Uri getAdMediaUri() {
        return adMediaUri;
    }

    private static String read(Uri uri) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public ImaAdsLoader buildForAdsResponse(String adsResponse) {
            return new ImaAdsLoader(null);
        }

        public ImaAdsLoader buildForAdTag(Uri adTagUri) {
            return new ImaAdsLoader(adTagUri);
        }
    }
}
