package com.dorrabex.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loads remote images into ImageViews with Universal Image Loader, which the home screens
 * initialise; it is initialised here too when a screen uses it first. listener may be null.
 */
public class ImageUtil {

    /** Operator icons and banners: cached in memory and on disk, as they rarely change. */
    public static final DisplayImageOptions CACHED = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    /** KYC and profile pictures: never cached, so a newly uploaded picture shows at once. */
    public static final DisplayImageOptions NOT_CACHED = new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .cacheOnDisk(false)
            .considerExifParams(true)
            .build();

    public static void displayImage(ImageView imageView, String url, ImageLoadingListener listener) {
        // CACHED means a repeat display of the same URL can come from memory or disk without a
        // download.
        loader(imageView).displayImage(url, imageView, CACHED, listener);
    }

    public static void displayImageKYC(ImageView imageView, String url, ImageLoadingListener listener) {
        // Every display downloads the image again.
        loader(imageView).displayImage(url, imageView, NOT_CACHED, listener);
    }

    /**
     * This lets a screen show images even if no home screen has initialised the loader yet.
     */
    public static ImageLoader loader(ImageView imageView) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            // The application context is used so the loader's configuration holds no screen.
            imageLoader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
        }
        return imageLoader;
    }
}
