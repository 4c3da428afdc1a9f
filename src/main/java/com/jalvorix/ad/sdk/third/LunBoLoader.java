/*
 * Once the strategy gives a position, hands the carousel ad to a new wina banner carousel loader.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixLunBo;

public class LunBoLoader extends AdLoader<JalvoRixLunBo> {
    @Override
    protected void show(JalvoRixLunBo ad, int position) {
        BaseCarouselLoader loader = new com.jalvorix.ad.sdk.third.wina.BannerCarouselLoader();
        loader.showCarousel(ad, position);
    }
}
