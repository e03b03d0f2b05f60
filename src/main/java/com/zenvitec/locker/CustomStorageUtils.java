package com.zenvitec.locker;

import android.content.Context;

import java.io.File;

/** Cache folders of the locker's own, one per use, under the app's cache directory. */
public final class CustomStorageUtils {
    private CustomStorageUtils() {
    }

    public static File getIndividualCacheDirectory(Context context, String name) {
        File directory = new File(context.getCacheDir(), name);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }
}
