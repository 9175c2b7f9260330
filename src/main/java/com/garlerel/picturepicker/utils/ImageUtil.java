/*
 * Configures the shared ImageLoader singleton for the picker. It uses a frequency-limited 2 MB
 * memory cache, three loader threads at below-normal priority and last-in-first-out queueing.
 * Files go to a 50 MB, 1000-file LRU disk cache in the given directory, with MD5-derived file
 * names.
 */
package com.garlerel.picturepicker.utils;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.IOException;

public class ImageUtil {

    /**
     * BaseImageDownloader gets a 5000 ms connect timeout and a 30000 ms read timeout. LIFO
     * queueing means the images requested last are loaded first.
     */
    public static void initImageLoader(Context context,String casheDir) {

        //ImageLoader 配置初始化
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(1080, 1080) // maxwidth, max height，即保存的每个缓存文件的最大长宽
                .diskCacheExtraOptions(1080, 1080, null)  // Can slow ImageLoader, use it carefully (Better don't use it)设置缓存的详细信息，最好不要设置这个
                .threadPoolSize(3) // 线程池内加载的数量
                .threadPriority(Thread.NORM_PRIORITY -2)
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // You can pass your own memory cache implementation你可以通过自己的内存缓存实现
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb sd卡(本地)缓存的最大值
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())// 将保存的时候的URI名称用MD5 加密
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheFileCount(1000) // 缓存的文件数量
                .diskCache(createDiskCache(casheDir))
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
                .build();
        ImageLoader.getInstance().init(config);
    }

    private static DiskCache createDiskCache(String casheDir) {
        try {
            // LruDiskCache is given no reserve directory, the same MD5 name generator, 52428800
            // bytes (50 × 1024 × 1024) and 1000 files. Its constructor throws IOException if the
            // cache cannot be opened.
            return new LruDiskCache(new File(casheDir), null, new Md5FileNameGenerator(), 50 * 1024 * 1024, 1000);
        } catch (IOException e) {
            return null; // builder falls back to its default size-limited disk cache
        }
    }
}
