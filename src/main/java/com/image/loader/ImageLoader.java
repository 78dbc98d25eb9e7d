package com.image.loader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Loads an image URL into a view in the background through the universal image loader, which is set
 * up on first use.
 */
public final class ImageLoader {

    public static void loadImage(ImageView imageView, String url) {
        displayImage(imageView, url);
    }

    public static void displayImage(ImageView imageView, String url) {
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // The shared loader has to be initialised once before it can display; the application
        // context is used so the singleton keeps no activity alive.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
        }
        loader.displayImage(url, imageView);
    }
}
