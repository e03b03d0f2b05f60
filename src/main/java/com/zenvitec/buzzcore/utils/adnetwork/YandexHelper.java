package com.zenvitec.buzzcore.utils.adnetwork;

import android.content.Context;

import java.io.File;

public class YandexHelper {
    private static final String TEMP_PREFIX = "yandex";

    /**
     * Deletes the temporary files the Yandex ad SDK leaves in the cache folder.
     */
    public static void sweepTempFiles(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().startsWith(TEMP_PREFIX)) {
                file.delete();
            }
        }
    }
}
