/*
 * Picks one of two default cover image URIs by filling index 0 or 1 into the URL template; a false
 * nextBoolean gives 1 and a true one gives 0.
 */
package com.zenvitec.core.util;

import android.net.Uri;

import java.util.Random;

public class DefaultCoverImageUtils {

    private static final String DEFAULT_NATIVE_AD_COVER_IMAGE_PATH = "https://cdn-ad-static.example/core/default_native_ad_cover_image_%d.jpg";

    public static Uri getDefaultCoverImageUri() {
        Random random = new Random(System.currentTimeMillis());

        int index = !random.nextBoolean() ? 1:0;

        Uri coverImageUri = Uri.parse(String.format(DEFAULT_NATIVE_AD_COVER_IMAGE_PATH, index));

        return coverImageUri;
    }
}
