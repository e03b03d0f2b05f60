package com.zenvitec.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class ImageLoaderHelper {

	private static final Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
	private static String cacheDirName = "bc-images";

	/**
	 * An empty name keeps the previous directory name, starting from "bc-images". Options use
	 * RGB_565 bitmaps for images.
	 */
	public static void initImageLoader(Context context, String cacheDirName) {
		if (!TextUtils.isEmpty(cacheDirName)) {
			ImageLoaderHelper.cacheDirName = cacheDirName;
		}

		i.f.a.b.c.b optionsBuilder = new i.f.a.b.c.b();
		optionsBuilder.v(false);
		optionsBuilder.w(true);
		optionsBuilder.t(bitmapConfig);
		i.f.a.b.c options = optionsBuilder.u();

		i.f.a.a.a.c.a fileNameGenerator = i.f.a.b.a.d();

		i.f.a.b.e.b configBuilder = new i.f.a.b.e.b(context);
		configBuilder.u(options);
		// Size 0 with a 200-file limit, so the cache is limited by file count, not by bytes.
		configBuilder.v(createDiskCache(context, fileNameGenerator, 0, 200));
		configBuilder.y(6);
		// The two 5000 values are passed to the downloader as they stand.
		configBuilder.w(new i.f.a.b.m.a(context, 5000, 5000));

		i.f.a.b.e config = configBuilder.t();

		i.f.a.b.d.f().g(config);
	}

	private static File getDiskCacheDirectory(Context context) {
		File appCacheDir = i.f.a.c.e.b(context, false);
		File folderExternalFile = new File(appCacheDir, cacheDirName);
		// Uses the named subfolder when it exists or can be created; otherwise it uses the base
		// cache directory.
		if (folderExternalFile.exists() || folderExternalFile.mkdir()) {
			appCacheDir = folderExternalFile;
		}
		return appCacheDir;
	}

	private static File getImageCacheDir(Context context) {
		File appCacheDir = i.f.a.c.e.e(context, cacheDirName);
		return appCacheDir;
	}

	private static i.f.a.a.a.a createDiskCache(Context context,
			i.f.a.a.a.c.a diskCacheFileNameGenerator, long diskCacheSize,
			int diskCacheFileCount) {
		File reserveCacheDir = getDiskCacheDirectory(context);
		// With both limits zero, or when creating the limited cache fails, it falls back to an
		// unlimited cache in the app cache directory.
		if (diskCacheSize > 0 || diskCacheFileCount > 0) {
			File individualCacheDir = getImageCacheDir(context);
			try {
				return new i.f.a.a.a.b.c.b(individualCacheDir,
						reserveCacheDir, diskCacheFileNameGenerator,
						0L, diskCacheFileCount);
			} catch (IOException e) {
				i.f.a.c.c.c(e);
			}
		}
		File individualCacheDir = i.f.a.c.e.a(context);
		return new i.f.a.a.a.b.b(individualCacheDir, reserveCacheDir,
				diskCacheFileNameGenerator);
	}

}
