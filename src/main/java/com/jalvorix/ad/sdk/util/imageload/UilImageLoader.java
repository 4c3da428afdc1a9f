package com.jalvorix.ad.sdk.util.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loads ad images with universal-image-loader, through an instance of the SDK's own so that the app's
 * ImageLoader keeps its configuration. Call on the main thread; the listener hears on it.
 */
public class UilImageLoader implements IImageLoader {
    private static ImageLoader loader;

    public UilImageLoader(Context context) {
        synchronized (UilImageLoader.class) {
            if (loader == null) {
                loader = new ImageLoader() {
                };
                loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
            }
        }
    }

    @Override
    public void loadImage(String url, final ImageLoadListener listener) {
        loader.loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onLoadSuccess(imageUri, loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.onLoadFailed();
            }
        });
    }
}
