/*
 * Routes every image load through the shared ImageLoader singleton, initialising it with defaults
 * on the first call.
 */
package com.drabetro.cloud.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Loads images into views through Universal Image Loader, set up on first use.
 */
public class ImageDisplayUtils {

    public static void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited())
            loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
        loader.displayImage(url, imageView, options);
    }
}
