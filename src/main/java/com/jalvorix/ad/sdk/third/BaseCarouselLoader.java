/*
 * Hook a platform implements to show a carousel ad at a position.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixLunBo;

public abstract class BaseCarouselLoader {
    protected abstract void showCarousel(JalvoRixLunBo lunBo, int position);
}
