/*
 * Contract for fetching an image by URL, reporting the bitmap with its URL on success or a bare
 * failure.
 */
package com.jalvorix.ad.sdk.util.imageload;

import android.graphics.Bitmap;

public interface IImageLoader {
    void loadImage(String url, ImageLoadListener listener);

    interface ImageLoadListener {
        void onLoadSuccess(String url, Bitmap bitmap);

        void onLoadFailed();
    }
}
