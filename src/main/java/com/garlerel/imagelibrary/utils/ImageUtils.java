/*
 * Sets up and drives the shared Universal Image Loader instance. initImageLoader configures it
 * once with a disk cache in the given directory, and displayImage later sends every load through
 * it with common options. displayImage makes a sized request when both target dimensions are
 * non-zero and a plain one otherwise. The remaining helpers build image URLs and pick a cache
 * directory from ImageLibrary's settings, falling back to a folder under the app's external or
 * internal cache.
 */
package com.garlerel.imagelibrary.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garlerel.imagelibrary.ImageLibrary;

import java.io.File;
import java.io.IOException;

public class ImageUtils {

	/**
	 * 初始化ImageLoader
	 * @param context
	 */
	public static void initImageLoader(Context context, String cacheFilePath) {

		// Three loader threads; LIFO order serves the newest request first, such as the page just
		// swiped to. The memory limit is 2 * 1024 * 1024 = 2,097,152 bytes and the disk limit 50 *
		// 1024 * 1024 = 52,428,800 bytes.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.memoryCacheExtraOptions(1080, 1080).diskCacheExtraOptions(1080, 1080, null)
				.threadPoolSize(3).threadPriority(3)
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024).diskCacheSize(50 * 1024 * 1024)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).diskCacheFileCount(1000)
				.diskCache(createDiskCache(cacheFilePath))
				.imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)
				.build();

		// Must run before displayImage, which uses this same singleton.
		ImageLoader.getInstance().init(config);
	}

	private static DiskCache createDiskCache(String cacheFilePath) {
		File dir = new File(cacheFilePath);
		try {
			// An LRU cache capped at 52,428,800 bytes and 1000 files; if opening it throws
			// IOException, an unlimited cache on the same directory is used instead.
			return new LruDiskCache(dir, null, new Md5FileNameGenerator(), 50 * 1024 * 1024, 1000);
		} catch (IOException e) {
			return new UnlimitedDiskCache(dir);
		}
	}


	/**
	 * 展示图片
	 *   @param imageView 显示图片的view
	 *  @param url  图片的URL
	 *  @param imageWidth 目标的宽
	 *  @param imageHeight  目标的高
	 *  @param defaultDra   图片获取中的默认图片
	 */
	public static void displayImage(ImageView imageView, String url, int imageWidth,
			int imageHeight, Drawable defaultDra, ImageLoadingListener imageLoadingListener) {
		// Example: width 0 and height 800 takes the unsized call, so no ImageSize is passed to the
		// loader.
		if (imageWidth == 0 || imageHeight == 0) {
			displayImage(imageView, url, defaultDra, imageLoadingListener);
		} else {
			ImageSize imageSize = new ImageSize(imageWidth, imageHeight);
			ImageLoader.getInstance().displayImage(url, new ImageViewAware(imageView),
					getCommonOptions(defaultDra), imageSize, imageLoadingListener, null);
		}
	}

	private static void displayImage(ImageView imageView, String url, Drawable defaultRes,
			ImageLoadingListener imageLoadingListener) {
		DisplayImageOptions options = getCommonOptions(defaultRes);
		ImageLoader.getInstance().displayImage(url, imageView, options, imageLoadingListener);

	}

	/**
	 * 获取通用的OPTION
	 * @param defaultRes 获取中的图片
	 * @return
	 */
	private static DisplayImageOptions getCommonOptions(Drawable defaultRes) {
		// One drawable covers loading, empty URI and failure. EXACTLY_STRETCHED scales the bitmap
		// to the target size, and the view is reset before each load, then fades in over 100 ms.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes)
				.showImageOnFail(defaultRes).cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(100)).build();
		return options;
	}

	
	/** 用图片服务地址和图片uuid拼接图片url */
    public static String buildImageUrl(String imageUuid) {  
        // Plain concatenation with no separator added, so the base URL from ImageLibrary must
        // already end where the uuid begins.
        return ImageLibrary.getInstance().getImageUrl() + imageUuid;  
    }  

	public static String getImgCacheDir() {
		// A cache directory configured in ImageLibrary takes precedence; otherwise the fs_cache
		// folder is used.
		return ImageLibrary.getInstance().getCacheDir() != null ? ImageLibrary.getInstance()
				.getCacheDir() : getFsTmpDir();
	}

	public static String getFsTmpDir() {
		// Created on demand if absent; the returned absolute path has no trailing slash.
		String path = getCacheDir().getAbsolutePath() + "/fs_cache/";
		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}
		return f.getAbsolutePath();
	}

	public static File getCacheDir() {
		// The external cache is used only when external storage reports MEDIA_MOUNTED; otherwise
		// the internal cache directory is used.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? ImageLibrary
				.getInstance().getmContext().getExternalCacheDir() : ImageLibrary.getInstance()
				.getmContext().getCacheDir();
	}
}
