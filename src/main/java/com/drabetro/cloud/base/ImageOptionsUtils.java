/*
 * Builds Universal Image Loader display options for list thumbnails; each call returns a fresh
 * options object for the given corner radius.
 */
package com.drabetro.cloud.base;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Display options for list thumbnails.
 */
public class ImageOptionsUtils {

    /**
     * Cached in memory and on disk, with corners rounded by cornerRadius pixels.
     */
    public static DisplayImageOptions getListOptions(int cornerRadius) {
        // The radius is applied by the displayer when the bitmap is shown.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(cornerRadius))
                .build();
    }
}
