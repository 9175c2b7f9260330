/*
 * Configures the Universal Image Loader singleton and wraps its displayImage calls with preset
 * option sets for ordinary images, head images, large head images and a plain top image.
 * initImageLoader must run once before any display or getBitmap call, because those go through
 * ImageLoader.getInstance() and rely on the configuration it installs. The cache directory comes
 * from StorageUtils and is kept in a static field. Disk caching is capped at 50 MB and 1000 files
 * and memory caching at 2 MB. Each display call builds a fresh DisplayImageOptions, so the corner
 * radius can differ from call to call.
 */
package com.garlerel.baseframe.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.garlerel.baseframe.storagecard.StorageUtils;
import com.garlerel.baseframelibrary.R;

import java.io.File;
import java.io.IOException;

public class ImageLoaderUtil {

    /**
     * Null until initImageLoader runs; afterwards it points at the "image/" folder under the
     * config directory.
     */
    private static File cacheDir;

    public final static int TYPE_HEAD = 0;
    public final static int TYPE_NORMAL = 1;
    public final static int TYPE_DIAPLAYTOP = 2;


    public static void initImageLoader(Context context) {
        cacheDir = new File(StorageUtils.getConfigDirPath(context, "image/"));
        LoggerUtils.zrbUnWriteSd("casheDir:" + cacheDir.getPath());
        // Decoded images are capped at 1080x1080 for both caches. Three loader threads run at
        // priority 3 (NORM_PRIORITY 5 minus 2). LIFO order loads the most recently requested image
        // first, so views shown last, such as while scrolling, fill first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(1080, 1080)
                .diskCacheExtraOptions(1080, 1080, null).threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024).diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).diskCacheFileCount(1000)
                .diskCache(createDiskCache(cacheDir))
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) // connect / read timeouts
                .build();
        ImageLoader.getInstance().init(config);
    }

    private static DiskCache createDiskCache(File dir) {
        try {
            // Arguments are the cache folder, no reserve folder, MD5 file names, a 52,428,800-byte
            // size limit and a 1000-file limit. The constructor throws IOException when the cache
            // cannot be opened in that folder.
            return new LruDiskCache(dir, null, new Md5FileNameGenerator(), 50 * 1024 * 1024, 1000);
        } catch (IOException e) {
            // null lets the builder create its default cache with the configured limits
            return null;
        }
    }

    private static DisplayImageOptions getCommonOptions(int roundedPixels) {
        // The loading placeholder shows while fetching, and the error drawable shows for an empty
        // URI or a failed load. The builder holds one displayer, so the RoundedBitmapDisplayer set
        // last replaces the fade-in.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loadingpic)
                .showImageForEmptyUri(R.drawable.loadingpic_error)
                .showImageOnFail(R.drawable.loadingpic_error)
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(100))
                .displayer(new RoundedBitmapDisplayer(roundedPixels)).build();

        return options;
    }

    /**
     * A null view is skipped silently and nothing is requested.
     */
    private static void getImg(ImageView iv, String url, int roundedPixels) {
        if (null != iv) {
            DisplayImageOptions options = getCommonOptions(roundedPixels);
            ImageLoader.getInstance().displayImage(url, iv, options);
        }
    }

    /**
     * Has no placeholders, and resetViewBeforeLoading(false) leaves the previous image in the view
     * until the new one is ready; the large-head options clear it first.
     */
    private static DisplayImageOptions getHeadOptions(int roundedPixels) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).resetViewBeforeLoading(false)
                .displayer(new FadeInBitmapDisplayer(100))
                .displayer(new RoundedBitmapDisplayer(roundedPixels)).build();

        return options;
    }

    private static DisplayImageOptions getLargeHeadOptions(int roundedPixels) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(100))
                .displayer(new RoundedBitmapDisplayer(roundedPixels)).build();

        return options;
    }

    /**
     * Has no rounding and only a 100 ms fade-in; it is public so callers can pass it to
     * ImageLoader themselves.
     */
    public static DisplayImageOptions getSimpleOptions() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(100)).build();

        return options;
    }

    private static void getLageHeadtImg(ImageView iv, String url, int roundedPixels) {
        if (null != iv) {
            DisplayImageOptions options = getLargeHeadOptions(roundedPixels);
            ImageLoader.getInstance().displayImage(url, iv, options);
        }
    }

    private static void geHeadtImg(ImageView iv, String url, int roundedPixels) {
        if (null != iv) {
            DisplayImageOptions options = getHeadOptions(roundedPixels);
            ImageLoader.getInstance().displayImage(url, iv, options);
        }
    }

    public static void display(ImageView iv, String url, int roundedPixels) {
        getImg(iv, url, roundedPixels);
    }

    public static void displayHead(ImageView iv, String url, int roundedPixels) {
        // -1 selects the default radius of 15 px; any other value, including 0, is passed through
        // unchanged.
        if (roundedPixels == -1) {
            geHeadtImg(iv, url, 15);
        } else {
            geHeadtImg(iv, url, roundedPixels);
        }
    }

    public static void displayLargeHead(ImageView iv, String url, int roundedPixels) {
        getLageHeadtImg(iv, url, roundedPixels);
    }

    public static void displayTopImage(ImageView iv, String url) {
        // iv goes straight to the loader without the null guard the other display methods use.
        ImageLoader.getInstance().displayImage(url, iv, getSimpleOptions());
    }

    public static Bitmap getBitmap(String url) {
        // The disk cache is keyed by URL; a URL that has never been downloaded, or has been
        // evicted, gives no file.
        File file = ImageLoader.getInstance().getDiskCache().get(url);
        if (file != null && file.exists()) {
            // Decodes the cached file from its path through BitmapUtil, repeating the disk cache
            // lookup to get that path.
            return BitmapUtil.getImageByPath(ImageLoader.getInstance()
                    .getDiskCache().get(url)
                    .getPath());
        }
        // Returned when the image is not on disk; no download is started.
        return null;
    }

}
