/*
 * Configures the Universal Image Loader singleton that BitmapUtils relies on. Images are cached on
 * disk but not in memory, decoded as RGB_565, and fetched by six threads with 5000 ms connect and
 * read timeouts. The disk cache is built from two directories derived from the configured folder
 * name.
 */
package com.zenvitec.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class ImageLoaderHelper {

	private static final Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
	private static String cacheDirName = "bc-images";

	public static void initImageLoader(Context context, String cacheDirName) {
		if (!TextUtils.isEmpty(cacheDirName)) {
			// This must be assigned before the cache directories below are resolved, because both
			// helpers read this static name. An empty argument keeps "bc-images".
			ImageLoaderHelper.cacheDirName = cacheDirName;
		}

		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		optionsBuilder.cacheInMemory(false);
		optionsBuilder.cacheOnDisk(true);
		// RGB_565 uses two bytes per pixel instead of the four of ARGB_8888, at the cost of
		// transparency.
		optionsBuilder.bitmapConfig(bitmapConfig);
		com.nostra13.universalimageloader.core.DisplayImageOptions options = optionsBuilder.build();

		com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator fileNameGenerator = com.nostra13.universalimageloader.core.DefaultConfigurationFactory.createFileNameGenerator();

		com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder configBuilder = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context);
		configBuilder.defaultDisplayImageOptions(options);
		configBuilder.diskCache(createDiskCache(context, fileNameGenerator, 0, 200));
		configBuilder.threadPoolSize(6);
		configBuilder.imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(context, 5000, 5000));

		com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = configBuilder.build();

		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
	}

	private static File getDiskCacheDirectory(Context context) {
		File appCacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context, false);
		File folderExternalFile = new File(appCacheDir, cacheDirName);
		// Uses the named subfolder of the app's cache directory when it exists or can be created,
		// and otherwise the cache directory itself.
		if (folderExternalFile.exists() || folderExternalFile.mkdir()) {
			appCacheDir = folderExternalFile;
		}
		return appCacheDir;
	}

	private static File getImageCacheDir(Context context) {
		File appCacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(context, cacheDirName);
		return appCacheDir;
	}

	private static com.nostra13.universalimageloader.cache.disc.DiskCache createDiskCache(Context context,
			com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator diskCacheFileNameGenerator, long diskCacheSize,
			int diskCacheFileCount) {
		File reserveCacheDir = getDiskCacheDirectory(context);
		// With the arguments passed above (size 0, 200 files), this branch always runs. It builds
		// an LRU cache in the named directory, limited to 200 files, with reserveCacheDir as its
		// reserve.
		if (diskCacheSize > 0 || diskCacheFileCount > 0) {
			File individualCacheDir = getImageCacheDir(context);
			try {
				return new com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache(individualCacheDir,
						reserveCacheDir, diskCacheFileNameGenerator,
						0L, diskCacheFileCount);
			} catch (IOException e) {
				com.nostra13.universalimageloader.utils.L.e(e);
			}
		}
		// Reached only when neither limit is positive or the LRU cache failed to open; the
		// unbounded cache then uses the library's individual cache directory.
		File individualCacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getIndividualCacheDirectory(context);
		return new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(individualCacheDir, reserveCacheDir,
				diskCacheFileNameGenerator);
	}

}
