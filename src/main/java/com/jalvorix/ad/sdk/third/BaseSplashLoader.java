/*
 * Hook a platform implements to show a splash ad at a position.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixSplash;

public abstract class BaseSplashLoader {
    protected abstract void showSplash(JalvoRixSplash splash, int position);
}
